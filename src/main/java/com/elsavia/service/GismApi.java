package com.elsavia.service;

import com.elsavia.sdk.GismConfig;
import com.elsavia.sdk.event.IGismEvent;

/**
 * What the SDK's facade asks of its engine.
 */
public interface GismApi {

    void init(GismConfig config);

    void onEvent(long timeStamp, IGismEvent event);

    void onExitApp();

    void onAppResumed();

    String getOaid();
}
