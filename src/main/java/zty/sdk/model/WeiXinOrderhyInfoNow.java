package zty.sdk.model;

/** The Heepay WeChat order. */
public class WeiXinOrderhyInfoNow extends OrderInfo {
}
