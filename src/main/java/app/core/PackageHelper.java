/*
 * Wraps the context's PackageManager for look-ups of package info, application info, permissions
 * and the packages under a uid.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Package manager look-ups for the application context. */
public class PackageHelper {

    private final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Throws NameNotFoundException when no package with that name is installed.
     */
    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * Same result as getApplicationInfo, which it calls.
     */
    public ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return getApplicationInfo(packageName, flags);
    }

    /** {@link PackageManager#PERMISSION_GRANTED} when {@code packageName} holds {@code permission}. */
    public int checkPermission2(String permission, String packageName) {
        // Returns the PackageManager's grant result as is, not a boolean.
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    /** Whether {@code packageName} is one of the packages that run under {@code uid}. */
    public boolean checkPackage(int uid, String packageName) {
        // getPackagesForUid may return null for a uid with no packages; that case and a null
        // packageName both give false.
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (packageName != null && packages != null) {
            for (String each : packages) {
                if (packageName.equals(each)) {
                    return true;
                }
            }
        }
        return false;
    }
}
