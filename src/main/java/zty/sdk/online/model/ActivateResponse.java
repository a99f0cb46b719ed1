/*
 * Holds the answer to an activation request: a return code and message, a customer number, a
 * description and two switch sets. The switch sets start with their defaults and have no setters,
 * so the getters never return null. updateCpSwitch and updateMzSwitch match a key string against
 * the switch class's key constants and store the parsed status in the one matching mode.
 */
package zty.sdk.online.model;

public class ActivateResponse {
    private int retCode;
    private CpSwitch cpSwitch = new CpSwitch();
    private MzSwitch mzSwitch = new MzSwitch();
    private String retMsg;
    private String customerNum;
    private String description;

    public int getRetCode() {
        return retCode;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public String getDescription() {
        return description;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public CpSwitch getCpSwitch() {
        return cpSwitch;
    }

    public MzSwitch getMzSwitch() {
        return mzSwitch;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Writes into the CpSwitch passed in, so it changes this response only when the caller passes
     * getCpSwitch(). A key that matches no constant changes nothing; for example topcp "04" with
     * status "0" sets popWindowMode to 0. A status that is not a decimal integer makes parseInt
     * throw NumberFormatException before any mode is set.
     */
    public void updateCpSwitch(CpSwitch cpSwitch, String topcp, String status) {
        int st = Integer.parseInt(status);
        if (topcp.equals(CpSwitch.BUY_DESC_KEY)) {
            cpSwitch.setBuyDescMode(st);
        }
        if (topcp.equals(CpSwitch.CONFIRM_BTN_KEY)) {
            cpSwitch.setConfirmBtnMode(st);
        }
        if (topcp.equals(CpSwitch.SECOND_CONFIRM_KEY)) {
            cpSwitch.setSecondConfirmMode(st);
        }
        if (topcp.equals(CpSwitch.POP_WINDOW_KEY)) {
            cpSwitch.setPopWindowMode(st);
        }
        if (topcp.equals(CpSwitch.PITFALL_KEY)) {
            cpSwitch.setPitfallMode(st);
        }
    }

    /**
     * Works like updateCpSwitch but on MzSwitch keys: "1" sets popWindowState and "3" sets
     * openAdState, and other keys are ignored.
     */
    public void updateMzSwitch(MzSwitch mzSwitch, String topcp, String status) {
        int st = Integer.parseInt(status);
        if (topcp.equals(MzSwitch.POP_WINDOW_STATE_ON)) {
            mzSwitch.setPopWindowState(st);
        }
        if (topcp.equals(MzSwitch.AD_STATE_OPEN)) {
            mzSwitch.setOpenAdState(st);
        }
    }

    @Override
    public String toString() {
        return "ActivateResponse [retCode=" + retCode
                + ", retMsg=" + retMsg + ", cpSwitch=" + cpSwitch.toString()
                + ", mzSwitch=" + mzSwitch.toString() + ", customerNum=" + customerNum
                + ", description=" + description + "]";
    }

}
