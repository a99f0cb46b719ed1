package zty.sdk.model;

/** A pay way of the chooser: "alipay" or "wxpay". */
public class PayObject {
	private final String payWay;

	public PayObject(String payWay) {
		this.payWay = payWay;
	}

	public String getPayWay() {
		return payWay;
	}
}
