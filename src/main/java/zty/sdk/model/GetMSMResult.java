package zty.sdk.model;

/** The server's answer to an SMS request: the number to send to and the text to send. */
public class GetMSMResult {
	private String num;
	private String content;

	public void setNum(String num) {
		this.num = num;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
