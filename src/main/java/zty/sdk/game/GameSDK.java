package zty.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PayActivity;
import zty.sdk.db.NativeAccountDao;
import zty.sdk.http.HttpCallback;
import zty.sdk.http.CanOrderPayHttpCb;
import zty.sdk.http.HttpRequest;
import zty.sdk.http.OnlineTimeHttpCb;
import zty.sdk.http.RealNameHttpCb;
import zty.sdk.http.RealNameLoginHttpCb;
import zty.sdk.http.ResponseParser;
import zty.sdk.http.SubCardHttpCb;
import zty.sdk.http.reportCostHttpCb;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.FindPswListener;
import zty.sdk.listener.GameSDKLoginListener;
import zty.sdk.listener.GameSDKPayResultListener;
import zty.sdk.listener.IdentifyCodeListener;
import zty.sdk.listener.LoginListener;
import zty.sdk.listener.RealNameListener;
import zty.sdk.listener.RefreshOnlineTimeLinstener;
import zty.sdk.listener.RegisterListener;
import zty.sdk.listener.RequestCodeListener;
import zty.sdk.listener.SimpleListener;
import zty.sdk.listener.SubCardListener;
import zty.sdk.listener.UnreadNewsListener;
import zty.sdk.listener.UserFloatListener;
import zty.sdk.listener.selMZbalanceListener;
import zty.sdk.model.IdentifyCode;
import zty.sdk.model.ImagePath;
import zty.sdk.model.InitializeResult;
import zty.sdk.model.NativeAccountInfor;
import zty.sdk.model.PayResultInfo;
import zty.sdk.model.UnreadNewsInfo;
import zty.sdk.model.PayWaySign;
import zty.sdk.model.UserInfo;
import zty.sdk.model.UserModelInfo;
import zty.sdk.model.em.PayInfoEnum;
import zty.sdk.paeser.CanOrderPayParser;
import zty.sdk.paeser.IdentifyCodeParser;
import zty.sdk.paeser.IdentifyregParser;
import zty.sdk.paeser.InitializeResultParser;
import zty.sdk.paeser.MZbalanceParser;
import zty.sdk.paeser.OnlineTimeParser;
import zty.sdk.paeser.PayFloatPaser;
import zty.sdk.paeser.RealNameParser;
import zty.sdk.paeser.SubCardParser;
import zty.sdk.paeser.UnreadNewsParser;
import zty.sdk.paeser.UserInfoParser;
import zty.sdk.paeser.subQuestionParser;
import zty.sdk.paeser.reportCostParser;
import zty.sdk.utils.GATUtils;
import zty.sdk.utils.Helper;
import zty.sdk.utils.Util_G;

/**
 * The zty channel SDK ("wks"): its settings, the session of the logged-in account, the login screens and
 * the calls to its server. The settings are the manifest's ZTY_* meta-data.
 */
public class GameSDK {

	/** The zty SDK's server: the address of each of its calls starts with it. */
	public static final String SERVER = "http://sdk.wks.example/wks/";
	public static final String URL_INIT = SERVER + "init.do";
	public static final String URL_LOGIN = SERVER + "login.do";
	public static final String URL_REGISTER = SERVER + "register.do";
	public static final String URL_ROLE = SERVER + "role.do";
	public static final String URL_REAL_NAME = SERVER + "realName.do";
	public static final String URL_CAN_ORDER_PAY = SERVER + "canOrderPay.do";
	public static final String URL_SUB_CARD = SERVER + "subCard.do";
	public static final String URL_ONLINE_TIME = SERVER + "onlineTime.do";
	public static final String URL_UPGRADE = SERVER + "upgrade.do";
	/** How often a logged-in player's online time goes to the server (anti-addiction). */
	public static final long ONLINE_TIME_PERIOD = 5 * 60 * 1000;
	/** The server's result code for success. */
	public static final String RESULT_OK = "000";

	private static GameSDK instance;

