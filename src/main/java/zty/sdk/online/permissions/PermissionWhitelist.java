package zty.sdk.online.permissions;

import android.Manifest;

/**
 * The dangerous permissions that the SDK asks for at start, when the manifest declares them: the
 * phone state for the device ids of its reports, storage for its log file and the game's updates.
 */
public class PermissionWhitelist {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
}
