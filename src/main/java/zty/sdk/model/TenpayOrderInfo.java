package zty.sdk.model;

/** A Tenpay order as the server gives it. */
public class TenpayOrderInfo {
	private String orderInfo;

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
}
