package com.elsavia.tool;

/**
 * Tells whether the process's Application has been made, that is whether init runs from
 * Application#onCreate or later, when the Activity callbacks can be registered on it.
 */
public final class ApplicationChecker {

    private ApplicationChecker() {
    }

    public static boolean isInitialized() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
