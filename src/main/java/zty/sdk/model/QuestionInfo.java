package zty.sdk.model;

import org.json.JSONObject;

/** The answer to a question or image sent to the service: ret "true" when it was taken. */
public class QuestionInfo {
	private String ret;

	public QuestionInfo() {
	}

	public QuestionInfo(JSONObject json) {
		ret = json.optString("ret");
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}
}
