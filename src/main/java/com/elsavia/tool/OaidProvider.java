package com.elsavia.tool;

import android.content.Context;

/**
 * The device's OAID. The device hands it out only through the MSA SDK's helper, which this build
 * does not have, so it is unknown: "".
 */
public final class OaidProvider {

    private OaidProvider() {
    }

    public static String getOaid(Context context) {
        return "";
    }
}
