/*
 * Wraps the MzU8SDK singleton as the type-9 payment channel: login, logout, account, lifecycle and
 * activity calls are forwarded straight to MzU8SDK, and purchases run through it. init first
 * stores context and Handler through the base class, then starts MzU8SDK with a listener whose
 * callbacks write login and role data into GameSdk and turn pay results into codes 1000, 1001 or
 * 1002. pay takes the head of feeInfoList as the order, and each result is reported through
 * PayResultReporter and posted as a PayEvent to the Handler given to init, so init must run before
 * any pay or result.
 */
package zty.sdk.online.pay.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.extend.MzU8SDK;
import com.u8.sdk.utils.U8Toast;
import com.u8.sdk.verify.UToken;

import org.json.JSONObject;

import zty.sdk.online.config.GameSdk;
import zty.sdk.online.data.PayEvent;
import zty.sdk.online.model.FeeInfo;
import zty.sdk.online.listener.GameSDKLoginListener;
import zty.sdk.online.listener.GameSDKOnExitListener;
import zty.sdk.online.pay.PayCacheManager;
import zty.sdk.online.pay.PaymentChannel;
import zty.sdk.online.util.Logger2;

public class U8PayInstance extends PaymentChannel {
	/**
	 * Built lazily: getInstance checks without a lock, and createInstance checks again under the
	 * class lock.
	 */
	private static U8PayInstance instance;
	
	private boolean isLoginSuccess = false;
	
	public static U8PayInstance getInstance() {
		if(instance == null){
			instance = createInstance();
		}
		return instance;
	}
	
	private IU8SDKListener getU8SDKListener(){
		return new IU8SDKListener(){
			@Override
			public void onResult(int code, String msg) {
				Logger2.log("", "U8SDK onResult() code: "+code+"  message: "+msg);
				// Only code 4 changes state; every other code is just logged.
				switch(code) {
					case 4://用户登录成功
						isLoginSuccess = true;
						break;
				}
			}
			
			@Override
			public void onSwitchAccount(String msg) {
				Logger2.log("", "U8PayInstance onSwitchAccount() result: "+msg);
			}

			@Override
			public void onSwitchAccount() {
				Logger2.log("", "U8PayInstance onSwitchAccount()");
			}

			public void onInitResult(InitResult initResult) {
				Logger2.log("", "U8PayInstance onInitResult()");
			}

			// The user id and session id are kept in GameSdk as sdkRoleId and sdkRoleName.
			public void onLoginResult(String userID, String sessionID) {
				Logger2.log("", "U8SDK The sdk login sdkRoleId is " + userID + ",sdkRoleName is " + sessionID);
				GameSdk.getInstance().sdkRoleId = userID;
				GameSdk.getInstance().sdkRoleName = sessionID;
				//设置登录信息
			}

			public void onPayResult(PayResult payResult) {
				String orderId = payResult.getOrderID();
				String externalOrderId;
				String resultMsg;
				// This SDK's own orders carry their numeric productIndex; another U8 pay may name its
				// product with any string.
				int productIndex = 0;
				try {
					productIndex = Integer.parseInt(payResult.getProductID());
				} catch (NumberFormatException e) {
					// no number: 0, as an absent productIndex is in u8Pay
				}
				Logger2.log("", "U8PayInstance onPayResult() code: "+payResult.getRetCode()+"  msg:"+payResult.getRetMsg()+"  orderId:"+orderId+"  productIndex:"+productIndex);
				// Looks up the fee that addFeeInfo registered under the SDK's order id; if found
				// it is marked finished and its own order id is reported, otherwise the SDK's id
				// is used as it is.
				FeeInfo feeInfo = PayCacheManager.getPayingFee(orderId);
				// Cleared for any result code, including ones the switch below does not match.
				isPaying = false;
				if(feeInfo!=null){
					feeInfo.setPayfinished(true);
					externalOrderId = feeInfo.getOrderId();
				}
				else{
					externalOrderId = orderId;
				}
				resultMsg = payResult.getRetMsg();
				// Codes are matched as exact strings; any other code reaches no notifyGameRet, so
				// nothing is reported or posted. Example: "fail" for order X gives
				// notifyGameRet(productIndex, X, 1001, msg).
				switch(payResult.getRetCode())
		        {
		        case "sucess":{ //支付成功
		        	notifyGameRet(productIndex, externalOrderId, 1000,resultMsg);
		        }
		            break;
		        case "fail":{ //支付失败
		        	notifyGameRet(productIndex, externalOrderId, 1001,resultMsg);
		        }
		            break;
		        case "quit":{ //支付取消
		        	notifyGameRet(productIndex, externalOrderId, 1002,resultMsg);
		        }
	            	break;
		        }
			}

			public void onLogout() {
				Logger2.log("", "U8PayInstance onLogout()");
			}

			// The role id and name are kept in GameSdk as roleId and roleName.
			public void onSubmitResult(String roleId, String roleName) {
				Logger2.log("", "U8SDK The sdk submit roleId is " + roleId + ",roleName is " + roleName);
				GameSdk.getInstance().roleId = roleId;
				GameSdk.getInstance().roleName = roleName;
			}

			@Override
			public void onAuthResult(UToken token) {
				Logger2.log("", "U8PayInstance onAuthResult()");
			}
			
		};
	}
	
	/**
	 * The second check under the class lock makes sure concurrent first calls still share one
	 * instance.
	 */
	private static synchronized U8PayInstance createInstance() {
		if(instance == null){
			instance = new U8PayInstance();
		}
		return instance;
	}
	

