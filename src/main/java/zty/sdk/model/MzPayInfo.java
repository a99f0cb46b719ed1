package zty.sdk.model;

/** The answer to an MZ-coin top-up order: ret 0 when paid, cost in coins, msg the server's text. */
public class MzPayInfo {
	private int cost;
	private int ret;
	private String msg;

	public void setCost(int cost) {
		this.cost = cost;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
