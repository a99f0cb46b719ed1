package zty.sdk.model;

/** The SwiftPass Alipay H5 order. */
public class WftAlipayOrderInfo extends OrderInfo {
}
