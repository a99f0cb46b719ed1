package zty.sdk.model;

/** The order check's answer: orderResult "1" allowed, "0" refused with the reason in message. */
public class OrderPayState {

	private String orderResult;
	private String message;

	public String getOrderResult() {
		return orderResult;
	}

	public void setOrderResult(String orderResult) {
		this.orderResult = orderResult;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
