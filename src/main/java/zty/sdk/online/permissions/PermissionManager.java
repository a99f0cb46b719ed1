/*
 * Coordinates runtime permission requests through one process-wide instance that holds the
 * caller's listener. On Android 6.0 and later it launches PermissionActivity; on earlier versions
 * it reports a grant at once. Inside that activity, requestMissingPermissions takes the
 * permissions declared in the manifest, keeps only those listed in PermissionWhitelist, drops
 * those already granted and requests the rest with code 200. The activity classifies the answer
 * with the checks here, and on a denial this class's dialog offers a jump to the app's system
 * settings page. setListener must be called before requestPermission, or no outcome is delivered.
 */
package zty.sdk.online.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PermissionManager {
	private static PermissionManager instance;

	/**
	 * The instance is created lazily while holding the lock, so concurrent first calls build only
	 * one instance.
	 */
	public static PermissionManager getInstance() {
		try {
			lock.lock();
			if (instance == null) {
				instance = new PermissionManager();
			}
		} finally {
			lock.unlock();
		}
		return instance;
	}

	/**
	 * Static initialisation finishes before getInstance can run, so the lock already exists
	 * although it is declared below.
	 */
	private static final Lock lock = new ReentrantLock();


	/**
	 * Set through setListener and read by PermissionActivity through getListener. While it is
	 * null, outcomes are not reported to anyone.
	 */
	private PermissionCallback listener;

	/**
	 * <p>
	 * 获取应用配置文件清单里面声明需要用到的权限申请</>
	 *
	 * @param context
	 * @return
	 */
	private String[] getRequestedPermissions(Context context) {
		// Returns null if the package lookup throws (the exception is only printed) or if the
		// manifest declares no permissions.
		String[] permissions = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			permissions = packageInfo.requestedPermissions;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return permissions;
	}


	private String[] getDeniedPermissions(Activity activity, String[] requestedPermission) {
		// Starts from a copy of the whole list and removes each granted entry, so the input order
		// is kept. For example, [CAMERA, RECORD_AUDIO] with only CAMERA granted gives
		// [RECORD_AUDIO]. The argument must not be null, which getRequestedPermissionsFiltered
		// guarantees.
		List<String> deniedPermissions = new ArrayList<>(Arrays.asList(requestedPermission));
		for (String permission : requestedPermission)
			if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
				deniedPermissions.remove(permission);

		String[] results = new String[0];
		return deniedPermissions.toArray(results);
	}

	private String[] getRequestedPermissionsFiltered(Context context) {
		String[] requestedPermission = getRequestedPermissions(context);
		String[] perms = PermissionWhitelist.PERMISSIONS;
		// A manifest that declares no permissions gives null: nothing to request.
		if (requestedPermission == null) {
			return new String[0];
		}
		int length = requestedPermission.length;
		if (length > 0) {
			// Removing entries by value from a copy keeps the manifest order. For example, a
			// manifest with [INTERNET, CAMERA] and a whitelist holding only CAMERA gives [CAMERA].
			// An empty array skips this step and is returned as it is.
			List<String> filtered = new ArrayList<>(Arrays.asList(requestedPermission));
			List<String> whitelist = new ArrayList<>(Arrays.asList(perms));
			for (int index = 0; index < length; index++) {
				if (!whitelist.contains(requestedPermission[index]))
					filtered.remove(requestedPermission[index]);
			}
			String[] results = new String[0];
			requestedPermission = filtered.toArray(results);
		}
		return requestedPermission;
	}

	public void requestPermission(Activity activity) {

		Log.e("", "requestPermission() Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);

		// Runtime permissions start at API 23; earlier versions grant at install time, so the
		// listener is told at once and no activity starts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Intent intent = new Intent(activity, PermissionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			//入场的动画
			activity.overridePendingTransition(0, 0);
		} else {
			if (listener != null)
				listener.onGranted();
		}

	}


	/**
	 * Called from PermissionActivity.onStart with that activity. When nothing is missing, it
	 * reports a grant and closes the activity without an exit animation.
	 */
	protected void requestMissingPermissions(Activity activity) {
		//缺失的权限
		String[] missingPermission = getDeniedPermissions(activity, getRequestedPermissionsFiltered(activity));
		if (missingPermission.length > 0) {
			// The answer returns to PermissionActivity.onRequestPermissionsResult with code 200,
			// and that code is what makes a denial show the settings dialog.
			ActivityCompat.requestPermissions(activity, missingPermission, 200);
		} else {
			if (listener != null)
				listener.onGranted();
			if (null != activity) {
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}
		}
	}

	/**
	 * Opens the system app-details screen for this package, where permissions can be granted by
	 * hand; NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the
	 * recent apps list.
	 */
	private void openAppSettings(Activity activity) {
		Intent intent = new Intent();
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.parse("package:" + activity.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		activity.startActivity(intent);
	}

	/**
	 * <p>
	 * 显示设置权限的Dialog</>
	 *
	 * @param activity
	 * @param deniedPermissionList
	 * @param callback
	 */
	protected void showPermissionDialog(final Activity activity, final List<String> deniedPermissionList,
	                                    final PermissionCallback callback) {

		// The style, layout and view ids are looked up by name at runtime, so these resource names
		// must exist in the app package.
		final Dialog dialog = new Dialog(activity, ResourceHelper.getStyleId(activity, "Theme.NormalDialogStyle"));
		View view = View.inflate(activity, ResourceHelper.getLayoutId(activity, "qs_dialog_permission"), null);
		TextView mCancel = (TextView) view.findViewById(ResourceHelper.getViewId(activity, "cancel"));
		TextView mConfirm = (TextView) view.findViewById(ResourceHelper.getViewId(activity, "confirm"));
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The width is 80% of the screen, for example 864 px on a 1080 px wide display; dimAmount
		// 0 leaves the screen behind undimmed.
		params.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		params.gravity = Gravity.CENTER;
		params.alpha = 1.0f; // 设置本身透明度
		params.dimAmount = 0.0f; // 设置黑暗度

		dialogWindow.setAttributes(params); // 设置生效
		dialog.show();

		// Cancel and Back both report onCancel, dismiss the dialog and finish the host activity.
		// Confirm only dismisses the dialog and opens settings, leaving the activity in place so
		// its onStart requests again on return.
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != callback) {
					callback.onCancel();
				}

				dialog.dismiss();
				//处理结束Activity

				activity.finish();
			}
		});

		mConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//处理跳转到应用信息的Intent
				openAppSettings(activity);
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (null != callback) {
						callback.onCancel();
					}

					dialog.dismiss();
					//消费
					activity.finish();
					// Returning true consumes Back, so the dialog's default cancel handling does
					// not also run.
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 设置授权监听
	 *
	 * @param listener
	 */
	public void setListener(PermissionCallback listener) {
		// Replaces any earlier listener; the singleton keeps it until it is replaced, so it also
		// receives outcomes of later requests.
		this.listener = listener;
	}

	/**
	 * <p>
	 * 判断是不是有权限需要提示说明</>
	 *
	 * @param activity
	 * @param deniedPermissionList
	 * @return 是否提示说明
	 */
	protected boolean shouldShowRationale(Activity activity, String... deniedPermissionList) {
		// Returns true as soon as any single permission would show a rationale; an empty list
		// gives false.
		for (String permission : deniedPermissionList) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * <p>
	 * 判断是不是所听声明的权限都授予了</>
	 *
	 * @param grantResults
	 * @return 是否全部授予了
	 */
	protected boolean isAllGranted(@NonNull int[] grantResults) {
		// An empty array gives true, which is why PermissionActivity tests for empty results
		// before calling this.
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	public PermissionCallback getListener() {
		return listener;
	}

}
