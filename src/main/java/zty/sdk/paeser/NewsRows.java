package zty.sdk.paeser;

/** The unread counts of the news page: service messages and others. */
public class NewsRows {
	private int service_sum;
	private int sum;

	public int getService_sum() {
		return service_sum;
	}

	public void setService_sum(int service_sum) {
		this.service_sum = service_sum;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}
}
