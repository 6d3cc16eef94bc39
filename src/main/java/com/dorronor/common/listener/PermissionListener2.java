package com.dorronor.common.listener;

/**
 * The outcome of a permission request.
 */
public interface PermissionListener2 {
    void onGranted();

    void onDenied();

    void onDeniedWithNeverAsk();
}
