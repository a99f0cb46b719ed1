/*
 * Receives the outcome of the permission flow: all granted, rationale needed, some denied, or
 * cancelled.
 */
package zty.sdk.online.permissions;

import java.util.List;

public interface PermissionCallback {

	void onGranted();

	void onShowRationale(int requestCode);

	void onPermissionsDenied(int requestCode, List<String> denyPermissionList);

	void onCancel();
}
