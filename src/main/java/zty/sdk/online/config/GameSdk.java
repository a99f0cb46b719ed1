/*
 * Acts as the single entry point a game uses for account, payment and lifecycle calls, most of
 * which are forwarded to a pay instance chosen by a factory. The first init call creates the
 * shared instance, binds a local pay service and registers a non-exported broadcast receiver. It
 * also prepares the pay instance and, when online, runs an init task whose success starts an
 * activation task. A pay request passes through network and activation checks, may first show a
 * confirmation dialog on the main thread, and then goes to the service binder. Results come back
 * as broadcasts and reach the game through the static pay result listener.
 */
package zty.sdk.online.config;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.u8.sdk.UserExtraData;
import com.u8.sdk.log.Log;
import com.u8.sdk.utils.U8Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.online.CommunicatReceiver;
import zty.sdk.online.PayResult;
import zty.sdk.online.task.ActivateTask;
import zty.sdk.online.task.InitTask;
import zty.sdk.online.task.ReportScheduler;
import zty.sdk.online.util.AppIdentity;
import zty.sdk.online.util.ConfigStore;
import zty.sdk.online.util.CrashHandler;
import zty.sdk.online.util.DeviceInfo;
import zty.sdk.online.util.Logger2;
import zty.sdk.online.util.ResourceHelper;
import zty.sdk.online.util.SecondReviewDialog;
import zty.sdk.online.listener.ActivateListener;
import zty.sdk.online.listener.GameSDKInitListener;
import zty.sdk.online.listener.GameSDKLoginListener;
import zty.sdk.online.listener.GameSDKOnExitListener;
import zty.sdk.online.listener.GameSDKPayResultListener;
import zty.sdk.online.listener.InitListener;
import zty.sdk.online.listener.MzBroadCastListener;
import zty.sdk.online.model.ActivateResponse;
import zty.sdk.online.model.InitResponse;
import zty.sdk.online.model.MzSwitch;
import zty.sdk.online.pay.PaymentFactory;
import zty.sdk.online.pay.instance.U8PayInstance;
import sdk.online.pay.service.MzPayService;
import sdk.online.pay.service.PayBinder;
import sdk.online.pay.service.PayResultHandler;
import zty.sdk.online.report.task.UserExtraDataReportTask;

public class GameSdk{
	
	/**
	 * Activity passed to the first init; it is the context for binding, the receiver, the tasks
	 * and the fallback dialog host.
	 */
	public Activity activity;
	
	/**
	 * Stays null until init runs, so getInstance returns null before then.
	 */
	private static GameSdk instance;
	
	private static ConfigStore helper;

	
	/**
	 * Host of the most recently built confirmation dialog.
	 */
	private static Activity currentActivity ;
	
	private U8PayInstance payInstance;
	
	/**
	 * One lock guards reads of helper and instance and the create-if-absent step.
	 */
	private static final Lock lock = new ReentrantLock();
	
	public static ConfigStore getHelper() {
		lock.lock();
		try {
			return helper;
		} finally {
			lock.unlock();
		}
	}
	
