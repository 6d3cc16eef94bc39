package com.dorronor.waimai.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Explains a missing permission and offers to grant it (positive button) or to do without it
 * (negative button). Each button closes the dialog.
 */
public class PermissionNotifyDialog extends AlertDialog {
    private PermissionNotifyCallback callback;

    public PermissionNotifyDialog(Context context) {
        super(context);
    }

    public void setTitleText(String text) {
        setTitle(text);
    }

    public void setDescribeText(String text) {
        setMessage(text);
    }

    public void setPositiveText(String text) {
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> callback.goGetPermissions());
    }

    public void setNegativeText(String text) {
        setButton(BUTTON_NEGATIVE, text, (dialog, which) -> callback.goHandSetLocation());
    }

    public void setPermissionNotifyCallback(PermissionNotifyCallback callback) {
        this.callback = callback;
    }

    public interface PermissionNotifyCallback {
        void goHandSetLocation();

        void goGetPermissions();
    }
}
