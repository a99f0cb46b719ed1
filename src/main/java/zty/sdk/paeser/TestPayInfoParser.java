/*
 * Stores the text after the first "paywaysign=" in a reply as a TestPayInfo.
 */
package zty.sdk.paeser;

import android.util.Log;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.TestPayInfo;

public class TestPayInfoParser implements ResponseParser<TestPayInfo> {

	@Override
	public TestPayInfo getResponse(String response) {
		try {
			// 取 "paywaysign=" 之后的内容
			response=response.substring(response.indexOf("paywaysign="),response.length());
			// 11 is the length of "paywaysign="; without the marker indexOf gives -1, substring
			// throws and null is returned.
			String result=response.substring(11, response.length());
			Log.e("hoban", "paywaysign:"+result);
			TestPayInfo mTestPayInfo=new TestPayInfo();
			mTestPayInfo.setPaywaysign(result);
			return mTestPayInfo;
		} catch (Exception e) {
			return null;
		}
	}

}
