/*
 * Adapts a third-party GameSDK to the U8SDK framework, forwarding activity pause and resume,
 * login, exit, role data and payment, and turning each GameSDK callback into a U8SDK notification.
 * initSDK must run first, because it stores the activity that the exit and pay calls use.
 * submitGameData fills the role and server fields that pay later copies into its request. login
 * keeps the U8 listener so that a pay attempt made while logged out can start login again.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.extend.U8ExitListener;
import com.u8.sdk.extend.U8LoginListener;
import com.u8.sdk.log.Log;
import com.u8.sdk.utils.U8Toast;

import org.json.JSONObject;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;
import zty.sdk.listener.GameSDKPayResultListener;
import zty.sdk.model.PayResultInfo;
import zty.sdk.model.em.PayInfoEnum;

public class WksSDK {

	/**
	 * Created on the first call to getInstance; the anonymous callbacks read and write their flags
	 * through this reference.
	 */
	private static WksSDK instance;
	
	/**
	 * Kept by login so that pay can start login again with the same listener.
	 */
	private U8LoginListener loginListener;
	
	private Activity	  activity;
	private Boolean 	  isLoginSuccess = false;
	
	/**
	 * Set by submitGameData and read by pay; until a submit happens they stay empty strings and
	 * are sent that way.
	 */
	private String roleId="";
	private String roleName="";
	private String roleLevel="";
	private String serverId="";
	private String serverName="";
	private String stageName="";
	
	/**
	 * Toggle flags: each pause or resume call flips its flag, so GameSDK receives only the first,
	 * third, fifth and later odd-numbered calls of each kind.
	 */
	private Boolean isOnResume = false;
	private Boolean isOnPause  = false;
	private Boolean isAccChange = false;
	
	private WksSDK(){
		
	}
	
	public static WksSDK getInstance(){
		
		if(instance == null)
			instance = new WksSDK();
		
		return instance;
	}
	
	/**
	 * The params are not read; this only delegates to the private initializer.
	 */
	public void initSDK(SDKParams params){		
		initSDK();
	}
	
	private IActivityCallback getIActivityCallback(){
		
		// Installed on U8SDK during init; only pause and resume are overridden.
		return new ActivityCallbackAdapter(){

			@Override
			public void onPause() {
				Log.e("U8SDK", "onPause()");
				// First call: isOnPause is false, so GameSDK.onPause runs and the flag becomes
				// true. Second call: it only resets the flag to false.
				if (!instance.isOnPause) {
					GameSDK.onPause(U8SDK.getInstance().getContext());
					instance.isOnPause = true;
				}else {
					instance.isOnPause=false;
				}			
			};
			
			@Override
			public void onResume() {
				Log.e("U8SDK", "onResume()");
				if (!instance.isOnResume) {
					GameSDK.onResume(U8SDK.getInstance().getContext());
					instance.isOnResume = true;
				}else {
					instance.isOnResume=false;
				}	
			};
		};
	}
 
	private void initSDK(){
		Log.d("U8SDK", "WksSDK 开始初始化");
		activity = U8SDK.getInstance().getContext();
		U8SDK.getInstance().setActivityCallback(getIActivityCallback());
		// This listener only logs a successful login; the listener that reports to U8SDK is the
		// one built in login.
		GameSDK.initSDK(this.activity,new GameSDKLoginListener() {
			
			@Override
			public void onLogoutSucess() {

			}
			
			@Override
			public void onLoginSucess(String timestamp, String username, int userId, String sign) {
				
				Log.d("U8SDK", "初始化成功！\r\n userName:"+username + " userId:"+userId);
			}
			
			@Override
			public void onLoginCancelled() {

			}
		},false, true);

	}

	private GameSDKLoginListener getLoginListener(final U8LoginListener loginListener){
		
		return new GameSDKLoginListener() {
			
			@Override
			public void onLogoutSucess() {
				// Marks the next successful login as an account change.
				isLoginSuccess = false;
				// Nothing in this class resets this flag, so after the first logout every later
				// success is reported through onLoginChange.
				isAccChange = true;
				GameSDK.ChangeLogin(activity);//登出后调用登陆接口切换账号
				Log.d("U8SDK", "登出成功");
			}
			
			@Override
			public void onLoginSucess(String timestamp, String username, int userId, String sign) {
				isLoginSuccess = true;
				Log.d("U8SDK", "登录成功！\r\n userName:"+username + " userId:"+userId);
				// The account id reported to U8 is the GameSDK user id prefixed with "wks_", so
				// user 123 becomes "wks_123".
				if(!isAccChange)
					loginListener.onLoginSucc("wks_" + userId, "wks");
				else
					loginListener.onLoginChange("wks_" + userId, "wks");
				
				notifyLoginResult("wks_" + userId, username);
			}
			
			@Override
			public void onLoginCancelled() {
				isLoginSuccess = false;
				loginListener.onLoginFail();
				Log.d("U8SDK", "登录取消");
			}
		};
		
	}
	
	public void login(U8LoginListener loginListener){
		Log.d("U8SDK", "WksSDK login()");		
		
		// Stored on the singleton so that pay can reuse it.
		instance.loginListener = loginListener;
		
		GameSDK.Login(getLoginListener(loginListener));

	}
	
	public void switchLogin() {
		
	}

	public void logout() {
		
	}
	
	public void showUserCenter() {

	}
	
	public void exit(final U8ExitListener listnener) {
		Log.d("U8SDK", "WksSDK onExit()");
		
		// Confirming the dialog maps to onExitConfirm, and quitting it maps to onExitCancel.
		ExitListener exitListener = new ExitListener() {
			
			@Override
			public void onExit(Object o) {
				listnener.onExitConfirm();
			}
		};
		
		ExitQuitListener exitQuitListener = new ExitQuitListener() {
			
			@Override
			public void onExitQuit(Object o) {
				listnener.onExitCancel();
			}
		};
		
		GameSDK.showExitDialog(this.activity, exitListener,exitQuitListener,null);
		
	}

	public void submitGameData(final UserExtraData data) {	
		Log.e("U8SDK", "submitGameData() dataType: " + data.toString());
		// The role fields are stored before sendRole runs, so they keep their new values even if
		// the level parse below throws.
		instance.roleId = data.getRoleID();
		instance.roleName = data.getRoleName();
		instance.roleLevel = data.getRoleLevel();
		instance.serverId = data.getServerID()+"";
		instance.serverName = data.getServerName();
		instance.stageName = data.getStageName();
		
		// Integer.parseInt throws NumberFormatException for a role level that is not a plain
		// integer, and then notifySubmitResult is not reached.
		GameSDK.sendRole(data.getServerID()+"", data.getServerName(),data.getRoleName(),Integer.parseInt(data.getRoleLevel()));
		
		notifySubmitResult(roleId,roleName);
		
	}

	


	public void pay(final PayParams data) {
		
		// When logged out, no pay result is sent; the player sees a toast, and login is restarted
		// only if login was called earlier.
		if(!isLoginSuccess){
			U8Toast.showToast("请先登录账号");
			if (instance.loginListener != null) {
				this.login(instance.loginListener);
			}
			return;
		}
		JSONObject payJson = new JSONObject();
		final String orderId = data.getOrderID();
		// The price is divided by 100 and then turned into a string for requestAmount.
		final String price = data.getPrice()/100+"";
		final String productName = data.getProductName();
		final String productIndex = data.getProductId();
		// If any put fails, the exception is only printed, and startPay still receives the partly
		// filled JSON.
		try {
			payJson.put("productId", productIndex);
			payJson.put("serverId", instance.serverId);
			payJson.put("roleId", instance.roleId);
			payJson.put("level", instance.roleLevel);
			payJson.put("serverName", instance.serverName);
			// The role name is sent under the accountName key.
			payJson.put("accountName", instance.roleName);
			payJson.put("cpOderId", orderId);
			payJson.put("requestAmount", price );
			payJson.put("ratio", 10);
			payJson.put("coinName", productName);
			payJson.put("verifyHost", "http://203.0.113.10:8081/callback/wksNotify.action");
		}
		catch (Exception e){
			e.printStackTrace();
		}
		// The product id is passed back in the pay result as it came: any string, a number or not.
		GameSDK.startPay(this.activity, payJson, getPayListener(productIndex,orderId));
	}
	
	private GameSDKPayResultListener getPayListener(final String productIndex,final String orderId){
		
		return new GameSDKPayResultListener() {

			@Override
			public void onPayResult(PayResultInfo payResultInfo) {

				PayInfoEnum.PayResult result = payResultInfo.retCode;
				
				// Result codes map to "sucess", "fail" or "quit", and an unknown result is also
				// reported as "fail" with its own message; any other enum value sends nothing.
				switch (result) {
				case PAY_SUCC:
					Log.w("U8SDK", "WksSDK 支付成功");
					notifyPayResult(productIndex,orderId,"sucess","支付成功");
					U8Toast.showToast("支付成功");
					break;
				case PAY_FAIL:
					Log.w("U8SDK", "WksSDK 支付失败");
					notifyPayResult(productIndex,orderId,"fail","支付失败");
					U8Toast.showToast("支付失败");
					break;
				case PAY_CANCEL:
					Log.w("U8SDK", "WksSDK 支付取消");
					notifyPayResult(productIndex,orderId,"quit","支付取消");
					U8Toast.showToast("支付取消");
					break;
				case PAY_UNKONW:
					Log.w("U8SDK", "WksSDK 支付结果未知");
					notifyPayResult(productIndex,orderId,"fail","支付结果未知");
					U8Toast.showToast("支付结果未知，若支付成功未收到道具，请联系客服！");
					break;
				default:
					break;
				}

			}
		};
	}
	
	private void notifyLoginResult(String sdkRoleId, String sdkRoleName){
		Log.e("U8SDK", "WksSDK notifyLoginResult()  sdkRoleId: " + sdkRoleId + "  sdkRoleName: " + sdkRoleName);
		// Forwards the prefixed account id and the GameSDK username to U8SDK.
		U8SDK.getInstance().onLoginResult(sdkRoleId,sdkRoleName);
	}	
	
	private void notifySubmitResult( String roleId, String roleName){
		Log.e("U8SDK", "WksSDK notifySubmitResult()  roleId: " + roleId + "  roleName: " + roleName);
		U8SDK.getInstance().onSubmitResult(roleId,roleName);
		
	}
	
	private void notifyPayResult(String productIndex,String orderId,String retCode,String resultMsg){
		Log.d("U8SDK", "WksSDK notifyPayResult()  orderId: " + orderId + "  retCode: " + retCode + "  resultMsg: " + resultMsg);
		// Wraps the order and product ids together with the mapped code and message into the
		// PayResult handed to U8SDK.
		PayResult payResult = new PayResult();
		payResult.setOrderID(orderId);
		payResult.setProductID(productIndex);
		payResult.setRetMsg(resultMsg);
		payResult.setRetCode(retCode);
		
		U8SDK.getInstance().onPayResult(payResult);
	}
	
	  public boolean isLoginSuccess () {
		// Auto-unboxes the Boolean field; it is true only between a login success and a later
		// logout or cancel.
		return isLoginSuccess;
	}
}
