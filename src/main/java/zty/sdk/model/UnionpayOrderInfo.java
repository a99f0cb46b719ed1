package zty.sdk.model;

/** A UnionPay order as the server gives it. */
public class UnionpayOrderInfo {
	private String orderInfo;

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
}
