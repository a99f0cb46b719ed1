/*
 * Shows a confirmation dialog before a charge, filled with the game name, item, price, support
 * phone and description, and forwards button taps to listeners supplied by the caller. The caller
 * builds it with a theme, calls bindData with the pay info JSON and the activation response, sets
 * both listeners, and then shows it. The layout and views are looked up by resource name at run
 * time through ResourceHelper. The host app must therefore ship a layout named mz_dialog with the
 * view ids used here.
 */
package zty.sdk.online.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;

import zty.sdk.online.model.ActivateResponse;

/**
 * 确认扣费的dialog
 *
 */
public class SecondReviewDialog extends Dialog {
	/**
	 * bindData() must run before the dialog is shown. Both listeners must be set before a button
	 * is tapped, since the click handlers call them directly.
	 */
	private OnCloseListener cancelListener;
	private OnConfirmListener confirmListener;
	private Context context;

	/**
	 * 创建一个自定义的dialog
	 * @param context 上下文
	 * @param theme 主题
	 */
	public SecondReviewDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}


	/**
	 * 填充数据
	 * @param payInfo 支付信息
	 * @param activateResponse 激活信息
	 */
	public void bindData(JSONObject payInfo,ActivateResponse activateResponse){
		setContentView(ResourceHelper.getLayoutId(context, "mz_dialog"));
		Button confirm = (Button) findViewById(ResourceHelper.getViewId(context, "confirm_btn"));
		Button cancel = (Button) findViewById(ResourceHelper.getViewId(context, "cancel_btn"));
		TextView appName = (TextView) findViewById(ResourceHelper.getViewId(context, "app_name"));
		TextView productname = (TextView) findViewById(ResourceHelper.getViewId(context, "productname"));
		TextView amount = (TextView) findViewById(ResourceHelper.getViewId(context, "amount"));
		TextView telephone = (TextView) findViewById(ResourceHelper.getViewId(context, "telephone"));
		TextView detailes = (TextView) findViewById(ResourceHelper.getViewId(context, "detailes"));
		appName.setText("游戏名称："+AppIdentity.getAppName(context));
		// opt returns null for a missing productName, and the concatenation prints that as the
		// text null.
		productname.setText("道具名称："+payInfo.opt("productName"));
		// requestAmount is divided by 100.0 before 元 is appended, so 600 shows as 6.0元; a missing
		// value reads as 0 and shows as 0.0元.
		amount.setText("资        费：" + payInfo.optInt("requestAmount") / 100.0 + "元");
		String customerNum= activateResponse.getCustomerNum();
		// A null or empty customer number, and likewise a null or empty description, falls back to
		// the fixed text below.
		if(customerNum!=null&& !"".equals(customerNum)){
			telephone.setText("客服电话：" + customerNum);
		}
		else{
			telephone.setText("客服电话：" + "01012345678");
		}
		String desp=activateResponse.getDescription();
		if(desp!=null&& !"".equals(desp)){
			detailes.setText(desp);
		}
		else{
			detailes.setText("点击“确认支付”发送购买短信，资费由运营商代收（不含通信费），如有疑问请拨打客服电话。");	
		}
		cancel.setOnClickListener(new View.OnClickListener(){
            @Override
			public void onClick(View v) {
				// Neither click handler dismisses the dialog; closing it is left to the listener.
				cancelListener.onClose();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener(){
            @Override
			public void onClick(View v) {
				confirmListener.onConfirm();
			}
		});
	}
	
	/**
	 * 确认扣费的事件
	 *
	 */
	public interface OnConfirmListener{
		public void onConfirm();
	}
	/**
	 * 取消扣费的事件
	 *
	 */
	public interface OnCloseListener{
		public void onClose();
	}
	/**
	 * 设置确认扣费的监听
	 * @param listener 监听器
	 */
	public void setOnConfirmListener(OnConfirmListener listener){
		this.confirmListener = listener;
	}
	
	/**
	 * 设置取消扣费的监听
	 * @param listener 监听器
	 */
	public void setOnCloseListener(OnCloseListener listener){
		this.cancelListener = listener;
	}
}
