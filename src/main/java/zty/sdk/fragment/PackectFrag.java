/*
 * Shows the player's gift-pack page: a layout chosen by screen orientation, a VIP badge, an
 * unread-message count and a WebView that loads the gift page and exposes a JavaScript bridge.
 * onActivityCreated binds the views first, then fills the badge and the unread count, then sets up
 * and loads the WebView. The host activity forwards key presses through the LKeyListener callback,
 * and numeric messages through handleMessage. A message code below 100 records where the user came
 * from, and Back, the back arrow or the back row use that code to choose the fragment to open.
 */
package zty.sdk.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.UnreadNewsListener;
import zty.sdk.model.UnreadNewsInfo;
import zty.sdk.paeser.NewsRows;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ShowVipUtil;
import zty.sdk.utils.Util_G;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class PackectFrag extends BaseFragment implements View.OnClickListener,LoginActivity.LKeyListener {
	private ImageView img_vip,img_smrz,img_xx,img_userimage,img_back;
	private TextView txt_smrz,txt_xx,txt_exit,txt_news_num;
	private LinearLayout lin_smrz,lin_xx,lin_back;
	private WebView web_lb;
	// Origin code taken from handleMessage. It stays 0 until a message arrives, so by default
	// going back opens BuoyFrag.
	private int comeFrom;
	ProgressBar pb;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view=null;
		// Reads the orientation at inflation time, so a landscape device gets "packect_center" and
		// any other orientation gets "packect_center_port". Both layouts must hold the same view
		// ids that initView looks up.
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			 view=inflater.inflate(Helper.getLayoutId(activity, "packect_center"), container, false);
		}else{
			 view=inflater.inflate(Helper.getLayoutId(activity, "packect_center_port"), container, false);
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because showVip and initData use img_vip, web_lb and pb, which
		// it assigns.
		initView();
		showVip();
		showNews();
		initData();
	}
	private void showNews() {
		txt_news_num = (TextView) findViewById(Helper.getResId(activity, "txt_news_num"));
		sdk.selUnreadNews(sdk.account.getUserid(), sdk.account.getUsn(), new UnreadNewsListener() {
			
			@Override
			public void UnreadNewsSucc(UnreadNewsInfo info) {
				if(info.isRet()){
					NewsRows nInfo=JSON.parseObject(info.getRows().toString(), NewsRows.class);
					Util_G.debug(nInfo.getService_sum());
					Util_G.debug(nInfo.getSum());
					// The badge is the sum of both unread counters, for example 2 service messages
					// plus 3 others shows "5". When the sum is 0 the visibility is left as the
					// layout sets it.
					int num=nInfo.getService_sum()+nInfo.getSum();
					Util_G.debug(num);
					if(num!=0){
						txt_news_num.setVisibility(View.VISIBLE);
						txt_news_num.setText(String.valueOf((num)));
					}
				}else{
					// The request answered but reported failure, so its message is shown as a
					// toast.
					sdk.makeToast(info.getMsg());
				}
			}
			
			@Override
			public void UnreadNewsError(int errorCode, String errorMessage) {
				sdk.makeToast(errorMessage);
			}
		}, activity);
	}

	private void showVip() {
		// isauto 0 and 1 pick different level renderers for the same ImageView. Any other value
		// leaves img_vip as the layout sets it.
		if (sdk.account.getIsauto() == 0) {
			ShowVipUtil.zsvip_level(sdk.account.getVip_level(), activity, img_vip);
		}
		if (sdk.account.getIsauto() == 1) {
			ShowVipUtil.fzsvip_levle(sdk.account.getVip_level(), activity, img_vip);
		}
	}

	private void initData() {
		web_lb.getSettings().setJavaScriptEnabled(true);
		web_lb.getSettings().setSupportZoom(true);
		web_lb.getSettings().setBuiltInZoomControls(true);
		web_lb.getSettings().setUseWideViewPort(true);
		web_lb.setWebChromeClient(new WebChromeClient());
		web_lb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		web_lb.getSettings().setJavaScriptEnabled(true);
		web_lb.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		web_lb.getSettings().setUseWideViewPort(true);
		web_lb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 缩放至屏幕的大小
		web_lb.getSettings().setUseWideViewPort(true);
		
		// Caching is turned off above, so each load fetches the page from the network.
		web_lb.loadUrl("https://game.example/sdkweb/gift/gift.html");
		
		// Replaces the plain WebChromeClient set earlier. The bar's max is set to 100 in initView,
		// so it fills along with the progress and is hidden once progress reaches 100.
		web_lb.setWebChromeClient(new WebChromeClient() {
			 //从这开始监听进度节点    
			 @Override    
			 public void onProgressChanged(WebView view, int newProgress) {    
			        pb.setProgress(newProgress);    
			        if(newProgress == 100){    
			            //隐藏加载进度条    
			           pb.setVisibility(View.GONE);
			        }    
			        super.onProgressChanged(view, newProgress);    
			 }
		});
		web_lb.setWebViewClient(new WebViewClient(){
			@Override
			 public void onReceivedError(WebView view, int errorCode,
				      			String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				web_lb.loadUrl("");
				Util_G.debug(errorCode);
				// Only a failed host lookup gets a toast asking the user to connect. Other error
				// codes are only logged.
				if(errorCode==ERROR_HOST_LOOKUP)
				{
					Util_G.debug("没有网络啦..");
					sdk.makeToast("请连接网络后重试");
				}
			 }
		});
		// Page scripts reach the methods of Contact through the global name "ContactJs".
		// JavaScript was enabled above, which the bridge needs.
		web_lb.addJavascriptInterface(new Contact(), "ContactJs");
	}

	private void initView() {
		
		txt_exit=(TextView) findViewById(Helper.getResId(activity, "txt_exit"));
		txt_exit.setOnClickListener(this);
		
		img_vip = (ImageView) findViewById(Helper.getResId(activity, "img_vip"));
		img_smrz = (ImageView) findViewById(Helper.getResId(activity, "img_smrz"));
		img_xx = (ImageView) findViewById(Helper.getResId(activity, "img_xx"));
		web_lb = (WebView) findViewById(Helper.getResId(activity, "web_lb"));
		pb=(ProgressBar) findViewById(Helper.getResId(activity, "pb"));
		// Matches the 0–100 range that onProgressChanged reports, so progress values map straight
		// onto the bar.
		pb.setMax(100);
		
		txt_smrz = (TextView) findViewById(Helper.getResId(activity, "txt_smrz"));
		txt_xx = (TextView) findViewById(Helper.getResId(activity, "txt_xx"));
		lin_smrz = (LinearLayout) findViewById(Helper.getResId(activity, "lin_smrz"));
		lin_xx = (LinearLayout) findViewById(Helper.getResId(activity, "lin_xx"));
		
		img_back=(ImageView) findViewById(Helper.getResId(activity, "img_back"));
		lin_back=(LinearLayout) findViewById(Helper.getResId(activity, "lin_back"));
		img_userimage=(ImageView) findViewById(Helper.getResId(activity, "img_userimage"));
		img_userimage.setOnClickListener(this);
		img_back.setOnClickListener(this);
		lin_back.setOnClickListener(this);
		
		img_smrz.setOnClickListener(this);
		img_xx.setOnClickListener(this);
		txt_smrz.setOnClickListener(this);
		txt_xx.setOnClickListener(this);
		lin_smrz.setOnClickListener(this);
		lin_xx.setOnClickListener(this);
		
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goback();
			break;
		}
		// Returns false in every case, so the key is reported as not consumed even after goback
		// runs.
		return false;
	}
	private void goback()
	{
		System.out.println("------------------"+ comeFrom );
		// Codes 0 and 2 both open BuoyFrag, and 3 through 8 each open their own fragment. Codes 1
		// and 9 to 99 do nothing, so Back then stays on this page.
		if (comeFrom == 2) {
			BuoyFrag buoyFrag = new BuoyFrag();
			startFragment(buoyFrag);
			
		} else if (comeFrom == 0) {
			BuoyFrag buoyFrag = new BuoyFrag();
			startFragment(buoyFrag);
		} else if (comeFrom == 3) {
			NewsCenterFrag newsCenterFrag = new NewsCenterFrag();
			startFragment(newsCenterFrag);
		} else if (comeFrom == 4) {
			BuoyChangePsdFrag buoyChangePsdFrag = new BuoyChangePsdFrag();
			startFragment(buoyChangePsdFrag);
		} else if (comeFrom == 5) {
			BuoyMZPayFrag buoyMZPayFrag = new BuoyMZPayFrag();
			startFragment(buoyMZPayFrag);
		} else if (comeFrom == 6) {
			BuoyBindFrag buoyBindFrag = new BuoyBindFrag();
			startFragment(buoyBindFrag);
		} else if (comeFrom == 7) {
			BuoyUpgradeFrag buoyUpgradeFrag = new BuoyUpgradeFrag();
			startFragment(buoyUpgradeFrag);
		} else if (comeFrom == 8) {
			BuoyAgreementFrag buoyAgreementFrag = new BuoyAgreementFrag();
			startFragment(buoyAgreementFrag);
		}
	}
	@Override
	public void onClick(View v) {
		int tempId = v.getId();
		if (tempId == Helper.getResId(activity, "img_back")||tempId==Helper.getResId(activity, "lin_back")) {
			goback();
		}
		else if(tempId==Helper.getResId(activity, "txt_exit"))
		{
			activity.finish();
		}
		else if(tempId==Helper.getResId(activity, "img_userimage"))
		{
			BuoyFrag buoyfrag=new BuoyFrag();
			startFragment(buoyfrag);
		} else if (tempId == Helper.getResId(activity, "lin_xx") || tempId == Helper.getResId(activity, "img_xx")
				|| tempId == Helper.getResId(activity, "txt_xx")) {
			NewsCenterFrag centerFrag = new NewsCenterFrag();
			// Sends code 2 to the new fragment's handler before starting it. In this class the
			// same pattern sets comeFrom, because handleMessage treats any code below 100 as an
			// origin.
			centerFrag.handler.sendEmptyMessage(2);
			startFragment(centerFrag);
		} else if (tempId == Helper.getResId(activity, "lin_smrz") || tempId == Helper.getResId(activity, "txt_smrz")
				|| tempId == Helper.getResId(activity, "img_smrz")) {
			BuoyRealNameFrag realNameFrag = new BuoyRealNameFrag();
			realNameFrag.handler.sendEmptyMessage(1);
			startFragment(realNameFrag);
		} 
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only codes below 100 are stored as the origin, for example what=5 makes Back open
		// BuoyMZPayFrag. Higher codes go on to the base class without changing comeFrom.
		if (msg.what < 100)
		{
			comeFrom = msg.what;
		}
		return super.handleMessage(msg);
	}
	// Bridge object for the gift page's scripts. Its methods run on the WebView's JavaScript
	// thread and read the SDK's shared account and game state.
	private final class Contact
	{
		@JavascriptInterface
		public String getUsername() {
			return sdk.account.getUsn();
		}
		@JavascriptInterface
		public int getGameid() {
			// Integer.valueOf throws NumberFormatException if gameId is not a decimal integer
			// string.
			return Integer.valueOf(sdk.gameId);
		}
		@JavascriptInterface
		public void getUserIcon() {

		}
		@JavascriptInterface
		public void copyToClipboard(String giftCode) {
			System.out.println("-----------------"+giftCode);
			ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); 
			// Copies the trimmed code to the clipboard, but the toast shows the code as received,
			// with any surrounding spaces.
			cmb.setText(giftCode.trim()); 
			sdk.makeToast(giftCode);
		}
		@JavascriptInterface
		public void getGameName() {

		}

	}

	
	
}
