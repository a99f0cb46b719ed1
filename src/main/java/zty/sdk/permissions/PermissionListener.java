package zty.sdk.permissions;

import java.util.List;

/**
 * What PermissionUtil and PermissionActivity tell the caller of a permission request.
 */
public interface PermissionListener
{
    void PermissionGranted();

    void PermissionCanceled(int requestCode);

    void PermissionDenied(int requestCode, List<String> denied);

    void PermissionQuit();
}
