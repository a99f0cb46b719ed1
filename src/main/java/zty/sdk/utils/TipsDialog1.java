/*
 * Shows a two-button prompt whose message and button labels come from the caller: onCreate
 * inflates a layout found by name through Helper, then initView sets the texts and wires both
 * buttons. Each tap goes to its own listener, so callers tell the buttons apart by which listener
 * fires, and the dialog stays open unless that listener dismisses it.
 */
package zty.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class TipsDialog1 extends Dialog implements android.view.View.OnClickListener {
	private Activity mActivity;
	private TextView tipsTv;
	private TextView submitTv;
	private TextView cancelTv;
	private OnSubmitListener submitListener;
	private OnCancelListener cancelListener;
	private String content;
	private String txtSubmit;
	private String txtCancel;
	LayoutInflater inflater;
    View view;
    private boolean canShow=false;
	public TipsDialog1(Activity activity,String tips_content,String txtSubmit,String txtCancel, int theme,boolean canShow,OnSubmitListener submitListener,OnCancelListener cancelListener) {
		super(activity, theme);
		this.mActivity = activity;
		this.submitListener = submitListener;
		this.cancelListener = cancelListener;
		this.content=tips_content;
		this.txtSubmit=txtSubmit;
		this.txtCancel=txtCancel;
		this.canShow=canShow;
        inflater = LayoutInflater.from(activity);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        view = inflater.inflate(Helper.getLayoutId(mActivity, "dialog_commom_tips1"), null);
		setContentView(view);

		// Runs after setContentView so findViewById can find the three text views.
		initView();
	}

	private void initView() {
		// With canShow true the back key cannot dismiss the dialog, leaving the two buttons as the
		// way to respond.
		if(canShow){setCancelable(false);}
		tipsTv = (TextView) findViewById(Helper.getResId(mActivity, "dialog_tips_content"));
		submitTv = (TextView) findViewById(Helper.getResId(mActivity, "dialog_secret_submit"));
		cancelTv = (TextView) findViewById(Helper.getResId(mActivity, "dialog_secret_cancel"));
		

		
		submitTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);

		// A null label leaves that button's text empty.
		submitTv.setText(txtSubmit);
		cancelTv.setText(txtCancel);
		tipsTv.setText(content);
	}

	public interface OnSubmitListener {
		public void onClick(Dialog dialog, boolean confirm);
	}
	public interface OnCancelListener {
		public void onClick(Dialog dialog, boolean confirm);
	}

	@Override
	public void onClick(View v) {
		int tempId = v.getId();
		if (tempId == Helper.getResId(mActivity, "dialog_secret_submit")) {
			if (submitListener != null) {
				submitListener.onClick(this, true);
			}
		} else if (tempId == Helper.getResId(mActivity, "dialog_secret_cancel")) {
			if (cancelListener != null) {
				// The cancel listener also receives true, so the flag does not tell the buttons
				// apart.
				cancelListener.onClick(this, true);
			}
		}
	}

}
