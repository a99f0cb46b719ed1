package zty.sdk.model;

/** The iPayNow Alipay order. */
public class BJNowAlipayOrderInfo extends OrderInfo {
}
