package zty.sdk.model;

/** A channel's order as the zty server answers it, kept whole for the channel's pay SDK. */
public class OrderInfo {
	private String orderInfo;

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
}
