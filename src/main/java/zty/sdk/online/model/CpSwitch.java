/*
 * Holds five integer display modes for the pay flow, and the two-character keys that
 * ActivateResponse.updateCpSwitch matches to choose which mode a server status overrides.
 */
package zty.sdk.online.model;

public class CpSwitch {
    // 购买描述商品内容展示
    public static String BUY_DESC_KEY = "01";
    // 支付确认按钮
    public static String CONFIRM_BTN_KEY = "02";
    // 二次确认窗口
    public static String SECOND_CONFIRM_KEY = "03";
    // 计费弹框
    public static String POP_WINDOW_KEY = "04";
    // 避坑引导
    public static String PITFALL_KEY = "05";

    /**
     * Defaults used until an activation answer overrides them: four modes start at 1 and
     * pitfallMode starts at 2. The key constants above are static but not final, so reassigning
     * one changes which key updateCpSwitch matches.
     */
    private int buyDescMode = 1;
    private int confirmBtnMode = 1;
    private int secondConfirmMode = 1;
    private int popWindowMode = 1;
    private int pitfallMode = 2;

    public int getBuyDescMode() {
        return buyDescMode;
    }

    public void setBuyDescMode(int buyDescMode) {
        this.buyDescMode = buyDescMode;
    }

    public int getConfirmBtnMode() {
        return confirmBtnMode;
    }

    public void setConfirmBtnMode(int confirmBtnMode) {
        this.confirmBtnMode = confirmBtnMode;
    }

    public int getSecondConfirmMode() {
        return secondConfirmMode;
    }

    public void setSecondConfirmMode(int secondConfirmMode) {
        this.secondConfirmMode = secondConfirmMode;
    }

    public int getPopWindowMode() {
        return popWindowMode;
    }

    public void setPopWindowMode(int popWindowMode) {
        this.popWindowMode = popWindowMode;
    }

    public int getPitfallMode() {
        return pitfallMode;
    }

    public void setPitfallMode(int pitfallMode) {
        this.pitfallMode = pitfallMode;
    }

    @Override
    public String toString() {
        return "CpSwitch [buyDescMode=" + buyDescMode + ", "
                + "confirmBtnMode=" + confirmBtnMode + ", "
                + "secondConfirmMode=" + secondConfirmMode + ", "
                + "popWindowMode=" + popWindowMode + ", "
                + "pitfallMode=" + pitfallMode + "]";
    }
}
