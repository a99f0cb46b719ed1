/*
 * Handles the server reply for an H5 payment order. An empty `tnUrl` shows a retry toast.
 * Otherwise the URL is decoded and opened in WebViewActivity under the extra "URL", and the
 * calling activity is finished.
 */
package zty.sdk.http;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import zty.sdk.activity.WebViewActivity;
import zty.sdk.model.BJNowAlipayH5OrderInfo;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.UrlUtil;
import zty.sdk.utils.Util_G;

/**
 * 北京现在支付回调类
 */

public class BJNowAlipayH5OrderInfoHttpCb implements HttpCallback<BJNowAlipayH5OrderInfo> {

    private Activity mContext;

    public BJNowAlipayH5OrderInfoHttpCb(Activity context) {
        this.mContext = context;
    }

    /**
     * Leaves mContext null, so goto_url and both toasts need the Activity constructor.
     */
    public BJNowAlipayH5OrderInfoHttpCb() {

    }

    public void goto_url(String result) {
        Util_G.debug_i("DEVTEST", "北京现在支付宝请求信息：" + result);
        // The result arrives URL-encoded and is decoded before being handed to the web view.
        String url = UrlUtil.getURLDecoderString(result);
        //使用APP内部的WEBView进行支付
        Intent intent = new Intent(mContext, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

        // Finishing after startActivity drops the payment screen from the back stack while the web
        // view takes over.
        mContext.finish();

    }

    @Override
    public void onSuccess(BJNowAlipayH5OrderInfo object) {
        System.out.println("-------------第三方（现在支付H5）支付宝返回数据");
        String orderInfo = object.getTnUrl();
        // 对返回的数据进行空判断处理
        if (StringUtil.isEmpty(orderInfo)) {
            Toast.makeText(mContext, "您的操作过于频繁，请退出支付界面后重试！", Toast.LENGTH_SHORT).show();
        } else {
            goto_url(orderInfo);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

}
