package zty.sdk.online;

/**
 * 支付结果的CODE值
 */
public class PayResult {
	/**
	 * 支付成功
	 */
    public final static int PAY_SUCC = 1000;
    /**
     * 支付失败
     */
    public final static int PAY_FAIL = 1001;
    /**
     * 支付取消
     */
    public final static int PAY_CANCEL = 1002;

}
