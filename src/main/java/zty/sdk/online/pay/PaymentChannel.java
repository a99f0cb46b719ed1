/*
 * Base for payment channels: holds the context, app id, result Handler and init flags, and keeps a
 * list of fees waiting to be paid. addFeeInfo registers a fee both in that list and in
 * PayCacheManager's paying-fee map, then calls the addFeeInfoThenDo hook; notifyGameRet reports a
 * result through PayResultReporter. Subclasses supply onExit and may override pay, init and the
 * hook.
 */
package zty.sdk.online.pay;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedList;

import org.json.JSONObject;

import zty.sdk.online.model.FeeInfo;
import zty.sdk.online.listener.GameSDKOnExitListener;
import zty.sdk.online.report.PayResultReporter;
import zty.sdk.online.util.Logger2;

public abstract class PaymentChannel {
	public Context context;
	public String appId;
	public boolean inited = false;
	public boolean isPaying = false;
	public LinkedList<FeeInfo> feeInfoList = new LinkedList<FeeInfo>();
	public Handler mzPayRetHandler = null;
	public boolean initSucc = false;
	public JSONObject payJsonParams = null;
	public synchronized void pay(JSONObject jsonParams) {
		payJsonParams = jsonParams;
	}
	
	public synchronized void addFeeInfo(FeeInfo feeInfo){
		Logger2.log("", "PaymentInterf计费加入"+feeInfo.getOrderId()+"，当前"+feeInfoList.size()+"个计费");
		// contains uses FeeInfo equality; a duplicate is not listed twice but is still put again
		// into the paying-fee map and passed to the hook.
		if(!feeInfoList.contains(feeInfo)){
			feeInfoList.add(feeInfo);
		}
		PayCacheManager.addPayingFee(feeInfo);
		addFeeInfoThenDo(feeInfo);
	}
	
	public void addFeeInfoThenDo(FeeInfo feeInfo){
		
	}
	
	/**
	 * Only the first call takes effect. objs needs at least one element: objs[0] is the result
	 * Handler, and an optional objs[1] the app id.
	 */
	public void init(Context context,Object...objs) {
		if(!inited){
			this.context = context;
			if(objs[0] != null){
				this.mzPayRetHandler = (Handler)objs[0];
			}
			if(objs.length >= 2){
				if(objs[1] != null){
					appId = (String)objs[1];
				}
			}
			inited = true;
		}
	}
	
	public void notifyGameRet(String orderId,int resultCode,String resultMsg) {
		Logger2.log("", "PaymentInterf notifyGameRet()");
		PayResultReporter.report(context, orderId, resultCode);
	}
	
	public abstract void onExit(GameSDKOnExitListener listener);
}
