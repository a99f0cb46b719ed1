/*
 * Tracks one order's fee state: its order id, whether payment finished, whether it timed out, and
 * a pay class id.
 */
package zty.sdk.online.model;

public class FeeInfo {
    private int payClassId;
    private String orderId;
    private boolean payfinished = false;
    private boolean overTimed = false;

    /**
     * orderId starts as an empty string, so getOrderId returns "" rather than null until
     * setOrderId is called. No setter exists for payClassId, so it is 9 in every instance.
     */
    public FeeInfo() {
        payClassId = 9;
        payfinished = false;
        overTimed = false;
        orderId = "";
    }

    public int getPayClassId() {
        return payClassId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayfinished(boolean payfinished) {
        this.payfinished = payfinished;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOverTimed(boolean overTimed) {
        this.overTimed = overTimed;
    }

    @Override
    public String toString() {
        return "FeeInfo [payClassId=" + payClassId + ", orderId=" + orderId
                + ", payfinished=" + payfinished + ", overTimed=" + overTimed
                + "]";
    }

    public boolean isPayfinished() {
        return payfinished;
    }

    public boolean isOverTimed() {
        return overTimed;
    }
}