	public static GameSdk getInstance(){
		lock.lock();
		try {
			return instance;
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * Check and assignment happen under the lock, so concurrent callers get the same object; once
	 * an instance exists the activity argument is ignored.
	 */
	private static GameSdk createInstance(Activity activity){
		lock.lock();
		try {
			if (instance == null) {
				instance = new GameSdk(activity);
			}
			return instance;
		} finally {
			lock.unlock();
		}
	}
	
	private GameSDKInitListener initListener;
	
	/**
	 * Static, so it outlives instance fields; init sets it and every pay() call replaces it, and
	 * notifyPayResult reports to whichever was set last.
	 */
	private static GameSDKPayResultListener payResultListener;
	

	private GameSdk(Activity activity){
		this.activity = activity;
	}

	
	
	
	/**
	 * True from registerCommunicateReceiver until unregisterCommunicateReceiver; onResume
	 * re-registers when false, and onDestroy only unbinds the service while this is true.
	 */
	private boolean receiverRegistered = false;
	
	private CommunicatReceiver communicateReceiver;
	
	/**
	 * Null until onServiceConnected and again after a disconnect; while null, startPay reports a
	 * failure instead of paying.
	 */
	private PayBinder payServiceBinder;
	
	/**
	 * Null until activation succeeds; pay() refuses to proceed while it is null, and it supplies
	 * the switch and dialog data.
	 */
	private ActivateResponse activateResponse;
	
	/**
	 * Set to null on disconnect, which is the signal onResume uses to bind again.
	 */
	private ServiceConnection serviceConnection;
	
	private boolean serviceBound;
	
	private Handler payCallback;
	
	/**
	 * Created only after activation succeeds, so every lifecycle method null-checks it.
	 */
	private ReportScheduler onlineTimer;
	
	public String roleId = "";
	
	public String roleName = "";
	
	public String sdkRoleId = "";
	
	public String sdkRoleName = "";
	
	/**
	 * Bound to the main looper so the dialog is built on the UI thread even when pay() runs
	 * elsewhere; msg.obj must be the JSONObject that pay() posts.
	 */
	private Handler messageHandler = new Handler(Looper.getMainLooper()){

		@Override
		public void handleMessage(Message msg) {
			JSONObject object = (JSONObject) msg.obj;
			showSecondReviewDialog(object);
		}
		
	};
	
	/**
	 * SDK初始化
	 * @param activity 游戏启动时的Activity
	 * @param initSdkCallback  通知初始化结果的回调
	 * @param payResultListener 通知支付结果的监听
	 */
	public static void init(Activity activity,GameSDKInitListener initSdkCallback,GameSDKPayResultListener payResultListener){
		
		// Only the first call does anything; later calls, even with different listeners, are
		// ignored.
		if (instance == null) {
			
			CrashHandler.getInstance().init(activity.getApplicationContext());
			
			instance = createInstance(activity);
			
			helper = ConfigStore.getInstance(activity);
			
			GameSdk.payResultListener = payResultListener;
			
			Log.w("LINILQTEST", "initSDK() payResultListener != null: " + (GameSdk.payResultListener != null));
			
			instance.initListener = initSdkCallback;
			
			instance.initSdk(activity);
		}

	}
	
	private void initSdk(Context context){

		// Read from app metadata under the flag key; a successful init response overwrites it
		// later.
		ServerConfig.debugMode =AppIdentity.getIntValue(activity,ServerConfig. debugFlagName);

		Logger2.debug("", "GameSDK 初始化开始  Constants.DEBUG: " + ServerConfig.debugMode);

		// Binding completes asynchronously, so the binder may still be null when the first payment
		// arrives.
		bindPayService();
		
		registerCommunicateReceiver();
		
		initPayInstance(context);
		
		// When offline here, init and activation never start and nothing in this class starts them
		// later, so activateResponse stays null and pay() keeps failing.
		if (DeviceInfo.isNetworkConnected(context)) {
			
			startInitTask(context);
		}
	}
	
	/**
	 * 提交用户游戏角色信息
	 * @param gameExtraData 游戏角色信息
	 */
	public void submitExtraData(UserExtraData gameExtraData){
		// Both the pay instance and the server report are skipped when the pay instance is null.
		if (payInstance != null) {
			payInstance.submitExtraData(gameExtraData);
			submitExtraDataToServer(gameExtraData);
		}
	}
	
	private void submitExtraDataToServer(UserExtraData gameExtraData) {
		if (activity != null) {
			new UserExtraDataReportTask().report(gameExtraData, activity);
		} else {
			Logger2.debug("", "submitExtraDataToServer()  activity is null  程序出现错误!!!");
		}
	}
	
	/**
	 * 弹出二次审核弹窗
	 */
	private void showSecondReviewDialog(final JSONObject json){
		
		// Prefers the first non-paused activity found by reflection, so the dialog sits on the
		// current screen rather than on the launch activity.
		currentActivity = findCurrentActivity();
		
		if (currentActivity == null){
			
			Logger2.debug("", "MzDialogActivity == null");
			currentActivity = instance.activity;
		}

		final SecondReviewDialog dialog = new SecondReviewDialog(currentActivity, ResourceHelper.getStyleId(currentActivity, "mzDialog"));
		
		dialog.bindData(json, activateResponse);
		
		dialog.setOnConfirmListener(
				new SecondReviewDialog.OnConfirmListener() {
					//确认后执行支付
					@Override
					public void onConfirm() {
						// The confirm path still goes through startPay, which fails the payment if
						// the service is not connected yet.
						instance.startPay(json);
						dialog.dismiss();
					}
				});
		
		dialog.setOnCloseListener(
				new SecondReviewDialog.OnCloseListener() {
					//关闭弹窗视为取消支付
					@Override
					public void onClose() {
						// Index defaults to 0 when absent; the full JSON is also passed, so the
						// callback carries the original fields plus the cancel result.
						int productIndex = json.has("productIndex") ? json.optInt("productIndex") : 0;
						notifyPayResult(productIndex, PayResult.PAY_CANCEL,  json.toString(), "");
						dialog.dismiss();
						
					}
				});
		
		dialog.setCanceledOnTouchOutside(false);
		
		dialog.show();
	}

	
	/**
	 * 初始化pay实例并初始化
	 */
	private void initPayInstance(Context context){
		
		payCallback = new PayResultHandler(context);

		String dataFile = AppIdentity.getDataFile(activity);

		// If the factory yields null, every delegating method below does nothing and isSupported
		// returns false.
		payInstance = (U8PayInstance) PaymentFactory.createPayment(9);

		if (payInstance != null) {

			payInstance.init(context, payCallback, dataFile);
		}
	}

	/**
	 * Chains the startup requests: init success saves the response and only then starts
	 * activation, while failures are just logged with no retry.
	 */
	private void startInitTask(Context context){
		
		InitListener initListener = new InitListener(){

			@Override
			public void onFailure(String errorMessage) {
				
				Logger2.debug("", "startInitTask() onFailure() errorMessage: "+ errorMessage);
				
			}

			@Override
			public void onSuccess(InitResponse response) {

				ServerConfig.debugMode = response.getOutputLog();
				
				Logger2.debug("", "startInitTask() onSuccess() Constants.DEBUG: " + ServerConfig.debugMode);
				
				helper.saveInitResponse(response);
				
				startActivateTask(context);
				
			}
			
		};
		
		new InitTask(activity, initListener).start();
	}
	
	/**
	 * 初始化激活任务
	 */
	
	protected void startActivateTask(final Context context){
		
		// On success the response is stored, the listener is told the switch modes, and a new
		// report scheduler is started.
		ActivateListener activateListener = new ActivateListener(){

			@Override
			public void onFailure(String errorMessage) {
				
				Logger2.debug("", "startActivateTask() onFailure() errorMessage: "+ errorMessage);
				
			}

			@Override
			public void onSuccess(ActivateResponse activateResponse) {
				
				Logger2.debug("", "startActivateTask() onSuccess() activateResponse："+ activateResponse.toString());
				
				handleActivateResponse(activateResponse);
				
				onlineTimer = new ReportScheduler(activity);
				onlineTimer.start();
				
			}
			
		};
		
		new ActivateTask(activity, activateListener).execute();
	}
	
	private void bindPayService() {
		
		Logger2.debug("", "GameSDK bindPayService");
		
		Intent intent = new Intent(activity, MzPayService.class);
		
		serviceConnection = new ServiceConnection(){

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				
				Logger2.debug("", "GameSDK onServiceConnected()");
				
				// Cast assumes the service runs in this process and returns its binder object
				// directly.
				payServiceBinder = (PayBinder) service;
				
				serviceBound = true;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				
				payServiceBinder = null;
				// the old binding is released before onResume binds anew
				if (serviceBound) {
					activity.unbindService(this);
					serviceBound = false;
				}
				// Clearing it makes onResume bind again.
				serviceConnection = null;
			}
			
		};
		
		activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		// bound from here on, connected or not, until it is unbound
		serviceBound = true;
		
	}
	
	private void registerCommunicateReceiver() {
		
		// Unpacks the broadcast bundle; a missing index reads as 0.
		broadCastListener = new MzBroadCastListener() {

			@Override
			public void onReceive(Bundle msgBundle) {

				String msgType = msgBundle.getString("type");
				
				String msgOrder = msgBundle.getString("order");
				
				String msgStr = msgBundle.getString("msg");
				
				String payJson = msgBundle.getString("payJson");
				
				int index = msgBundle.getInt("index");
				
				Logger2.debug("", "MzBroadCastListener msgType:" + msgType);
				
				Logger2.debug("", "MzBroadCastListener msgOrder:" + msgOrder);
				
				Logger2.debug("", "MzBroadCastListener msgStr:" + msgStr);
				
				onBroadcastReceived(payJson, msgType, msgOrder, msgStr, index);

			}
			
		};
		communicateReceiver = new CommunicatReceiver(broadCastListener);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("mzpay.service.communicate");
		// From Android 13 an export flag is required; not exported limits delivery to broadcasts
		// from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(communicateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(communicateReceiver, intentFilter);
		}
		receiverRegistered = true;
		
		Logger2.debug("", "GameSDK registCommunicateReceiver");
	}
	
