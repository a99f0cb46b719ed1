package zty.sdk.model;

/** The DLPay WeChat order. */
public class WeiXinOrderzlyInfoNow extends OrderInfo {
}