	public UserModelInfo info = new UserModelInfo();
	public NativeAccountInfor account;
	public boolean isShowChangeAcc;
	public String sendJRTTFlag = "0";
	public String sendALHCFlag = "0";
	public boolean isTrack;
	public int requestAmount;
	public String coinName;
	public String cpOrderId;
	public String gameName = "";
	public String gameId = "";
	public String packetId = "";
	public String aid = "0";
	public String is_logo = "0";
	public boolean isRealName;
	public boolean isForceAuthen;
	public boolean isRealAuthorization;
	public String authHeadMsg;
	public boolean isChild;
	/** Cleared when the server ends a minor's play for the day (OnlineTimeHttpCb): logins are refused with banMessage. */
	public boolean canLogin = true;
	public String banMessage;
	public boolean isWarningShow;
	public boolean is_show;
	public boolean isFirstIn = true;
	public String noturl = "";
	public String isHoverFlag = "0";
	public String isReportReg = "0";
	public int mzbalance;
	public boolean is_MZBsel;
	public boolean isBuoyChange;
	public boolean isMzCharge;
	public HttpRequest<?> mRequest;
	/** The last online-time answer: its IsMan and the time played as the server counts it. */
	public String isMan;
	public String serverOnlineTime;

	private Activity activity;
	private GameSDKLoginListener loginListener;
	private GameSDKPayResultListener payResultListener;
	private NativeAccountDao accountDao;
	private String deviceId = "";
	private boolean logined;
	private boolean portrait;
	private RefreshOnlineTimeLinstener refreshOnlineTimeLinstener;
	private final Handler timer = new Handler(Looper.getMainLooper());
	private long onlineSince;
	private final Runnable onlineTimeTask = new Runnable() {
		@Override
		public void run() {
			Map<String, String> params = params();
			params.put("onlineTime", String.valueOf(onlineSeconds()));
			new HttpRequest<>(URL_ONLINE_TIME, params, new OnlineTimeParser(), new OnlineTimeHttpCb(activity)).send(null);
			timer.postDelayed(this, ONLINE_TIME_PERIOD);
		}
	};

	public static GameSDK getOkInstance() {
		if (instance == null) {
			instance = new GameSDK();
		}
		return instance;
	}

