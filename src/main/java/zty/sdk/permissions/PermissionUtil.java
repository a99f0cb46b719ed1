/*
 * Process-wide singleton that drives the permission flow and holds the single listener shared with
 * PermissionActivity. startRequestPermissions launches that activity on API 23 and above, and
 * reports a grant at once on older versions. The activity's onStart calls requestPermission, which
 * narrows the manifest's requested permissions to the still-ungranted ones from a fixed dangerous
 * list and asks for them with code 200. The activity's result handler then calls
 * hasAllPermissionsGranted, shouldShowRequestPermissionRationale and showMissingPermissionDialog.
 * initPermissionUtil must run before startRequestPermissions, or no callbacks fire.
 */
package zty.sdk.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import zty.sdk.utils.Helper;

public class PermissionUtil
{
    private static PermissionUtil instance;
    /**
     * Every getInstance call takes this lock, so the lazy creation runs at most once even with
     * concurrent callers.
     */
    private static final Lock lock = new ReentrantLock();
    /**
     * Holds one listener at a time; a later initPermissionUtil call replaces it for both classes.
     */
    private PermissionListener mPermissionListener;

    public static PermissionUtil getInstance()
    {
        try
        {
            lock.lock();
            if (null == instance)
            {
                instance = new PermissionUtil();
            }
            return instance;
        } finally
        {
            lock.unlock();
        }
    }

    public PermissionListener getPermissionListener()
    {
        return mPermissionListener;
    }

    public void initPermissionUtil(PermissionListener permissionListener)
    {
        mPermissionListener = permissionListener;
    }

