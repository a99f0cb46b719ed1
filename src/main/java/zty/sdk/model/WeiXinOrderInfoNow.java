package zty.sdk.model;

/** The iPayNow WeChat order. */
public class WeiXinOrderInfoNow extends OrderInfo {
}
