/*
 * Runs a one-shot permission request on behalf of another screen: a static starter puts the
 * permissions in an extra and starts this activity for a result, onCreate asks the system, and
 * onRequestPermissionsResult sets the result code and finishes. It never sets a content view, and
 * the caller reads the outcome as resultCode in its own onActivityResult, under the requestCode it
 * chose.
 */
package com.garmevik.mframework.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

/**
 * 申请权限的界面：向系统申请调用者给出的权限，再把结果返回给调用者。
 * 全部授予时返回 PERMISSIONS_GRANTED，否则返回 PERMISSIONS_DENIED。
 */
public class PermissionsActivity extends Activity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    private static final String EXTRA_PERMISSIONS = "key.permissions";
    /**
     * Used only between this activity and the system; the caller's requestCode is kept apart and
     * only routes the returned result.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    /** The same, with the result going to the fragment's onActivityResult. */
    public static void startActivityForResult(Fragment fragment, int requestCode, String... permissions) {
        Intent intent = new Intent(fragment.getContext(), PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // With nothing to ask, the answer is granted at once and no system dialog appears.
        if (permissions == null || permissions.length == 0) {
            setResult(PERMISSIONS_GRANTED);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, which the system delivers when the request is interrupted, counts
        // as denied.
        boolean granted = requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0;
        for (int result : grantResults) {
            // One refusal is enough: granted, granted, denied ends as PERMISSIONS_DENIED.
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        setResult(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
        finish();
    }
}