	/**
	 * Keeps the game's activity and listener, reads the settings, asks the server for the device id and
	 * starts the analytics when its switch is on. debug turns the SDK's log on.
	 */
	public static void initSDK(Activity activity, GameSDKLoginListener listener, boolean portrait, boolean debug) {
		GameSDK sdk = getOkInstance();
		sdk.activity = activity;
		sdk.loginListener = listener;
		sdk.portrait = portrait;
		Util_G.debug = debug;
		sdk.accountDao = new NativeAccountDao(activity.getApplicationContext());
		try {
			Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			sdk.gameId = String.valueOf(meta.get("ZTY_GAME_ID"));
			sdk.packetId = String.valueOf(meta.get("ZTY_PACKET_ID"));
			sdk.aid = String.valueOf(meta.get("ZTY_AID"));
			sdk.gameName = String.valueOf(meta.get("ZTY_APP_NAME"));
			sdk.is_logo = String.valueOf(meta.get("ZTY_LOGO"));
			sdk.sendJRTTFlag = String.valueOf(meta.get("ZTY_JRTT"));
			sdk.sendALHCFlag = String.valueOf(meta.get("ZTY_ALHC"));
			sdk.isTrack = "1".equals(String.valueOf(meta.get("ZTY_TRACK")));
		} catch (Exception e) {
			Util_G.debug_e("GameSDK", "no zty settings in the manifest: " + e);
		}
		if ("1".equals(sdk.sendALHCFlag)) {
			GATUtils.initGDTSDK(activity.getApplication());
		}
		Map<String, String> params = sdk.params();
		params.put("model", Build.MODEL);
		params.put("os", Build.VERSION.RELEASE);
		new HttpRequest<InitializeResult>(URL_INIT, params, new InitializeResultParser(), new HttpCallback<InitializeResult>() {
			@Override
			public void onSuccess(InitializeResult result) {
				if (result != null) {
					getOkInstance().deviceId = result.getDeviceId();
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				Util_G.debug_e("GameSDK", "init: " + errorMessage);
			}
		}).send(null);
	}

	/** Opens the login: the last account on this device logs in again, else a guest account is made. */
	public static void Login(GameSDKLoginListener listener) {
		GameSDK sdk = getOkInstance();
		sdk.loginListener = listener;
		sdk.account = sdk.accountDao.getLastAccount();
		sdk.isShowChangeAcc = sdk.account != null;
		sdk.info.setType(sdk.account != null ? 1 : 0);
		sdk.info.setUsnStr(sdk.account != null ? sdk.account.getUsn() : null);
		sdk.info.setPsdStr(sdk.account != null ? sdk.account.getPsd() : null);
		sdk.activity.startActivity(new Intent(sdk.activity, LoginActivity.class));
	}

	/** After a logout: opens the login at the choice of another account. */
	public static void ChangeLogin(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class).putExtra(LoginActivity.EXTRA_CHANGE, true));
	}

	/** The exit dialog: confirm tells exitListener, cancel tells quitListener; both get o. */
	public static void showExitDialog(Activity activity, final ExitListener exitListener, final ExitQuitListener quitListener, final Object o) {
		new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？").setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitListener.onExit(o);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						quitListener.onExitQuit(o);
					}
				}).show();
	}

	/** Sends the player's role to the server. */
	public static void sendRole(String serverId, String serverName, String roleName, int roleLevel) {
		GameSDK sdk = getOkInstance();
		Map<String, String> params = sdk.params();
		params.put("serverId", serverId);
		params.put("serverName", serverName);
		params.put("roleName", roleName);
		params.put("roleLevel", String.valueOf(roleLevel));
		new HttpRequest<String>(URL_ROLE, params, new ResponseParser<String>() {
			@Override
			public String getResponse(String response) {
				return response;
			}
		}, new HttpCallback<String>() {
			@Override
			public void onSuccess(String object) {
				Util_G.debug_i("GameSDK", "role sent: " + object);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				Util_G.debug_e("GameSDK", "role not sent: " + errorMessage);
			}
		}).send(null);
	}

	// ---- pay (zty.sdk.activity.PayActivity asks the channels) ----
	public static final String URL_PAY_WAY = SERVER + "payWay.do";
	/** A channel's order: URL_PAY + "alipay_now.do", "wxpay_hy.do", … */
	public static final String URL_PAY = SERVER + "pay/";
	public static final String URL_REPORT_COST = SERVER + "reportCost.do";
	/** The channels of the pay ways, from the server (PayPreMessage). */
	public List<PayWaySign> paywaysign = new ArrayList<>();
	/** The way picked: "alipay" or "wxpay". */
	public String payway;
	private JSONObject payJson = new JSONObject();

	/**
	 * Takes the game's order and the listener of its result, then checks the real name (and whether the
	 * account may order) before the pay page opens.
	 */
	public static void startPay(Activity activity, JSONObject payJson, GameSDKPayResultListener listener) {
		GameSDK sdk = getOkInstance();
		sdk.activity = activity;
		sdk.payResultListener = listener;
		sdk.payJson = payJson;
		sdk.requestAmount = payJson.optInt("requestAmount");
		sdk.coinName = payJson.optString("coinName");
		sdk.cpOrderId = payJson.optString("cpOderId");
		sdk.isMzCharge = false;
		sdk.isRealName(new Intent(activity, PayActivity.class), activity, true);
	}

	/**
	 * An MZ-coin top-up of amount yuan, which is no game order: the pay page orders it (isMzCharge) through the way
	 * picked, and its result goes to listener instead of the game's.
	 */
	public void mzCharge(Activity activity, int amount, GameSDKPayResultListener listener) {
		payResultListener = listener;
		isMzCharge = true;
		requestAmount = amount;
		coinName = "拇指币";
		cpOrderId = "";
		payJson = new JSONObject(Collections.singletonMap("requestAmount", amount));
		activity.startActivity(new Intent(activity, PayActivity.class));
	}

	public void savePayway(String payway) {
		this.payway = payway;
	}

	/** The parameters of a pay call: those of every call and the game's order. */
	public Map<String, String> payParams() {
		Map<String, String> params = params();
		for (Iterator<String> keys = payJson.keys(); keys.hasNext(); ) {
			String key = keys.next();
			params.put(key, payJson.optString(key));
		}
		return params;
	}

	/** Reports a paid amount (yuan) to the server, for the ad attribution; the answer is not used. */
	public static void reportCostS(Context context, int amount) {
		Map<String, String> params = getOkInstance().payParams();
		params.put("amount", String.valueOf(amount));
		new HttpRequest<>(URL_REPORT_COST, params, new reportCostParser(), new reportCostHttpCb()).send(null);
	}

	public static void onPause(Context context) {
		Util_G.debug_i("GameSDK", "onPause");
		getOkInstance().showFloat(false);
	}

	public static void onResume(Context context) {
		Util_G.debug_i("GameSDK", "onResume");
		getOkInstance().showFloat(true);
	}

	/** n random digits. */
	public static String getNo(int n) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/** The parameters every call sends: the game, the channel, the device and the account. */
	private Map<String, String> params() {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("gameId", gameId);
		params.put("packetId", packetId);
		params.put("deviceId", deviceId);
		if (account != null) {
			params.put("usn", account.getUsn());
			params.put("userId", account.getUserid());
		}
		return params;
	}

	public void login(String usn, String psd, LoginListener listener, Activity activity, boolean showProgress) {
		sendUser(URL_LOGIN, usn, psd, params(), listener, null, showProgress ? activity : null);
	}

	/** Registers usn; isAuto marks a generated guest account. */
	public void register(String usn, String psd, RegisterListener listener, Activity activity, boolean isAuto) {
		Map<String, String> params = params();
		params.put("isAuto", isAuto ? "1" : "0");
		sendUser(URL_REGISTER, usn, psd, params, null, listener, null);
	}

	/**
	 * Upgrades the logged-in guest account (by its userId) to the account usn with its password and bound phone; on
	 * success the account on this device becomes the upgraded one before the listener hears it.
	 */
	public void upgrade(String usn, final String psd, String phone, final LoginListener listener, Activity activity) {
		Map<String, String> params = params();
		params.put("pnum", phone);
		sendUser(URL_UPGRADE, usn, psd, params, new LoginListener() {
			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				account.setUsn(userInfo.getLoginAccount());
				account.setPsd(psd);
				account.setPnum(userInfo.getPnum());
				account.setBstatus(userInfo.getB_status());
				account.setIsauto(userInfo.getIsAuto());
				saveLoginAccount(account);
				listener.onLoginSuccess(userInfo);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				listener.onFailure(errorCode, errorMessage);
			}
		}, null, null);
	}

	/**
	 * Sends a login (to login) or a register (to register), kept in mRequest while it runs. Result "000" is
	 * success, anything else a failure with the server's message. While canLogin is false, a login or register fails
	 * at once with banMessage.
	 */
	private void sendUser(String url, String usn, String psd, Map<String, String> params, final LoginListener login,
			final RegisterListener register, Activity progress) {
		params.put("usn", usn);
		params.put("psd", psd);
		HttpCallback<UserInfo> callback = new HttpCallback<UserInfo>() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				if (userInfo == null) {
					onFailure(4001, "访问网络成功但是返回信息有异常");
				} else if (!RESULT_OK.equals(userInfo.getResult())) {
					onFailure(-1, userInfo.getMessage());
				} else if (login != null) {
					mRequest = null;
					login.onLoginSuccess(userInfo);
				} else {
					mRequest = null;
					register.onRegisterSuccess(userInfo);
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				mRequest = null;
				if (login != null) {
					login.onFailure(errorCode, errorMessage);
				} else {
					register.onFailure(errorCode, errorMessage);
				}
			}
		};
		if (!canLogin && !URL_UPGRADE.equals(url)) {
			callback.onFailure(-1, banMessage);
			return;
		}
		mRequest = new HttpRequest<UserInfo>(url, params, new UserInfoParser(), callback).send(progress);
	}

	/** The account is now the logged-in one and the last one on this device. */
	public void saveLoginAccount(NativeAccountInfor account) {
		this.account = account;
		accountDao.save(account);
	}

	/** The phone binding of the logged-in account changed. */
	public void onBstatusChange(String bstatus, String phone) {
		account.setBstatus(bstatus);
		account.setPnum(phone);
		accountDao.upBindstate(account.getUsn(), bstatus);
		accountDao.upUserPnum(account.getUsn(), phone);
	}

	/** Logged in, the online-time timer runs; logged out, it stops. */
	public void setLoginedSign(boolean logined) {
		this.logined = logined;
		stopTimer();
		if (logined) {
			onlineSince = SystemClock.elapsedRealtime();
			timer.postDelayed(onlineTimeTask, ONLINE_TIME_PERIOD);
		}
	}

	public void stopTimer() {
		timer.removeCallbacks(onlineTimeTask);
	}

	/** Seconds played since the login. */
	private long onlineSeconds() {
		return (SystemClock.elapsedRealtime() - onlineSince) / 1000;
	}

	public void setRefreshOnlineTimeLinstener(RefreshOnlineTimeLinstener listener) {
		refreshOnlineTimeLinstener = listener;
	}

	/** Keeps the online-time answer and tells the listener the time played as the server counts it and since the login. */
	public void refreshOnlineTime(String isMan, String onlineTime) {
		this.isMan = isMan;
		serverOnlineTime = onlineTime;
		if (refreshOnlineTimeLinstener != null) {
			refreshOnlineTimeLinstener.onRefresh(onlineTime, String.valueOf(onlineSeconds()));
		}
	}

	public boolean isLogined() {
		return logined;
	}

	public void notifyLoginSuccess(String timestamp, String loginAccount, int userId, String sign) {
		loginListener.onLoginSucess(timestamp, loginAccount, userId, sign);
		showFloat(true);
	}

	public void notifyLoginCancelled() {
		loginListener.onLoginCancelled();
	}

	public void notifyLogoutSuccess() {
		setLoginedSign(false);
		showFloat(false);
		loginListener.onLogoutSucess();
	}

	/** Asks the server whether the account still has to give its real name (CardInfo), for the listener. */
	public void isRealName(Intent intent, Activity activity, RealNameListener listener) {
		new HttpRequest<>(URL_REAL_NAME, params(), new RealNameParser(), new RealNameLoginHttpCb(activity, listener)).send(null);
	}

	/**
	 * The same query before a page or a pay: the intent opens, or for a pay (isPay) the server's PayNonageFlag may
	 * send it through the order check first.
	 */
	public void isRealName(Intent intent, Activity activity, boolean isPay) {
		new HttpRequest<>(URL_REAL_NAME, params(), new RealNameParser(), new RealNameHttpCb(intent, activity, isPay)).send(null);
	}

	/** Asks the server whether this account may order requestAmount; allowed, the intent (the pay page) opens. */
	public void canOrderPay(Activity activity, Intent intent) {
		Map<String, String> params = params();
		params.put("requestAmount", String.valueOf(requestAmount));
		new HttpRequest<>(URL_CAN_ORDER_PAY, params, new CanOrderPayParser(), new CanOrderPayHttpCb(activity, intent)).send(null);
	}

	/** Submits the real name and ID number of the account usn. */
	public void subCard(String name, String idCard, String usn, String gameId, boolean isLogin, SubCardListener listener,
			Activity activity) {
		Map<String, String> params = params();
		params.put("usn", usn);
		params.put("gameId", gameId);
		params.put("name", name);
		params.put("idCard", idCard);
		params.put("isLogin", isLogin ? "1" : "0");
		new HttpRequest<>(URL_SUB_CARD, params, new SubCardParser(), new SubCardHttpCb(listener, activity)).send(null);
	}

	public void notifyPayResult(PayInfoEnum.PayResult result, String msg) {
		PayResultInfo info = new PayResultInfo();
		info.retCode = result;
		info.retMsg = msg;
		payResultListener.onPayResult(info);
	}

	public void makeToast(String msg) {
		Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	// ---- the personal centre (the buoy): its float entry and its calls ----
	public static final String URL_FLOAT = SERVER + "userFloat.do";
	public static final String URL_MZ_BALANCE = SERVER + "mzBalance.do";
	public static final String URL_UNREAD_NEWS = SERVER + "unreadNews.do";
	public static final String URL_GET_CODE = SERVER + "getCode.do";
	public static final String URL_CHECK_CODE = SERVER + "checkCode.do";
	public static final String URL_CHANGE_PSD = SERVER + "changePsd.do";
	public static final String URL_PAY_RECORD = SERVER + "payRecord.do";
	public static final String URL_QUESTION = SERVER + "question.do";
	public static final String URL_NEWS_IMG = SERVER + "newsImg.do";
	public static final String URL_AGREEMENT = SERVER + "agreement.html";

	/** Images of the news page waiting for their upload. */
	public List<ImagePath> imagePaths = new ArrayList<>();
	private View floatView;

	/**
	 * Shows (show) or hides the float entry over the game's screen (made anew for a new game activity); it shows only
	 * while an account is logged in and the server's hover flag is "1". A tap opens the personal centre.
	 */
	private void showFloat(boolean show) {
		show = show && logined && "1".equals(isHoverFlag);
		if (show && (floatView == null || floatView.getContext() != activity)) {
			TextView entry = new TextView(activity);
			entry.setId(Helper.getResId(activity, "zty_float"));
			entry.setText("个人中心");
			entry.setBackgroundResource(Helper.getResDraw(activity, "float_dark"));
			entry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openCentre();
				}
			});
			((ViewGroup) activity.getWindow().getDecorView()).addView(entry, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
			floatView = entry;
		}
		if (floatView != null) {
			floatView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/** Gets the account's state for the float (UserFloatListener), which then opens the centre after the real-name check. */
	private void openCentre() {
		Intent intent = new Intent(activity, LoginActivity.class).putExtra(LoginActivity.EXTRA_BUOY, true);
		new HttpRequest<>(URL_FLOAT, params(), new PayFloatPaser(), simple(new UserFloatListener(activity, intent))).send(activity);
	}

	/** Hands a request's result to a SimpleListener; a null result is its failure 4001. */
	private static <T> HttpCallback<T> simple(final SimpleListener listener) {
		return new HttpCallback<T>() {
			@Override
			public void onSuccess(T object) {
				if (object == null) {
					onFailure(4001, "访问网络成功但是返回信息有异常");
				} else {
					listener.onSimpleCallSuccess(object);
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				listener.onFailure(errorCode, errorMessage);
			}
		};
	}

	private Map<String, String> params(String... pairs) {
		Map<String, String> params = params();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return params;
	}

	public void selUnreadNews(String userId, String usn, final UnreadNewsListener listener, Activity activity) {
		new HttpRequest<>(URL_UNREAD_NEWS, params("userId", userId, "usn", usn), new UnreadNewsParser(), simple(new SimpleListener() {
			@Override
			public void onSimpleCallSuccess(Object info) {
				listener.UnreadNewsSucc((UnreadNewsInfo) info);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				listener.UnreadNewsError(errorCode, errorMessage);
			}
		})).send(null);
	}

	public void selMZbalance(String usn, final selMZbalanceListener listener) {
		new HttpRequest<>(URL_MZ_BALANCE, params("usn", usn), new MZbalanceParser(), simple(new SimpleListener() {
			@Override
			public void onSimpleCallSuccess(Object balance) {
				listener.selMZbalanceSuccess(balance);
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				listener.selMZbalanceFailure(errorCode, errorMessage);
			}
		})).send(null);
	}

	/** Asks the server to send an SMS code to phone for action ("bind"); result "000" is sent. */
	public void getIdenticode(String usn, String phone, String psd, String action, final RequestCodeListener listener, Activity activity) {
		new HttpRequest<>(URL_GET_CODE, params("usn", usn, "phone", phone, "psd", psd, "action", action), new IdentifyCodeParser(),
				codeCallback(listener, null)).send(activity);
	}

	/** Checks the code the player typed (in code) for action; result "000" is right. */
	public void doIdentifyCode(IdentifyCode code, String action, final IdentifyCodeListener listener, Activity activity) {
		new HttpRequest<>(URL_CHECK_CODE, params("code", code.getCode(), "addDate", code.getAddDate(), "addTime", code.getAddTime(),
				"action", action), new IdentifyregParser(), codeCallback(null, listener)).send(activity);
	}

	private static HttpCallback<IdentifyCode> codeCallback(final RequestCodeListener request, final IdentifyCodeListener identify) {
		return new HttpCallback<IdentifyCode>() {
			@Override
			public void onSuccess(IdentifyCode code) {
				if (code == null) {
					onFailure(4001, "访问网络成功但是返回信息有异常");
				} else if (!RESULT_OK.equals(code.getResult())) {
					fail(code.getResult(), code.getMessage());
				} else if (request != null) {
					request.onRequestCodeSuccess(code);
				} else {
					identify.onIdentifyCodeSuccess(code);
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				fail(String.valueOf(errorCode), errorMessage);
			}

			private void fail(String errorCode, String message) {
				if (request != null) {
					request.onRequestCodeFailure(errorCode, message);
				} else {
					identify.onIdentifyCodeFailure(errorCode, message);
				}
			}
		};
	}

	public void changePsd(String oldPsd, String newPsd, final FindPswListener listener, Activity activity) {
		new HttpRequest<>(URL_CHANGE_PSD, params("psd", oldPsd, "newPsd", newPsd), new IdentifyregParser(), new HttpCallback<IdentifyCode>() {
			@Override
			public void onSuccess(IdentifyCode answer) {
				if (answer != null && RESULT_OK.equals(answer.getResult())) {
					listener.onFindPswSuccess(answer.getMessage());
				} else {
					listener.onFindPswFailure(answer == null ? "访问网络成功但是返回信息有异常" : answer.getMessage());
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				listener.onFindPswFailure(errorMessage);
			}
		}).send(activity);
	}

	/** The account's top-ups, one line a record (text). */
	public void payRecord(SimpleListener listener) {
		new HttpRequest<>(URL_PAY_RECORD, params(), new ResponseParser<String>() {
			@Override
			public String getResponse(String response) {
				try {
					JSONArray rows = new JSONObject(response).getJSONArray("rows");
					StringBuilder text = new StringBuilder();
					for (int i = 0; i < rows.length(); i++) {
						JSONObject row = rows.getJSONObject(i);
						text.append(row.getString("date")).append("  ").append(row.getInt("amount")).append("元  ")
								.append(row.getString("state")).append('\n');
					}
					return text.toString();
				} catch (JSONException e) {
					return null;
				}
			}
		}, simple(listener)).send(null);
	}

	/** A question to the service; the listener gets the QuestionInfo. */
	public void subQuestion(String content, SimpleListener listener, Activity activity) {
		new HttpRequest<>(URL_QUESTION, params("content", content), new subQuestionParser(), simple(listener)).send(activity);
	}
}
