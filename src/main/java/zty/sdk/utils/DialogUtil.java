package zty.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * The zty SDK's plain dialogs: a web notice, a two-button question and the request progress.
 */
public class DialogUtil {

	public interface DialogCallBack {
		void callBack();
	}

	private static ProgressDialog progressDialog;

	/** Shows the page at url under the title; onClose runs once the notice is closed. */
	public static void showNoticeDialog(Activity activity, String url, String title, final DialogCallBack onClose) {
		WebView web = new WebView(activity);
		web.loadUrl(url);
		new AlertDialog.Builder(activity).setTitle(title).setView(web).setPositiveButton("关闭", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (onClose != null) {
							onClose.callBack();
						}
					}
				}).show();
	}

	/**
	 * The message with a confirm button (callBacks[0]) and a cancel button (callBacks[1]); style tells
	 * the callers' cases apart (1 switch account, 2 bind notice, 4 camera permission) and shows the same.
	 */
	public static void showNormalDialog(Activity activity, String message, final DialogCallBack[] callBacks, int style) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callBacks[0] != null) {
							callBacks[0].callBack();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callBacks.length > 1 && callBacks[1] != null) {
							callBacks[1].callBack();
						}
					}
				}).show();
	}

	public static void showProgressDialog(Activity activity, String message) {
		closeProgressDialog();
		progressDialog = ProgressDialog.show(activity, null, message, true, false);
	}

	public static void closeProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}
}
