/*
 * Runtime storage-permission helpers for an Activity. checkPermisson reports whether
 * read-external-storage is granted, and requestNeedPermissions asks for write-external-storage
 * when it is missing. The class cannot be instantiated and keeps no state.
 */
package com.lanvorio.sdk.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private PermissionUtils() {
        // Throwing here also blocks construction through reflection, not just through normal code.
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    /**
     * 判断是否有某项权限
     *
     * @param activity    activity
     * @return true 用户已经允许该权限
     */
    public static boolean checkPermisson(Activity activity) {
        // Returns true only when READ_EXTERNAL_STORAGE is granted; a denied or never-requested
        // permission gives false.
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 判断多项权限
     * @param activity    activity
     */
    public static void requestNeedPermissions(Activity activity) {
        //校验手机系统版本是否大于等于6.0
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23, permissions are granted at install time, so there is nothing to
            // request; a null activity also returns quietly.
            return;
        }
        // The request is sent whenever the permission is missing, whatever the rationale check
        // below decides. The result comes back to the activity's onRequestPermissionsResult with
        // request code 111.
        List<String> lackPermissions = new ArrayList<String>();
        List<String> lackPermissionDesc = new ArrayList<String>();
        boolean isAllPermissionGranted = false; // 是否所有权限被授权的标识
        // 逐个判断你要使用的权限是否已经被授予
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 发现缺少权限，先记住，下一步统一申请

            lackPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // 如果用户没有授权，那么应该说明意图

            boolean isProtocolShown = true;
            // This returns true after an earlier denial when the user did not choose to stop being
            // asked.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                isProtocolShown = false;
            }
            if (isProtocolShown) {
                isAllPermissionGranted = true; // 用户已经处理过了不再提示，即使用户没有授权，也说明了权限申请流程已经走完了。
            }
            if (!isAllPermissionGranted) {
                lackPermissionDesc.add("读取数据卡");
            }
        } else {
            isAllPermissionGranted = true;
        }
        // 创建动态权限申请列表，并申请
        if (lackPermissions.size() > 0) {

            // 开始提交请求权限
            activity.requestPermissions(lackPermissions.toArray(new String[
                    lackPermissions.size()]), 111);
        }
    }

}