	private MzBroadCastListener broadCastListener;
	
	private JSONObject payResultJson;
	
	private void unregisterCommunicateReceiver() {
		try {
			
			// Unregistering a receiver that is not registered throws IllegalArgumentException;
			// catching it lets the state reset below still run.
			activity.unregisterReceiver(communicateReceiver);
			
		} catch (IllegalArgumentException e) {
			
			Logger2.debug("", "GameSDK unregistCommunicateReceiver() IllegalArgumentException e: "+ e);
		}
		communicateReceiver = null;
		receiverRegistered = false;
	}
	
	
	/**
	 * Reads the framework's internal activity map by reflection and returns the first record not
	 * marked paused, so the map's iteration order decides between several; any reflection failure
	 * listed below yields null.
	 */
	private Activity findCurrentActivity() {
		
		try {
			Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
			Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
			activitiesField.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
			
			for (Object activityRecord : activities.values()) {
				Class<?> activityRecordClass = activityRecord.getClass();
				Field pausedField = activityRecordClass.getDeclaredField("paused");
				pausedField.setAccessible(true);
				
				if (!pausedField.getBoolean(activityRecord)) {
					Field activityField = activityRecordClass.getDeclaredField("activity");
					activityField.setAccessible(true);
					return (Activity) activityField.get(activityRecord);
				}
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		if (payInstance != null) {
			payInstance.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onNewIntent(Intent intent) {

		if (payInstance != null) {
			payInstance.onNewIntent(intent);
		}
	}
	
	protected void onBroadcastReceived(String payJson, String type, String order, String msg, int index) {
		
		// Only type "other" is handled; for a msg such as "600_A1_timeout", the third part
		// "timeout" becomes retMsg.
		if (type.equals("other")) {
			
			String retMsg = "";
			
			if (msg.contains("_")) {
				
				String[] msgSplit = msg.split("_");
				
				int amount = Integer.valueOf(msgSplit[0]);
				
				if (msgSplit.length > 1) {
					
					String cpOrderId = msgSplit[1];
				}

				if (msgSplit.length > 2) {
					
					retMsg = msgSplit[2];
				}
			}
			
			// Any other order value produces no callback at all.
			if (order.equals("notifyFail")) {
				
				notifyPayResult(index, PayResult.PAY_FAIL, payJson, retMsg);
			} else if (order.equals("notifySuc")) {
				
				notifyPayResult(index, PayResult.PAY_SUCC, payJson, "");
			} else if (order.equals("notifyCancel")) {
				
				notifyPayResult(index, PayResult.PAY_CANCEL, payJson, "");
			}
		}
	}
	
	/**
	 * With payJson, the JSON is parsed and gains payResult and retMsg, so productIndex comes from
	 * that JSON rather than the argument; for example {"productIndex":3} with a fail result and
	 * "x" gives {"productIndex":3,"payResult":fail code,"retMsg":"x"}. Without payJson, a fresh
	 * object is built from the arguments.
	 */
	private void notifyPayResult(int productIndex, int payResultCode, final String payJson, String retMsg) {
		
		Logger2.debug("", "notifyPayResult() payResultCode: " + payResultCode);
		
		if (!TextUtils.isEmpty(payJson)) {
			
			Logger2.debug("", "notifyPayResult() payJson: " + payJson);
			
			try {
				
				payResultJson = new JSONObject(payJson);
				payResultJson.put("payResult", payResultCode);
				payResultJson.put("retMsg", retMsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			
			payResultJson = new JSONObject();
			
			try {
				payResultJson.put("productIndex", productIndex);
				payResultJson.put("payResult", payResultCode);
				payResultJson.put("retMsg", retMsg);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			
			if (payResultJson != null) {
				
				if (payResultJson.has("payResult")) {
					
					Logger2.debug("", "notifyPayResult() payResultJson: " + payResultJson.toString());
					
					// A null listener throws here, and the catch below only logs it.
					payResultListener.onPayResult(payResultJson);
					
				} else {
					
					Logger2.debug("", "notifyPayResult()  payResultJson no payResult  程序出现错误!!!");
					
				}
			} else {
				
				Logger2.debug("", "notifyPayResult()  payResultJson is null  程序出现错误!!!");
			}
		} catch (NullPointerException e) {
			
			Logger2.debug("", "notifyPayResult() NullPointerException e2: " + e);
		}
	}
	
	/**
	 * 开始支付
	 */
	public void startPay(JSONObject object){
		
		Logger2.debug("", "GameSDK startPay,cp传入参数："+ object.toString());

		// Fails immediately with index 0 when the JSON has no productIndex, so the game gets an
		// answer instead of waiting.
		if (payServiceBinder == null) {
			
			int productIndex = object.has("productIndex") ? object.optInt("productIndex") : 0;
			notifyPayResult(productIndex, PayResult.PAY_FAIL, object.toString(), "serviceBinder 初始化未完成,计费失败");
			Logger2.debug("GameSDK", "excutePay() serviceBinder==null");
		} else {
			
			payServiceBinder.pay(object);
		}
		
	}
	
	protected void handleActivateResponse(final ActivateResponse activateResponse){
		
		// Stored before the callback so a pay() made from inside the callback already sees
		// activation as done.
		this.activateResponse = activateResponse;
		//在此只回调用户特定开关是否启用
		if(initListener != null){
			
			initListener.onOpenDark(activateResponse.getCpSwitch().getBuyDescMode(), activateResponse.getCpSwitch().getConfirmBtnMode(),
					activateResponse.getCpSwitch().getSecondConfirmMode(),activateResponse.getCpSwitch().getPopWindowMode(),activateResponse.getCpSwitch().getPitfallMode());
		}
	}
	
	public void login(final GameSDKLoginListener listener){
		if (payInstance != null) {
			payInstance.login(listener);
		}
	}
	
	public void exit(final GameSDKOnExitListener listener){
		if (payInstance != null) {
			payInstance.onExit(listener);
		}
	}
	
	/**
	 * Each check in turn can end the request with a fail result: network, then activation, then
	 * the pop-window switch decides between paying at once and asking first.
	 */
	public void pay(GameSDKPayResultListener payResultListener, JSONObject obj){
		
		this.payResultListener = payResultListener;
		
		if (DeviceInfo.isNetworkConnected(activity)) {
			
			if(activateResponse == null){
				
				Logger2.debug("", "激活尚未成功，无法进行支付");
				
				U8Toast.showToast("网络异常，请检查您的网络或重启游戏");
				// optInt gives 0 when productIndex is missing.
				notifyPayResult(obj.optInt("productIndex"), PayResult.PAY_FAIL, obj.toString(),"初始化未完成,计费失败");
				
			}else{
				
				if (activateResponse.getMzSwitch().getPopWindowState() != MzSwitch.POP_WINDOW_FLAG_ON) {
					
					Logger2.debug("", "无需弹出二次审核弹窗，执行支付");
					
					startPay(obj);
				} else {
					
					Logger2.debug("", "需要弹出二次审核弹窗");
					
					// Posted rather than shown inline, so pay() returns before the user decides;
					// the dialog later either pays or reports a cancel.
					final Message message = new Message();
					message.obj = obj;
					messageHandler.sendMessage(message);
				}
			}
			
		}else{
			
			Logger2.debug("", "网络异常，无法进行支付");
			
			U8Toast.showToast("网络异常，请检查您的网络");
			notifyPayResult(obj.optInt("productIndex"), PayResult.PAY_FAIL, obj.toString(),"网络异常");
			
		}
		
	   
		
		
	}

	
	
	public boolean isSupported(String function){
		if (payInstance != null) {
			return payInstance.isSupport(function);
		}
		return false;
	}
	
	public  void onStart(){
		if (payInstance != null) {
			payInstance.onStart();
		}
	}
	
	public  void onPause(){
		if (onlineTimer != null) {
			onlineTimer.pause();
		}
		if (payInstance != null) {
			payInstance.onPause();
			
		}
	}
	
	public  void onResume(){
		if (onlineTimer != null) {
			onlineTimer.resumeTimer();
		}
		
		// Uses the shared instance; this restores the receiver after onDestroy and rebinds after a
		// disconnect cleared the connection.
		if (instance.receiverRegistered == false) {
			instance.registerCommunicateReceiver();
		}
		if (instance.serviceConnection == null) {
			Logger2.debug("GameSDK", "onResume() serviceConnection==null，重新绑定");
			instance.bindPayService();
		}
		
		if (payInstance != null) {
			payInstance.onResume();
		}
	}
	
	public void onStop(){
		if (payInstance != null) {
			payInstance.onStop();
		}
	}
	
	public  void onDestroy(){
		if (onlineTimer != null) {
			onlineTimer.interrupt();
		}
		
		// Unregistering and unbinding only happen while the receiver is registered, so a second
		// call skips them.
		if ((instance != null) && (instance.receiverRegistered == true)) {
			instance.unregisterCommunicateReceiver();
			
			if (instance.serviceBound) {
				Logger2.debug("GameSDK", "onDestroy()发现serviceBound，解除绑定");
				instance.activity.unbindService(instance.serviceConnection);
				instance.serviceBound = false;
			}
		}
		if (payInstance != null) {
			payInstance.onDestroy();
		}
	}
	
	public  void onRestart(){
		if (payInstance != null) {
			payInstance.onRestart();
		}
	}
	
	public  void logout(){
		if (payInstance != null) {
			payInstance.logout();
		}
	}
	
	public  void switchLogin(){
		if (payInstance != null) {
			payInstance.switchLogin();
		}
	}
	
	public void gamePause(){
		if (payInstance != null) {
			payInstance.gamePause();
		}
	}

}
