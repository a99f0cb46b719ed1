/*
 * Runs one payment attempt. onCreate reads the serialized pay info from the launching Intent,
 * passes itself to ThirdManager, and starts the requested pay type. payResult records the order
 * number and whether to wait for a result; if a wait is pending when the activity resumes, it asks
 * CheckOderManager for the order state through QueryPayStateListener and then finishes. Failures
 * go through payFailed, which closes the loading view, reports a code to the callback and
 * finishes.
 */
package com.lanvorio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.heepay.plugin.exception.CrashHandler;
import com.lanvorio.sdk.common.ThirdInfo;
import com.lanvorio.sdk.common.manager.ThirdManager;
import com.lanvorio.sdk.common.utils.AppCheckUtils;
import com.lanvorio.sdk.wx.ActivityCallback;
import com.lanvorio.sdk.wx.WXPayManager;
import com.zwxpay.android.h5_library.manager.CheckOderManager;

public class ThirdActivity extends Activity implements ActivityCallback {

	IThirdCallback callback;

    /**
     * Set from payResult's waitForResult and read in onResume; QueryPayStateListener clears it
     * once a state arrives.
     */
    boolean pendingCheck = false;
    private String orderNo = null;
    
    private ThirdInfo info;
    private String pendingMessage = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    			
    	switch(resultCode){
    	
    	// Only result code 4128 is handled. respCode '01' means success, '00' maps to 1012 and
    	// '-1' maps to 1013; any other or empty respCode reports nothing.
    	case 4128:
    		Bundle bundle = data.getExtras();
            String respCode = bundle.getString("respCode");
            if(!TextUtils.isEmpty(respCode)){
            	if("01".equals(respCode)) {
					callback.onPaySuccess();
				}
				if("00".equals(respCode)) {
					payFailed("1012");
				}
				if("-1".equals(respCode)) {
					payFailed("1013");
				}
            }

    		break;
    	}
    
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 

		
        CrashHandler.getInstance().init(this);

		// Expects the Intent to carry a ThirdInfo under "payInfo", because startPay calls
		// info.getPayType() directly.
		info = (ThirdInfo) getIntent().getSerializableExtra("payInfo");
		ThirdManager.getInstance().setThirdCallback(ThirdActivity.this);

		pendingCheck = false;
		startPay(info.getPayType());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        if (pendingCheck) {
        	if(!TextUtils.isEmpty(orderNo)) {
        		new CheckOderManager().checkState(this, orderNo, new QueryPayStateListener(this));
        	}
            finish();
        }
	}

	/**
	 * Shared failure path; the callback must already be set through setPayCallback before this
	 * runs.
	 */
	final void payFailed(String code) {
		ThirdManager.getInstance().closeLoading();
		callback.onPayFailed(code);
		finish();
	}
	
    @Override
    public void payResult(String orderNo, boolean waitForResult, String errCode) {
        this.orderNo = orderNo;
        this.pendingCheck = waitForResult;
        // Only the six listed codes fail the payment. Any other code, or an empty one, leaves the
        // activity open, and pendingCheck then decides what onResume does.
        if(!TextUtils.isEmpty(errCode)) {
        	if (errCode.equals("1013")) {
				payFailed(errCode);
			} else if (errCode.equals("1002")) {
				payFailed(errCode);
			} else if (errCode.equals("1003")) {
				payFailed(errCode);
			} else if (errCode.equals("1005")) {
				payFailed(errCode);
			} else if (errCode.equals("1004")) {
				payFailed(errCode);
			} else if (errCode.equals("1025")) {
				payFailed(errCode);
			}
        }
    }
    
    @Override
    public void setPayCallback(
    		IThirdCallback callback) {
        this.callback = callback;
    }
    
    protected void startPay(String payType) {
        // Only this pay type is supported, and others fail with 1000. It also needs the WeChat
        // package installed, or it fails with 1011.
        if("1000200010000000".equals(payType)) {
			if(AppCheckUtils.checkApp(ThirdActivity.this, 
					"com.tencent.mm")) {
				WXPayManager.getInstance().sendRequest(ThirdActivity.this, 
						info, this);
			} 
			else {
				// 未安装微信
				payFailed("1011");
			}
		}
		else {
			payFailed("1000");
		}
    }

}
