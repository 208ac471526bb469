/*
 * Checks each permission by calling ContextCompat.checkSelfPermission with the injected context,
 * so each call gives the grant state at that moment.
 */
package com.cyvaren.mobile.sdk.permissioncheck;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.cyvaren.mobile.sdk.permission.PermissionChecker;

import javax.inject.Inject;

/**
 * Asks the platform whether the app's context holds the permission.
 */
public class PermissionCheckerImpl implements PermissionChecker {

    private final Context context;

    @Inject
    public PermissionCheckerImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only PERMISSION_GRANTED gives true; any other answer, such as a denial, gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
