/*
 * Calls HomeMapFragment.ApplySuccess only once coarse location permission is held. If the
 * permission is already granted it runs at once; otherwise the system request is made under
 * request code 0 and the call waits for the result. The host must forward its
 * onRequestPermissionsResult here, or the deferred call never happens.
 */
package com.obvevio.xiaotuxiansheng.fragment;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 用于校验HomeMapFragment权限
 */

final class HomeMapFragmentPermissionsDispatcher {
    private static final int REQUEST_APPLYSUCCESS = 0;
    private static final String[] PERMISSION_APPLYSUCCESS = new String[] {"android.permission.ACCESS_COARSE_LOCATION"};

    private HomeMapFragmentPermissionsDispatcher() {
    }

    static void ApplySuccessWithPermissionCheck(HomeMapFragment target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYSUCCESS)) {
            target.ApplySuccess();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_APPLYSUCCESS, REQUEST_APPLYSUCCESS);
        }
    }

    static void onRequestPermissionsResult(HomeMapFragment target, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored, and a denial under code 0 returns
        // without calling ApplySuccess.
        switch(requestCode) {
            case REQUEST_APPLYSUCCESS:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.ApplySuccess();
                }

                return;
            default:
                break;
        }
    }
}
