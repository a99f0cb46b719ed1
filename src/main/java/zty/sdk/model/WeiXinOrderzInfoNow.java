package zty.sdk.model;

/** The "z" WeChat (com.lanvorio.sdk) order. */
public class WeiXinOrderzInfoNow extends OrderInfo {
}
