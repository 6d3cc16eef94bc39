package com.dorronor.waimai.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorronor.common.listener.PermissionListener2;

public class PermissionUtil {

    /** True when any of the permissions is not granted. */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for the permissions through the activity's ActivityResultRegistry, so the activity needs
     * no onRequestPermissionsResult. A denial after which the system would no longer show the
     * request counts as "never ask again".
     */
    public static void requestLocationPermissions(ComponentActivity activity, String[] permissions, PermissionListener2 listener) {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("location_permissions", new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            launcher[0].unregister();
            if (!lacksPermissions(activity, permissions)) {
                listener.onGranted();
                return;
            }
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    listener.onDenied();
                    return;
                }
            }
            listener.onDeniedWithNeverAsk();
        });
        launcher[0].launch(permissions);
    }

    /** Offers to open the app's settings page, where the permission can still be granted. */
    public static void showLocationSettingDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("定位权限已关闭")
                .setMessage("请在设置中允许定位权限")
                .setPositiveButton("去设置", (dialog, which) -> context.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null))))
                .setNegativeButton("取消", null)
                .show();
    }
}
