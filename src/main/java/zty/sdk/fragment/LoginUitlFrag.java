/*
 * Runs the automatic register-or-login step shown while the SDK signs a player in. On creation it
 * picks credentials (a generated random pair, or the pair held in sdk.info), fills the status
 * views, then posts a message that calls sdk.register or sdk.login two seconds later, depending on
 * sdk.info's type. A success callback reports to the enabled analytics services, saves a
 * NativeAccountInfor through sdk, opens WelcomeLoginFrag and notifies login success. A failure
 * callback hands the credentials back through sdk.info and opens the register or login screen. The
 * autoLogin flag, which the click listener clears, is checked at each stage so that a user who
 * chooses to switch accounts can stop the chain.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sydania.ads.gtch.google.com.playmadsdk.SydaNia;

import com.elsavia.sdk.GismEventBuilder;
import com.elsavia.sdk.GismSDK;
import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.LoginListener;
import zty.sdk.listener.RegisterListener;
import zty.sdk.model.NativeAccountInfor;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Helper;
import zty.sdk.utils.Util_G;

/**
 * Takes back-key events from LoginActivity through LKeyListener, and overrides handleMessage to
 * act on the delayed auto-login message.
 */
public class LoginUitlFrag extends BaseFragment implements LoginActivity.LKeyListener {

	private TextView txt_username,txt_admin_welcome,txt_Tologin;//txt_admin_welcome:显示账号
	private ImageView image_you_or_vip,image_hh;//image_you_or_vip,vip等级
	private LinearLayout layoutToLogin;
	/**
	 * Only the click listener clears this. Each step from handleMessage through the success
	 * callbacks returns early once it is false, so a success that arrives afterwards does not open
	 * the welcome screen.
	 */
	private boolean autoLogin = true;//if(autoLogin){} 自动注册登录为true , if(!autoLogin){} 自动注册登录为fasle
	private String usnStr;//保存帐号、密码
	private String psdStr;//保存帐号、密码
	/**
	 * True only when type is 0 and sdk.info held no credentials, meaning a freshly generated
	 * account. It hides the account text and the switch controls, and it is passed to sdk.register
	 * as its last argument.
	 */
	private boolean isAuto = false;
	/**
	 * The what code of the message that beginLogin posts and handleMessage matches.
	 */
	private int ORDER_AUTOLOGIN = 100;
	/**
	 * Read from sdk.info.getType() in readInfo. Any value other than 0 or 1 leaves the status text
	 * unset and makes doLogin do nothing.
	 */
	private int type = 0;//0：表示注册、1：表示登录
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The layout is resolved by name through Helper rather than through an R constant.
		return inflater
				.inflate(Helper.getLayoutId(activity,"start_main"), container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before init(): readInfo() (via quickRegist) loads usnStr, psdStr, type and isAuto,
		// and init() shows usnStr while show() branches on type and isAuto.
		quickRegist();//快速注册
		init();
		show();
		
	}
	/**
	 * With a generated account (isAuto) the account text is hidden, so the random name is not
	 * displayed. The arrow image and the to-login text both use onClickListener.
	 */
	private void init(){
		txt_admin_welcome = (TextView)findViewById(Helper.getResId(activity, "txt_admin_welcome"));
		layoutToLogin = (LinearLayout)findViewById(Helper.getResId(activity, "layoutToLogin"));
		txt_admin_welcome.setText(usnStr);	
		if(isAuto){
			txt_admin_welcome.setVisibility(View.GONE);
		}
		txt_username = (TextView)findViewById(Helper.getResId(activity, "txt_username"));
		image_you_or_vip = (ImageView)findViewById(Helper.getResId(activity, "image_you_or_vip"));
		image_hh = (ImageView)findViewById(Helper.getResId(activity, "imageView2"));
		txt_Tologin = (TextView)findViewById(Helper.getResId(activity, "txt_Tologin"));
		image_hh.setOnClickListener(onClickListener);
		txt_Tologin.setOnClickListener(onClickListener);
		// The switch-account row is shown only when the SDK instance's isShowChangeAcc allows it.
		if(GameSDK.getOkInstance().isShowChangeAcc){
			layoutToLogin.setVisibility(View.VISIBLE);
		}else{
			layoutToLogin.setVisibility(View.GONE);
		}
	}
	private void show() {
		if(type == 0){//0：表示注册、1：表示登录
			if(isAuto){
				//随机生成账号，等一等
				txt_username.setText("正在为您生成账号...");
				txt_Tologin.setVisibility(View.GONE);
				image_hh.setVisibility(View.GONE);
			}else{
				txt_username.setText("正在注册...");
			}
		}
		if(type == 1){
			txt_username.setText("正在登录...");
		}
		// An isauto of 0 selects the zsvip icons and 1 selects the fzsvip icons; any other value
		// leaves the icon untouched. With no stored account, the two click targets that stop
		// auto-login are hidden.
		if(sdk.account != null){
			if(sdk.account.getIsauto() == 0){
				zsvip_level();
			} 
			if(sdk.account.getIsauto() == 1){
				fzsvip_levle();
			}
		}else{
			txt_Tologin.setVisibility(View.GONE);
			image_hh.setVisibility(View.GONE);
		}
		beginLogin();//是否要自动注册至登录的环节
	
	}
	
