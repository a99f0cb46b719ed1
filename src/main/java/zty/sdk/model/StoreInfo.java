package zty.sdk.model;

/** The player's wallet as the server gives it: result ("success"), the wallet's data and the server's message. */
public class StoreInfo {
	private String result;
	private String files_data;
	private String message;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setFiles_data(String files_data) {
		this.files_data = files_data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
