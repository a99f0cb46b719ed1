/*
 * Holds one string, paywaysign, with a getter, a setter and a toString that prints it.
 */
package zty.sdk.model;

public class TestPayInfo {
	private String paywaysign;

	public String getPaywaysign() {
		return paywaysign;
	}

	public void setPaywaysign(String paywaysign) {
		this.paywaysign = paywaysign;
	}

	@Override
	public String toString() {
		return "TestPayInfo [paywaysign=" + paywaysign + "]";
	}
	
	
	
}
