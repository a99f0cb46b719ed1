/*
 * Presents a message with a single confirm button: the constructor only stores its inputs,
 * onCreate inflates a layout resolved by name through Helper, and initView sets the message and
 * registers this dialog as the button's click handler. Clicking the button calls OnCloseListener
 * with confirm true, and dismissing is left to that listener.
 */
package zty.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class TipsDialog2 extends Dialog implements android.view.View.OnClickListener {
	private Activity mActivity;
	private TextView tipsTv;
	private TextView submitTv;
	private OnCloseListener listener;
	private String content;
	LayoutInflater inflater;
    View view;
    private boolean canShow=false;
	public TipsDialog2(Activity activity,String tips_content, int theme,boolean canShow,OnCloseListener listener) {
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
        view = inflater.inflate(Helper.getLayoutId(mActivity, "dialog_commom_tips2"), null);
		setContentView(view);

		// Ordered after setContentView because the view lookups in initView need that content.
		initView();
	}

	private void initView() {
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
		// Only the submit id is handled, and a null listener makes the click do nothing.
		if (tempId == Helper.getResId(mActivity, "dialog_secret_submit")) {
			if (listener != null) {
				listener.onClick(this, true);
			}
		} 
	}

}
