package zty.sdk.model;

/** The result of a pay with the game's own coin: the cost and the server's result code. */
public class OnlyPayInfo {
	private int cost;
	private int resultCode;

	public void setCost(int cost) {
		this.cost = cost;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public String toString() {
		return "OnlyPayInfo [cost=" + cost + ", resultCode=" + resultCode + "]";
	}
}
