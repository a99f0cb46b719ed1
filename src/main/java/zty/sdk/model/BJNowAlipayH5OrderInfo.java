/*
 * Holds one URL string, tnUrl, with a getter, a setter and a toString that prints it.
 */
package zty.sdk.model;

public class BJNowAlipayH5OrderInfo {
	private String tnUrl;

	
	
	public String getTnUrl() {
		return tnUrl;
	}



	public void setTnUrl(String tnUrl) {
		this.tnUrl = tnUrl;
	}



	@Override
	public String toString() {
		return "BJNowAlipayH5OrderInfo [tnUrl=" + tnUrl + "]";
	}

	
	
}