	//快速注册
		protected void quickRegist() {
			// A random account: "wks" plus 9 digits from GameSDK.getNo, with an 8-digit password;
			// readInfo() may overwrite both right after.
			usnStr = "wks"+GameSDK.getNo(9);
			psdStr= GameSDK.getNo(8);
			autoLogin = true;
			readInfo();
		}

		/**
		 * Posts ORDER_AUTOLOGIN with a 2000 ms delay, which gives the user two seconds to click
		 * the switch controls before handleMessage starts the request. If autoLogin is already
		 * false, nothing is posted.
		 */
		public void beginLogin() {
			if(autoLogin == true){//false 表示要停止进行自动登录环节
				Util_G.debug_i("LINILQTEST", "要执行自动登录咯，对话框！！");
				handler.sendEmptyMessageDelayed(ORDER_AUTOLOGIN,2*1000);
			}
		}
		
		/**
		 * Puts the login account returned by the server, together with the locally held password,
		 * into sdk.info before opening SaveUsnpsdFrag.
		 */
		private void save(UserInfo userInfo){//保存数据
			SaveUsnpsdFrag saveFrag = new SaveUsnpsdFrag();
			sdk.info.setUsnStr(userInfo.getLoginAccount());
			sdk.info.setPsdStr(psdStr);
			startFragment(saveFrag);
		}
		/**
		 * Dispatches on type: 0 registers with usnStr and psdStr, 1 logs in. showpro is forwarded
		 * only to login; register receives isAuto instead. handleMessage calls this with false.
		 */
		public void doLogin(boolean showpro){
			if(autoLogin == false){//false 表示要停止进行自动登录环节
				Util_G.debug("---------------停止---------------");
			}else if(type == 0){
				System.out.println("---------------你点的注册，账号是："+usnStr);
				welRegister();
			}else if(type == 1){
				System.out.println("---------------你点的登录，账号是："+usnStr);
				System.out.println("------------------"+showpro);
				welLogin(showpro);
			}
		}
		