	/**
	 * productIndex becomes the product id as a string, requestAmount the price, and the fee's
	 * orderId, not cpOrderId, the order id; optInt and optString give 0 or an empty string for
	 * missing keys. Example: productIndex 3 and requestAmount 600 give product id "3" and price
	 * 600.
	 */
	private void u8Pay(JSONObject payJson ,String orderId){
		int productIndex = payJson.optInt("productIndex");
		String externalOrderId = payJson.optString("cpOrderId");
		int requestAmount = payJson.optInt("requestAmount");
		String productName = payJson.optString("productName");
		PayParams mPayParams = new PayParams();
        
        mPayParams.setProductId(productIndex + "");
        mPayParams.setPrice(requestAmount);
        mPayParams.setProductName(productName);
        mPayParams.setOrderID(orderId);
        
        MzU8SDK.getInstance().u8Pay(mPayParams);
	}
	
	public void gamePause()
  	{
		MzU8SDK.getInstance().gamePause();
  	}

	
	@Override
	public void init(Context context, Object... objs) {
		super.init(context, objs);
		// The context is cast to Activity, so init needs an Activity; MzU8SDK is started on every
		// call, even though the base class ignores repeat calls.
		MzU8SDK.getInstance().u8Init((Activity)context,getU8SDKListener());
	}

	
	public boolean isSupport(String flag) {
		return MzU8SDK.getInstance().isSupport(flag);
	}

	
	public void login(GameSDKLoginListener listener) {
		MzU8SDK.getInstance().login(listener);
	}

	
	public void logout() {
		MzU8SDK.getInstance().logout();
	}

	/**
	 * Reports through the three-argument overload, which skips an empty order id, then posts a
	 * PayEvent as message 0 to the Handler from init in every case, so mzPayRetHandler must
	 * already be set.
	 */
	public void notifyGameRet(int productIndex, String orderId,  int resultCode,String msg) {
		notifyGameRet(orderId, resultCode, msg);

		PayEvent event = new PayEvent();
		event.orderId = orderId;
		event.code = resultCode;
		event.message = msg;
		event.productIndex = productIndex;
		Message message = mzPayRetHandler.obtainMessage(0);
		message.obj = event;
		message.sendToTarget();
	}
	
	@Override
	public void notifyGameRet(String orderId, int resultCode, String resultMsg) {
		// A null or empty order id is not passed on to PayResultReporter.
		if(!TextUtils.isEmpty(orderId)){
			super.notifyGameRet(orderId, resultCode, resultMsg);
		}
	}

	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.log("", "U8PayInstance onActivityResult 消息");
		MzU8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onDestroy() {
		MzU8SDK.getInstance().onDestroy();
	}

	@Override
	public void onExit(GameSDKOnExitListener listener) {
		Logger2.log("", "U8PayInstance onExit()");
		MzU8SDK.getInstance().exit(listener);
	}
	
	protected void onInitFail(JSONObject resJson){
		initSucc = false;
	}
	
	protected void onInitSuccess(JSONObject resJson) {
		initSucc = true;
	}


	public void onNewIntent(Intent intent) {
		MzU8SDK.getInstance().onNewIntent(intent);
		
	}

	
	public void onPause() {
		MzU8SDK.getInstance().onPause();
	}

	
	public void onRestart() {
		MzU8SDK.getInstance().onRestart();
	}
	
	public void onResume() {
		MzU8SDK.getInstance().onResume();
	}

	
	public void onStart() {
		MzU8SDK.getInstance().onStart();
	}


	public void onStop() {
		MzU8SDK.getInstance().onStop();
	}


	@Override
	public synchronized void pay(JSONObject jsonParams) {
		boolean isSupportLogin = MzU8SDK.getInstance().isSupport("login");
		boolean isLoginSuccess = MzU8SDK.getInstance().isLoginSuccess();
		int productIndex = jsonParams.optInt("productIndex");
		Logger2.log("", "U8PayInstance 支付开始  isSupportLogin: "+isSupportLogin+"  isLoginSuccess: "+isLoginSuccess+"  productIndex: "+productIndex);
		// feeInfoList must not be empty, since get(0) on an empty LinkedList throws
		// IndexOutOfBoundsException, so addFeeInfo has to run first. The oldest fee leaves the
		// list before paying starts, whatever the outcome.
		FeeInfo feeInfo = feeInfoList.get(0);
		feeInfoList.remove(feeInfo);
		String orderId = feeInfo.getOrderId();
		// When the SDK supports login but no user is logged in, the pay is answered at once as
		// cancelled (1002) with a toast; when login is not supported, the pay goes ahead without
		// that check.
		if(isSupportLogin){
			if(isLoginSuccess){
				u8Pay(jsonParams,orderId);
			}
			else{
				// Cleared here because u8Pay is not called, so no pay result arrives for this fee.
				isPaying = false;
				feeInfo.setPayfinished(true);
				notifyGameRet(productIndex, feeInfo.getOrderId(), 1002, "用户未登录");
				U8Toast.showToast("请先登录账号");
			}
		}
		else{
			u8Pay(jsonParams,orderId);
		}
	}

	public void showAccountCenter()
  	{
		MzU8SDK.getInstance().showAccountCenter();
  	}

	
	public void submitExtraData(UserExtraData obj) {
		MzU8SDK.getInstance().submitExtraData(obj);
		
	}

	public void switchLogin() {
		MzU8SDK.getInstance().switchLogin();
	}
}
