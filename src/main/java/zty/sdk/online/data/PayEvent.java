/*
 * Mutable record of one billing attempt; every field is public and starts at the default shown,
 * with code at -1 and flag at 0.
 */
package zty.sdk.online.data;

public class PayEvent {
    public String label = "";	// 商品名
    public String desc = "";    // 商品描述
    public int level;	// 商品订单等级
    /**
     * 用于计费的金额，分
     */
    public int mode;
    public int code = -1; // 计费执行返回的错误码
    // 结果,0:未知，1:成功，2:失败
    public int flag = 0;
    public String orderId = "";
    public int productIndex;
    public int amount;
    public String message = "";
}
