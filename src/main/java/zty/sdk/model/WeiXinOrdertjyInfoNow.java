package zty.sdk.model;

/** The "tjy" WeChat (com.lanvorio.sdk) order. */
public class WeiXinOrdertjyInfoNow extends OrderInfo {
}
