/*
 * Filled through setters from the server's answer. success says whether pay_info or error carries
 * the result, and out_order_id can be set but has no getter to read it back.
 */
package zty.sdk.model;

/** The fkhd WeChat H5 order: its pay page, or the server's error. */
public class WeiXinOrderfkhdInfoNow {
	private boolean success;
	private String error;
	private String pay_info;
	private String out_order_id;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getPay_info() {
		return pay_info;
	}

	public void setPay_info(String pay_info) {
		this.pay_info = pay_info;
	}

	public void setOut_order_id(String out_order_id) {
		this.out_order_id = out_order_id;
	}
}
