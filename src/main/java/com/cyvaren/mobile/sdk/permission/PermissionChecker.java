package com.cyvaren.mobile.sdk.permission;

/**
 * Tells whether the app holds a runtime permission.
 */
public interface PermissionChecker {

    boolean hasPermission(String permission);
}
