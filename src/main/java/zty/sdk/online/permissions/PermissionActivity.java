/*
 * A blank screen with no transition animation that hosts the runtime permission request and turns
 * the system's answer into one listener callback. Each time it starts, it asks the
 * PermissionManager singleton to request whatever whitelisted permissions are still missing. When
 * the answer arrives, it routes to cancel, grant, rationale or denial. Most paths finish the
 * activity, but a denial with request code 200 leaves it open beneath the settings dialog.
 */
package zty.sdk.online.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity {

    private PermissionCallback listener;

    public void finish() {
        super.finish();
        //取消 退出的动画效果
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("sky", "onCreate() mPermissionListener: " + (null == listener));

        setContentView(ResourceHelper.getLayoutId(this, "qs_activity_permission"));
        //取消 启动的动画效果
        overridePendingTransition(0, 0);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The listener is read when the result arrives rather than in onCreate, so whichever
        // listener was set last receives the outcome.
        listener = PermissionManager.getInstance().getListener();

        // An interrupted request gives empty arrays: it is a cancel, not a grant.
        if (grantResults.length == 0) {
            if (null != listener) {
                listener.onCancel();
            }

            finish();

        } else if (PermissionManager.getInstance().isAllGranted(grantResults)) {
            //处理全部通过
            if (null != listener) {
                listener.onGranted();
            }

            finish();

        } else if (PermissionManager.getInstance().shouldShowRationale(this, permissions)) {
            //处理未通过
            if (null != listener) {
                // Reached when some permission was refused but the system would still let the app
                // ask for it again with an explanation.
                listener.onShowRationale(requestCode);
            }

            finish();
        } else {
            //处理需要提醒用户 给予权限
            if (permissions.length != grantResults.length) {
                return;
            }
            final List<String> deniedPermissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    deniedPermissionList.add(permissions[i]);
                }
            }

            if (null != listener) {
                listener.onPermissionsDenied(requestCode, deniedPermissionList);

                // 200 is the code that requestMissingPermissions uses, so denials of this
                // activity's own request show the settings dialog.
                if (requestCode == 200) {
                    PermissionManager.getInstance().showPermissionDialog(this, deniedPermissionList, listener);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }

        //退出动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs again when the user comes back, for example from the settings screen, so
        // permissions are rechecked and requested again at that point.
        PermissionManager.getInstance().requestMissingPermissions(this);
    }
}
