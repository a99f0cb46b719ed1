package zty.sdk.model;

/** A WeChat order: the server's whole answer. */
public class WeiXinOrderInfo {
	private String orderInfo;

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
}
