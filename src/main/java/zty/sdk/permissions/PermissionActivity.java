/*
 * Runs the runtime permission request on screen and turns its outcome into listener callbacks.
 * onStart asks the shared PermissionUtil singleton to request the permissions. Android then
 * delivers the answer to onRequestPermissionsResult. That method reads the listener from the
 * singleton and reports a grant, a cancel or a denial. A denial from request code 200 opens the
 * settings dialog, and the activity stays open until that dialog closes it. Opening and closing
 * both suppress the transition animation.
 */
package zty.sdk.permissions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import zty.sdk.utils.Helper;

public class PermissionActivity extends Activity
{
    /**
     * Filled from the singleton only when a result arrives, so it is whatever listener
     * initPermissionUtil last stored.
     */
    private PermissionListener mPermissionListener;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.e("hoban", "onCreate() mPermissionListener: " + (mPermissionListener==null?true:false));
        setContentView(Helper.getLayoutId(this, "activity_permission"));
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        // Running the request in onStart repeats it each time the activity becomes visible again,
        // for example on return from the app settings screen; if everything is granted by then,
        // requestPermission reports granted and finishes this activity.
        PermissionUtil.getInstance().requestPermission(this);
    }


    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        mPermissionListener = PermissionUtil.getInstance().getPermissionListener();
        if (PermissionUtil.getInstance().hasAllPermissionsGranted(grantResults))
        {
            if(mPermissionListener!=null)
            {
                mPermissionListener.PermissionGranted();
            }
            finish();
        }
        else
        {
            // An interrupted request (empty arrays), or any denied permission that can still show a
            // rationale, counts as a cancel and the activity closes without the settings dialog.
            if (grantResults.length == 0 || PermissionUtil.getInstance().shouldShowRequestPermissionRationale(this, permissions))
            {
                if(mPermissionListener!=null)
                {
                    mPermissionListener.PermissionCanceled(requestCode);
                }
                finish();
            }
            else
            {
                // Arrays of different lengths leave the activity open and fire no callback.
                if (permissions.length != grantResults.length)
                {
                    return;
                }
                // Denied entries are matched by index, e.g. permissions {A, B} with results
                // {GRANTED, DENIED} gives [B].
                List<String> denyList = new ArrayList<String>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        denyList.add(permissions[i]);
                    }
                }
                if(mPermissionListener!=null)
                {
                    mPermissionListener.PermissionDenied(requestCode,denyList);
                    // 200 is the code requestPermission uses, so only its requests get the
                    // settings dialog; the activity stays open behind it until a dialog button or
                    // the back key finishes it or sends the user to settings.
                    if (requestCode == 200)
                    {
                        PermissionUtil.getInstance().showMissingPermissionDialog(this,denyList,mPermissionListener);
                    } else {
                        finish();
                    }
                }
                else
                {
                    finish();
                }
            }
        }
        overridePendingTransition(0, 0);
    }

    /**
     * Every close path, including the finish calls PermissionUtil makes on this activity, goes
     * through here and drops the exit animation.
     */
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
