/*
 * Holds two integer states. Their defaults come from the FLAG constants, and the key strings are
 * the ones ActivateResponse.updateMzSwitch matches.
 */
package zty.sdk.online.model;

public class MzSwitch {
    public static String POP_WINDOW_STATE_ON = "1";
    public static String AD_STATE_OPEN = "3";

    /**
     * The flag values are separate from the key strings: key "3" selects openAdState, whose
     * default is 2.
     */
    public static int POP_WINDOW_FLAG_ON = 1;
    public static int AD_FLAG_OPEN = 2;

    private int popWindowState = POP_WINDOW_FLAG_ON;
    private int openAdState = AD_FLAG_OPEN;

    public int getPopWindowState() {
        return popWindowState;
    }

    public void setPopWindowState(int popWindowState) {
        this.popWindowState = popWindowState;
    }

    public void setOpenAdState(int openAdState) {
        this.openAdState = openAdState;
    }

    @Override
    public String toString() {
        return "MzSwitch [popWindowState=" + popWindowState + ", openAdState="
                + openAdState + "]";
    }
}
