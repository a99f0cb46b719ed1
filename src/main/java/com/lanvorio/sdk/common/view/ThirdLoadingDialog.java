/*
 * Untitled dialog whose whole content is an indeterminate ProgressBar, made through
 * Builder.creator().
 */
package com.lanvorio.sdk.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** The spinner shown while the order is asked for. */
public class ThirdLoadingDialog extends Dialog {

	ThirdLoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back can't dismiss it, so whoever shows it must also dismiss it.
		setCancelable(false);
		setContentView(new ProgressBar(context));
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public ThirdLoadingDialog creator() {
			return new ThirdLoadingDialog(context);
		}
	}
}