    public void startRequestPermissions(Activity activity)
    {
        Log.e("", "requestPermission() Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
        // Runtime permissions start at API 23 (M); below that the manifest grants them at install,
        // so success is reported without any UI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Intent intent = new Intent(activity, PermissionActivity.class);
            // CLEAR_TOP clears activities above an existing PermissionActivity in the task instead
            // of stacking another copy over them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
        else if(mPermissionListener!=null)
        {
            mPermissionListener.PermissionGranted();
        }
    }

    protected void requestPermission(Activity activity)
    {
        String[] permissions = getDangerousPermissionArrayInManifest(activity);
        permissions = getPermissionAllDenied(activity, permissions);
        if (permissions.length > 0)
        {
            // This request code is the value PermissionActivity checks to decide whether to show
            // the settings dialog.
            ActivityCompat.requestPermissions(activity, permissions, 200);
        }
        else
        {
            // Nothing is left to ask for, so the flow reports granted and closes the calling
            // activity without any system prompt.
            if(mPermissionListener!=null)
            {
                mPermissionListener.PermissionGranted();
            }
            if(activity!=null)
            {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * An empty result array (an interrupted request) counts as not granted.
     */
    protected boolean hasAllPermissionsGranted(@NonNull int[] grantResults)
    {
        // The first DENIED entry returns false; e.g. {GRANTED, GRANTED} gives true, {GRANTED,
        // DENIED} gives false.
        for (int grantResult : grantResults)
        {
            if (grantResult == PackageManager.PERMISSION_DENIED)
            {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    // Returns the given permissions that are not yet granted
    private String[] getPermissionAllDenied(Activity activity, String[] permissions)
    {
        // The list is copied because the list from Arrays.asList is fixed-size and remove on it
        // would throw UnsupportedOperationException.
        List mPermissionList = new ArrayList(Arrays.asList(permissions));
        int i = permissions.length;
        String permission = null;
        int j = 0;
        while (j < i)
        {
            permission = permissions[j];
            if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
            {
                mPermissionList.remove(permission);
            }
            j++;
        }
        return (String[]) mPermissionList.toArray(new String[0]);
    }

    protected boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions)
    {
        int i = permissions.length;
        // Returns true at the first permission that can still show a rationale and false once all
        // are checked; an empty array gives false.
        for (int j = 0; ; j++)
        {
            if (j >= i)
                return false;
            String permission = permissions[j];
            // After a denial, a false answer here generally means the user asked not to be
            // prompted again, which is what sends the caller to the settings dialog.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                continue;
            return true;
        }
    }

    protected void showMissingPermissionDialog(final Activity activity, final List<String> denyList,final PermissionListener permissionListener)
    {
        final Dialog dialog = new Dialog(activity, Helper.getResStyle(activity, "Theme.NormalDialogStyle"));
        View view = View.inflate(activity, Helper.getLayoutId(activity, "dialog_permission"), null);
        TextView cancel = (TextView) view.findViewById(Helper.getResId(activity, "permission_cancel"));
        TextView confirm = (TextView) view.findViewById(Helper.getResId(activity, "permission_confirm"));
        LinearLayout layout = (LinearLayout) view.findViewById(Helper.getResId(activity, "permission_dialog"));
        dialog.setContentView(view);
        // Touches outside are ignored, so the dialog closes only through the two buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The width is a share of the display width, e.g. 0.4 × 2000 px = 800 px in landscape and
        // 0.8 × 1080 px = 864 px in portrait.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            params.width = ((int) (0.4D * display.getWidth()));
        }
        else
        {
            params.width = ((int) (0.8D * display.getWidth()));
        }
        params.gravity = Gravity.CENTER;
        params.alpha = 1.0F;
        // A zero dim amount leaves the content behind the dialog undimmed.
        params.dimAmount = 0.0F;
        dialogWindow.setAttributes(params);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if(permissionListener!=null)
                {
                    // Cancel means the user gives up: PermissionQuit fires and the host activity
                    // finishes.
                    permissionListener.PermissionQuit();
                }
                dialog.dismiss();
                activity.finish();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The activity is not finished here, so its onStart reruns the request when the
                // user comes back from settings.
                dialog.dismiss();
                startAppSettings(activity);
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
            {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // Returning true consumes the back key, so the default handling cannot dismiss
                    // the dialog without the PermissionQuit callback and finish.
                    flag = true;
                    if(permissionListener!=null)
                    {
                        permissionListener.PermissionQuit();
                    }
                    dialog.dismiss();
                    activity.finish();
                }
                return flag;
            }
        });
    }

    private void startAppSettings(Activity activity)
    {
        Intent intent = new Intent();
        // Opens the system app details screen for this package, where the user can grant the
        // denied permissions.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The settings screen is kept out of the back stack once left and out of the recent apps
        // list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    private String[] getPermissionArrayInManifest(Context context)
    {
           String[] requestedPermissions = null;
           try
           {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // GET_PERMISSIONS fills requestedPermissions with the manifest's uses-permission
            // entries; on any exception the stack trace is printed and null is returned.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            requestedPermissions = packageInfo.requestedPermissions;
        }
           catch (Exception e)
           {
            e.printStackTrace();
        }
           return requestedPermissions;
    }

    private String[] getDangerousPermissionArrayInManifest(Context context)
    {
           String[] permissions = getPermissionArrayInManifest(context);
           // Only these two permissions survive the filter; every other manifest entry is dropped.
           String[] dangerousPermissions = {
                   Manifest.permission.READ_PHONE_STATE ,
                   Manifest.permission.WRITE_EXTERNAL_STORAGE
           };
           int i = permissions.length;
           // An empty manifest array is returned unchanged.
           if (i > 0) {
               List permissionList = new ArrayList<>(Arrays.asList(permissions));
               List dangerousList = new ArrayList<>(Arrays.asList(dangerousPermissions));
               // E.g. manifest {INTERNET, READ_PHONE_STATE, CAMERA} leaves {READ_PHONE_STATE}.
               for (int j = 0; j < i; j++)
               {
                   if(!dangerousList.contains(permissions[j]))
                   {
                       permissionList.remove(permissions[j]);
                   }
               }
               permissions = (String[]) permissionList.toArray(new String[0]);
           }
           return permissions;
    }
}