		private void welLogin(boolean showpro) {
			if(autoLogin == false){//false 表示要停止进行自动登录环节
				Util_G.debug("---------------停止---------------");
				return ;
			}
			// The password for the saved record comes from psdStr, not from userInfo, which
			// supplies only the account name and server-side fields.
			sdk.login(usnStr, psdStr,new LoginListener() {
				
				@Override
				public void onLoginSuccess(UserInfo userInfo) {
					// Checked again because the request may finish after the user has clicked to
					// switch accounts.
					if(autoLogin == false){//false 表示要停止进行自动登录环节
						Util_G.debug("---------------停止---------------");
						return ;
					}
					//设置悬浮按钮是否显示
					Util_G.debug("悬浮按钮开关标志："+userInfo.getHoverFlag());
					// The hover flag and the register-report flag come from the server response
					// and are stored on sdk before the reporting below reads isReportReg.
					sdk.isHoverFlag = userInfo.getHoverFlag();
					sdk.isReportReg = userInfo.getIsReportReg();
					
					SydaNia.getInstance().sendSigninEvent("login", 1);
					// This block runs only when sendJRTTFlag is "1". TeaAgent gets the first five
					// characters of packetId (for example, "1234567" gives "12345"), so packetId
					// needs at least five characters and sdk.aid must parse as an int, or these
					// calls throw.
					if(sdk.sendJRTTFlag.equals("1")){
						Util_G.debug("今日头条上报数据-初始化");
						//根据渠道号截取5位
						TeaAgent.init(TeaConfigBuilder.create(activity).setAppName(sdk.gameName).setChannel(sdk.packetId.substring(0, 5)).setAid(Integer.parseInt(sdk.aid)).createTeaConfig());
						//根据IsReportReg 标志设置，注册数据是否需要上报
						if(sdk.isReportReg.equals("1")){
							EventUtils.setRegister("游戏账号", true);//注册
							Util_G.debug("今日头条上报数据--注册成功");
						}
						EventUtils.setLogin("游戏账号", true);
						Util_G.debug("今日头条上报数据--登录成功");
					}
					
					//-----保存登录信息---------------------------------
					NativeAccountInfor account = new NativeAccountInfor();
					// Builds the record to persist. The VIP level is stored as text (level 3
					// becomes "3"), which is the form that zsvip_level and fzsvip_levle compare
					// against.
					account.setBstatus(userInfo.getB_status());
					account.setUsn(userInfo.getLoginAccount());
					account.setPsd(psdStr);
					account.setPnum(userInfo.getPnum());
					account.setBstatus(userInfo.getB_status());
					account.setIsauto(userInfo.getIsAuto());
					account.setVip_level(Integer.toString(userInfo.getVip_level()));
					account.setUserid(String.valueOf(userInfo.getUserId()));//设置id
					account.setUpdate_username(userInfo.getUPDATE_LOGIN_ACCOUNT());//变更过账号位
					
					//渠道回调的url
					sdk.noturl = userInfo.getNoturl();
					
					// Order matters: save the account, open the welcome screen, mark the session
					// as logged in, then notify with the server's timestamp, account, user id and
					// sign.
					sdk.saveLoginAccount(account);
					WelcomeLoginFrag welcomeLoginFrag = new WelcomeLoginFrag();
					startFragment(welcomeLoginFrag);
					sdk.setLoginedSign(true);	
					
					sdk.notifyLoginSuccess(userInfo.getTimestamp(), userInfo.getLoginAccount(), userInfo.getUserId(), userInfo.getSign());
				}
				
				@Override
				public void onFailure(int errorCode, String errorMessage) {
					// The current credentials and error code 1 go into sdk.info before LoginFrag
					// is opened, and the progress dialog is closed first.
					DialogUtil.closeProgressDialog();
					sdk.makeToast(errorMessage);
					LoginFrag loginfrag = new LoginFrag();
					sdk.info.setPsdStr(psdStr);	
					sdk.info.setUsnStr(usnStr);
					sdk.info.setError(1);
					startFragment(loginfrag);
				}
			},activity,showpro);
			

		}
		
