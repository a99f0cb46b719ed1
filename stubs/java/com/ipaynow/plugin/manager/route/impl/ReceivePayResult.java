/*
 * Stand-in for the iPayNow pay plug-in's ReceivePayResult (outside code that no registry serves):
 * the receiver of a pay result.
 */
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams responseParams);
}
