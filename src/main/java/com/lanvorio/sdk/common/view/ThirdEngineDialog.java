/*
 * Builds the pay-method picker. Builder.create puts the listener in ViewFactory.payListener so the
 * method rows' clicks can reach it. It then stacks a close label, the amount and the supplied
 * methods view in a white vertical layout.
 */
package com.lanvorio.sdk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvorio.sdk.common.event.IThirdEngineEvent;

/** The method picker: the amount, the methods' view, and a close control that reports close(). */
public class ThirdEngineDialog extends Dialog {

	ThirdEngineDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back and outside touches don't dismiss it, and the close label only reports close() to
		// the listener, so dismissing is left to the listener.
		setCancelable(false);
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/** money is in fen, as the order holds it. */
		public ThirdEngineDialog create(View methods, String money, final IThirdEngineEvent listener) {
			// Static: each create replaces it, so only the newest picker's listener is reachable
			// through ViewFactory.
			ViewFactory.payListener = listener;
			ThirdEngineDialog dialog = new ThirdEngineDialog(context);
			LinearLayout content = new LinearLayout(context);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setBackgroundColor(Color.WHITE);
			content.setPadding(32, 32, 32, 32);
			TextView close = new TextView(context);
			close.setTag("close");
			close.setText("关闭");
			close.setTextColor(Color.DKGRAY);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.close();
				}
			});
			TextView amount = new TextView(context);
			// Integer.parseInt then / 100.0, so "600" shows 支付金额：6.0元; a non-integer string throws
			// NumberFormatException before create returns.
			amount.setText("支付金额：" + Integer.parseInt(money) / 100.0 + "元");
			amount.setTextColor(Color.BLACK);
			amount.setTextSize(20);
			content.addView(close);
			content.addView(amount);
			content.addView(methods);
			dialog.setContentView(content);
			return dialog;
		}
	}
}
