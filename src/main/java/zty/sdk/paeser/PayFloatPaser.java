/*
 * Parses the response as JSON and passes the whole object to a new PayFloat; text that is not
 * valid JSON gives null.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.PayFloat;
import zty.sdk.utils.Util_G;

public class PayFloatPaser implements ResponseParser<PayFloat> {

    @Override
    public PayFloat getResponse(String response) {
        PayFloat payFloat = null;
        try {
            Util_G.debug_i("LINILQTEST","开始解析："+response);
            JSONObject json = new JSONObject(response);
            // Any JSONException raised in this block is printed before null is returned.
            payFloat = new PayFloat(json);
        } catch (JSONException e) {
            e.printStackTrace();
            payFloat = null;
        }
        return payFloat;
    }

}
