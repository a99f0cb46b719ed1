package zty.sdk.model;

/** A mobile-market pay order: the server's result code and the order number. */
public class MmpayOrderInfo {
	private int ret;
	private String orderNo;

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
