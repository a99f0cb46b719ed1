/*
 * Fetches a signed order for the shared ZPayAliPayManager and starts the payment from the reply.
 * doInBackground builds the request from manager.info, which pay sets before execute, and returns
 * whatever manager.response holds once getAsync returns. onPostExecute closes the loading view,
 * then turns a body containing "Android" into an order string run on a new thread with
 * AliPayPayRunnable. Any other outcome ends in manager.notifyPayFailed with a code.
 */
package com.lanvorio.sdk.sjy.alipay;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvorio.sdk.common.http.ThirdHttpManager;
import com.lanvorio.sdk.common.manager.ThirdManager;
import com.lanvorio.sdk.common.utils.HttpHeaderUtils;
import com.lanvorio.sdk.common.utils.Md5SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class AliPayOrderTask extends AsyncTask
{
    AliPayOrderTask(ZPayAliPayManager manager, Context context)
    {
        this.manager = manager;
        this.context = context;
    }

    final ZPayAliPayManager manager;
    private final Context context;

    @Override
    protected final Object doInBackground(Object... params) {
        //使用MD5加密生成请求地址

        String sign = Md5SignUtils.shenzhoufu_Md5(manager.info.getPartnerId(), manager.info.getQd(),
                manager.info.getAppId(), manager.info.getAppFeeId(), manager.info.getPayType(), manager.info.getKey());

        // The info's pay type is sent as currency and getQd as qn, while the payType parameter is
        // fixed at 5.
        String url = "http://pay.sdkserver.example:8000/sp/disanfangSDKJieKou.e?"
                + "partnerId=" + manager.info.getPartnerId()
                + "&appFeeId=" + manager.info.getAppFeeId()
                + "&appId=" + manager.info.getAppId()
                + "&qn=" + manager.info.getQd()
                + "&currency=" + manager.info.getPayType()
                + "&sign=" + sign
                + "&cpparam=" + manager.info.getCpparam() + "&money="
                + manager.info.getMoney() + "&package_name=" + manager.info.getPackageName() + "&app_name=" + manager.info.getAppName()
                + "&payType=" + "5" + "&mobileGenre=Android" + "&appFeeName=" + manager.info.getPriciePointName();

        // no answer to this request leaves no order: the last one's is not replayed
        manager.response = null;
        //请求订单数据
        ThirdHttpManager.getAsync(url, HttpHeaderUtils.getHeadersByDefault(context),
                new AliPayResponseCallback(manager));

        return manager.response;

    }

    @Override
    protected final void onPostExecute(Object result) {

        // A null result passes this cast and is treated as empty below.
        String body = (String) result;

        super.onPostExecute(body);

        // The loading view is closed before any branch, so it is dismissed on success and on
        // failure alike.
        ThirdManager.getInstance().closeLoading();

        if (!TextUtils.isEmpty(body)) {

            // Only a body containing "Android" is treated as an order; a bare server code goes to
            // the else branch.
            if (body.contains("Android")) {
                try {

                    // parse returns null on malformed JSON or a missing field, which is reported
                    // as 1025.
                    AliPayInfo aliPayInfo = AliPayJsonParser.parse(body);
                    if (aliPayInfo != null) {

                        String sign = null;
                        String orderInfoStr = null;

                        // If getSign is null, encode throws a NullPointerException, which the
                        // outer catch reports as 1005.
                        try {
                            sign = aliPayInfo.getSign();
                            sign = URLEncoder.encode(sign, "UTF-8");

                        } catch (UnsupportedEncodingException e1) {

                            // If encoding fails, sign keeps the raw value read just before, not
                            // null.
                            e1.printStackTrace();
                        }

                        // The sign is added last, after the parameters built from the map, with
                        // its value URL-encoded.
                        orderInfoStr = OrderInfoUtil2_0.buildOrderParam(OrderInfoUtil2_0.buildOrderParamMap(aliPayInfo));
                        orderInfoStr = orderInfoStr
                                + "&" + "sign=" + sign;

                        // The payment runs on its own thread rather than on the UI thread that
                        // runs onPostExecute.
                        AliPayPayRunnable aliPayPayRunnable = new AliPayPayRunnable(manager, context, orderInfoStr);
                        Thread aliPayPayThread = new Thread(aliPayPayRunnable);
                        aliPayPayThread.start();

                    } else {
                        manager.notifyPayFailed("1025");
                    }
                } catch (Exception e) {
                    manager.notifyPayFailed("1005");
                    e.printStackTrace();
                }
            } else {

                // For example a body of "1003" keeps code 1003, while any other text without
                // "Android", such as "error", is reported as 1005.
                String errorCode = "1005";

                if ("1002".equals(body)) {
                    errorCode = "1002";
                } else if ("1003".equals(body)) {
                    errorCode = "1003";
                } else if ("1004".equals(body)) {
                    errorCode = "1004";
                }
                manager.notifyPayFailed(errorCode);
            }
        } else {
            // A null or empty body is reported as 1005.
            manager.notifyPayFailed("1005");
        }

    }

}
