package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.OnlineTime;
import zty.sdk.utils.Util_G;

public class OnlineTimeParser implements ResponseParser<OnlineTime> {

	@Override
	public OnlineTime getResponse(String response) {
		OnlineTime mmpayOrderInfo = null;
		try {
			Util_G.debug_i("LINILQTEST","开始解析："+response);
			JSONObject json = new JSONObject(response);
			mmpayOrderInfo = new OnlineTime();
			mmpayOrderInfo.setLoginOverTime(json.getString("LoginOverTime"));
			mmpayOrderInfo.setMessage(json.getString("message"));
			// Optional fields get defaults: IsMan becomes "4" and OnlineTime becomes "未知" when
			// absent.
			if (json.has("IsMan")) {
				mmpayOrderInfo.setIsMan(json.getString("IsMan"));
			}else{
				mmpayOrderInfo.setIsMan("4");
			}
			if (json.has("OnlineTime")) {
				mmpayOrderInfo.setOnlineTime(json.getString("OnlineTime"));
			}else{
				mmpayOrderInfo.setOnlineTime("未知");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		    mmpayOrderInfo = null;
		}
		return mmpayOrderInfo;
	}

}
