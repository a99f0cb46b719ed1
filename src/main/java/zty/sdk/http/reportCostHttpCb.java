/*
 * Receives the reportCost request result and ignores both success and failure outcomes.
 */
package zty.sdk.http;

import zty.sdk.model.reportCost;

public class reportCostHttpCb implements HttpCallback<reportCost> {

	@Override
	public void onSuccess(reportCost object) {
		
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		
	}

}
