/*
 * Shows a one-button notice: the constructor stores the text, flag and callback, onCreate inflates
 * a layout found by name through Helper, and initView fills in the message and wires the submit
 * button. A tap on that button reaches the OnCloseListener with confirm true, and the dialog stays
 * open unless that listener dismisses it.
 */
package zty.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class TipsDialog extends Dialog implements android.view.View.OnClickListener {
	private Activity mActivity;
	private TextView tipsTv;
	private TextView submitTv;
	private OnCloseListener listener;
	private String content;
	LayoutInflater inflater;
    View view;
    private boolean canShow=false;
	public TipsDialog(Activity activity,String tips_content, int theme,boolean canShow,OnCloseListener listener) {
		super(activity, theme);
		this.mActivity = activity;
		this.listener = listener;
		this.content=tips_content;
		this.canShow=canShow;
        inflater = LayoutInflater.from(activity);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        view = inflater.inflate(Helper.getLayoutId(mActivity, "dialog_commom_tips"), null);
		setContentView(view);

		// Must run after setContentView, as findViewById only searches the content already set.
		initView();
	}

	private void initView() {
		// A true canShow means the back key cannot dismiss the dialog.
		if(canShow){setCancelable(false);}
		tipsTv = (TextView) findViewById(Helper.getResId(mActivity, "dialog_tips_content"));
		submitTv = (TextView) findViewById(Helper.getResId(mActivity, "dialog_secret_submit"));
		

		
		submitTv.setOnClickListener(this);


		tipsTv.setText(content);
	}

	public interface OnCloseListener {
		public void onClick(Dialog dialog, boolean confirm);
	}

	@Override
	public void onClick(View v) {
		int tempId = v.getId();
		if (tempId == Helper.getResId(mActivity, "dialog_secret_submit")) {
			if (listener != null) {
				listener.onClick(this, true);
			}
		} 
	}

}
