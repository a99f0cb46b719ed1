package zty.sdk.model;

/**
 * The channel that serves each pay way: "0" is off, else the channel's name (Alipay: "now", "nowh5", "wft";
 * WeChat: "now", "fkhd", "hy", "tjy", "z", "zly"; either: "test", the simulated pay).
 */
public class PayWaySign {
	private final String alipay_type;
	private final String weixin_type;

	public PayWaySign(String alipay_type, String weixin_type) {
		this.alipay_type = alipay_type;
		this.weixin_type = weixin_type;
	}

	public String getAlipay_type() {
		return alipay_type;
	}

	public String getWeixin_type() {
		return weixin_type;
	}
}
