/*
 * Static factory for the picker's method list; its static state is shared with
 * ThirdEngineDialog.Builder.
 */
package com.lanvorio.sdk.common.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvorio.sdk.common.event.IThirdEngineEvent;

/**
 * Builds the method picker's content in code: one row a method, tagged with the method's name.
 * The picker's clicks reach payListener (set by ThirdEngineDialog) through payHandler.
 */
public class ViewFactory {

	/**
	 * One static handler shared by every picker, created when the class loads.
	 */
	static Handler payHandler = new PayMessageHandler();

	/**
	 * Written by ThirdEngineDialog.Builder.create; null until a picker has been created.
	 */
	static IThirdEngineEvent payListener;

	/**
	 * Returns a new vertical list with two rows, WeChat then Alipay, each with its own
	 * PayClickListener.
	 */
	public static View creator(Context context) {
		LinearLayout methods = new LinearLayout(context);
		methods.setOrientation(LinearLayout.VERTICAL);
		methods.addView(row(context, "wx", "微信支付", 0xff1aad19));
		methods.addView(row(context, "alipay", "支付宝支付", 0xff1677ff));
		return methods;
	}

	/**
	 * tag tells the rows apart ("wx" or "alipay"), label is the shown text, and color is an opaque
	 * ARGB background.
	 */
	private static View row(Context context, String tag, String label, int color) {
		TextView row = new TextView(context);
		row.setTag(tag);
		row.setText(label);
		row.setTextColor(Color.WHITE);
		row.setBackgroundColor(color);
		row.setGravity(Gravity.CENTER);
		row.setTextSize(18);
		row.setPadding(24, 24, 24, 24);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Sizes here are raw pixels, not dp, so spacing shrinks on dense screens.
		lp.topMargin = 16;
		row.setLayoutParams(lp);
		row.setOnClickListener(new PayClickListener());
		return row;
	}
}