		//注册
		private void welRegister() {
			if(autoLogin == false){//false 表示要停止进行自动登录环节
				Util_G.debug("---------------停止---------------");
				return ;
			}
			// Register passes isAuto where login passes showpro, so a generated account registers
			// with true and reused credentials register with false.
			sdk.register(usnStr, psdStr,new RegisterListener() {
				
				@Override
				public void onRegisterSuccess(UserInfo userInfo) {
					if(autoLogin == false){//false 表示要停止进行自动登录环节
						Util_G.debug("---------------停止---------------");
						return ;
					}
					//快速注册成功，提示给用户显示账号和密码
					//----活动统计-----
					SydaNia.getInstance().sendSignupEvent("register", 1);
					if(sdk.sendJRTTFlag.equals("1")){
						Util_G.debug("今日头条上报数据-初始化");
						//根据渠道号截取5位，与登录时相同
						TeaAgent.init(TeaConfigBuilder.create(activity).setAppName(sdk.gameName).setChannel(sdk.packetId.substring(0, 5)).setAid(Integer.parseInt(sdk.aid)).createTeaConfig());
						EventUtils.setRegister("游戏账号", true);//注册
						Util_G.debug("今日头条上报数据--注册成功");
					}
					if(sdk.sendALHCFlag.equals("1")){
						// Each service is reported only when its own switch is on: the JRTT flag
						// "1", the ALHC flag "1", and isTrack, which is given the user id as text.
						GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType("mobile").build());
						Log.i("alhc_action", "阿里汇川上报数据-注册");
					}
					
					if(sdk.isTrack){
						Tracking.setRegisterWithAccountID(userInfo.getUserId()+"");//accountId为账号id
						Util_G.debug("热云SDK上报数据--注册成功");
					}
					
					sdk.info.setPhoneName("");//置空phoneName
					//设置悬浮按钮是否显示
					Util_G.debug("悬浮按钮开关标志："+userInfo.getHoverFlag());
					sdk.isHoverFlag = userInfo.getHoverFlag();
					//-----保存登录信息---------------------------------
					NativeAccountInfor account = new NativeAccountInfor();
					account.setIsauto(userInfo.getIsAuto());
					account.setUsn(userInfo.getLoginAccount());
					// Unlike the login path, this record carries no phone number and no
					// changed-account flag.
					account.setPsd(psdStr);
					account.setBstatus(userInfo.getB_status());
					account.setVip_level(Integer.toString(userInfo.getVip_level()));
					account.setUserid(String.valueOf(userInfo.getUserId()));

					sdk.saveLoginAccount(account);//-----保存到数据--
					
					// save opens SaveUsnpsdFrag, and the lines right after open WelcomeLoginFrag.
					save(userInfo);//保存注册的帐号密码
					WelcomeLoginFrag welcomeLoginFrag = new WelcomeLoginFrag();
					startFragment(welcomeLoginFrag);
					sdk.setLoginedSign(true);

					sdk.notifyLoginSuccess(userInfo.getTimestamp(), userInfo.getLoginAccount(), userInfo.getUserId(), userInfo.getSign());
				
					
				}

				@Override
				public void onFailure(int errorCode, String errorMessage) {
					// Returns to RegistFrag with the attempted credentials and error code 1 in
					// sdk.info. Unlike the login failure, no progress dialog is closed here.
					sdk.makeToast(errorMessage);
					RegistFrag registFrag = new RegistFrag();
					sdk.info.setPsdStr(psdStr);
					sdk.info.setUsnStr(usnStr);
					sdk.info.setError(1);
					startFragment(registFrag);
				}
			},activity,isAuto);
			

		}
		
		/**
		 * Runs inside quickRegist after the random pair is made. Type 0 keeps the random pair only
		 * when sdk.info has neither a name nor a password. If either is set, both are copied, so
		 * one of them may become null. Type 1 always takes the pair from sdk.info.
		 */
		private void readInfo() {//0：表示注册、1：表示登录
			type = sdk.info.getType();
			if(type == 0){
				isAuto = true;//自动生成账号
				//----判断注册登录进来，是注册还是登录跳转进来---
				//0---从注册跳转过来时，已经进行了注册；从登录跳转过来时，没有进行注册
				String NAME = sdk.info.getUsnStr();	
				String PSD = sdk.info.getPsdStr();
				if(NAME == null && PSD==null){
				}else{//保存了之后到注册界面，点返回键，再进入该界面时，账号密码就不为空，不要进行自动完成注册
					usnStr = NAME;
					psdStr = PSD;
					isAuto = false;//不自动生成账号
				}
			}
			if(type == 1){
				usnStr = sdk.info.getUsnStr();
				psdStr = sdk.info.getPsdStr();
			}
		}
		
		@Override
		public boolean handleMessage(Message msg) {
			// autoLogin is tested again because the click listener may have cleared it during the
			// two-second delay. The switch controls are hidden before the request starts, so they
			// cannot be clicked mid-request.
			if((msg.what == ORDER_AUTOLOGIN) && (autoLogin == true)){//延时执行自动注册登录
				txt_Tologin.setVisibility(View.GONE);
				image_hh.setVisibility(View.GONE);
				doLogin(false);
			}
			// Every message, including ORDER_AUTOLOGIN after it is handled, is also passed to the
			// base handler.
			return super.handleMessage(msg);
		}
		
		/**
		 * Maps the stored VIP level text to an fzsvip_N drawable. "0" or the literal text "null"
		 * give fzsvip_0, and "1" to "12" give the matching image (for example, "7" selects
		 * fzsvip_7). Any other text keeps the current image. The ifs are separate, but at most one
		 * can match.
		 */
		private void fzsvip_levle() {
			System.out.println("---------------------------"+sdk.account.getVip_level());
			if(sdk.account.getVip_level().equals("0")||sdk.account.getVip_level().equals("null")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_0")));
			}
			if(sdk.account.getVip_level().equals("1")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_1")));
			}
			if(sdk.account.getVip_level().equals("2")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_2")));
			}
			if(sdk.account.getVip_level().equals("3")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_3")));
			}
			if(sdk.account.getVip_level().equals("4")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_4")));
			}
			if(sdk.account.getVip_level().equals("5")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_5")));
			}
			if(sdk.account.getVip_level().equals("6")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_6")));
			}
			if(sdk.account.getVip_level().equals("7")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_7")));
			}
			if(sdk.account.getVip_level().equals("8")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_8")));
			}
			if(sdk.account.getVip_level().equals("9")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_9")));
			}
			if(sdk.account.getVip_level().equals("10")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_10")));
			}
			if(sdk.account.getVip_level().equals("11")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_11")));
			}
			if(sdk.account.getVip_level().equals("12")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_12")));
			}
		}

		/**
		 * VIP等级显示
		 */
		private void zsvip_level() {
			// Same mapping as fzsvip_levle but with the zsvip_N drawables; show uses it when the
			// stored account's isauto is 0.
			if(sdk.account.getVip_level().equals("0")||sdk.account.getVip_level().equals("null")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_0")));
			}
			if(sdk.account.getVip_level().equals("1")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_1")));
			}
			if(sdk.account.getVip_level().equals("2")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_2")));
			}
			if(sdk.account.getVip_level().equals("3")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_3")));
			}
			if(sdk.account.getVip_level().equals("4")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_4")));
			}
			if(sdk.account.getVip_level().equals("5")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_5")));
			}
			if(sdk.account.getVip_level().equals("6")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_6")));
			}
			if(sdk.account.getVip_level().equals("7")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_7")));
			}
			if(sdk.account.getVip_level().equals("8")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_8")));
			}
			if(sdk.account.getVip_level().equals("9")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_9")));
			}
			if(sdk.account.getVip_level().equals("10")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_10")));
			}
			if(sdk.account.getVip_level().equals("11")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_11")));
			}
			if(sdk.account.getVip_level().equals("12")){
				image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_12")));
			}
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK://自动注册登录环节中屏蔽返回键
					// Returns true only for the first press of back and false for key repeats.
					// Other keys return false.
					return event.getRepeatCount() == 0;
				default:
					return false;
			}
		}
	/**
	 * A click while sdk.mRequest is set only cancels and clears that request, leaving autoLogin
	 * true. A click with no pending request clears autoLogin and opens QStartFrag.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(sdk.mRequest != null){
				sdk.mRequest.cancelTask();
				sdk.mRequest = null;
			}else{
				autoLogin = false;//停止自动注册登陆环节
				txt_Tologin.setVisibility(View.GONE);
				image_hh.setVisibility(View.GONE);
					QStartFrag qstartFrag = new QStartFrag();
					startFragment(qstartFrag);
			}
		}
	};
}
