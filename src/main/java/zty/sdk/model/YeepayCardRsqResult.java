package zty.sdk.model;

/** The server's answer to a Yeepay card pay request: its code and message. */
public class YeepayCardRsqResult {
	private int code;
	private String message;

	public YeepayCardRsqResult(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
