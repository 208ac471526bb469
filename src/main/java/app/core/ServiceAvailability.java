/*
 * Checks whether a services package is present and usable, and builds Intents or PendingIntents
 * that let the user resolve a problem. Many methods delegate straight to PlayServicesChecker. This
 * class adds the mapping from an error code to a resolution intent and a debug-info string
 * attached to that intent. A single instance is exposed through getInstance, though many members
 * are static.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ServiceAvailability {

    private static final ServiceAvailability INSTANCE = new ServiceAvailability();
    public static final String INFO_PREFIX;
    /**
     * Reported in the debug info attached to resolution intents.
     */
    public static final int MAX_VERSION = PlayServicesChecker.VERSION_CODE;

    static {
        short h = (short) (KeyProviderD.nextInt() ^ 0xfffff2a9);
        int[] iArr = new int["".length()];
        CodePointIterator codePointIterator = new CodePointIterator("");
        int i = 0;
        while (codePointIterator.hasNext()) {
            int codePoint = codePointIterator.nextCodePoint();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i] = forCodePoint.transform((((h + h) + h) + i) + forCodePoint.shiftFor(codePoint));
            i++;
        }
        INFO_PREFIX = new String(iArr, 0, i);
    }

    public static Intent buildResolutionIntent(Context context, int i, String str) {
        String str2 = StringDecoder.decodeKeyed("", (short) (SeedKeys.nextInt() ^ 0x88b));
        // Codes 1 and 2 map to a package intent carrying debug info, or to a restricted-install
        // intent. Code 3 maps to a plain package intent, and any other code gives null.
        if (i == 1 || i == 2) {
            // A null context skips the restriction check and falls through to the package intent.
            if (context != null && InstallerChecks.isRestricted(context)) {
                return IntentFactory.restrictedIntent();
            }
            return IntentFactory.packageIntentWithInfo(str2, buildDebugInfo(context, str));
        } else if (i != 3) {
            return null;
        } else {
            return IntentFactory.packageIntent(str2);
        }
    }

    /**
     * Joins the prefix and MAX_VERSION, the caller text, the package name and the installed
     * versionCode with one separator, leaving a field blank when its input is missing. For
     * example, a null context and a null str give only the prefix, the version and three
     * separators.
     */
    private static String buildDebugInfo(Context context, String str) {
        StringBuilder sb = new StringBuilder();
        short key1 = (short) (KeySourceD.nextInt() ^ 0xffffb2fe);
        short key2 = (short) (KeySourceD.nextInt() ^ 0xffff8c12);
        int[] iArr = new int["".length()];
        CodePointIterator codePointIterator = new CodePointIterator("");
        int i = 0;
        while (codePointIterator.hasNext()) {
            int codePoint = codePointIterator.nextCodePoint();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i] = forCodePoint.transform(forCodePoint.shiftFor(codePoint) - (key1 + i) + key2);
            i++;
        }
        sb.append(new String(iArr, 0, i));
        sb.append(MAX_VERSION);
        String str2 = StringDecoder.decodeMasked("", (short) (KeyProvider.nextInt() ^ 0x63c2), (short) (KeyProvider.nextInt() ^ 0x70e5));
        sb.append(str2);
        if (!TextUtils.isEmpty(str)) {
            sb.append(str);
        }
        sb.append(str2);
        if (context != null) {
            sb.append(context.getPackageName());
        }
        sb.append(str2);
        if (context != null) {
            try {
                // A missing package leaves the version field blank instead of failing.
                sb.append(ContextCache.getInstance(context).getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        return sb.toString();
    }

    public static void ensureAvailable(Context context) throws ResolvableException, UnavailableException {
        PlayServicesChecker.throwIfUnavailable(context);
    }

    public static boolean isUserResolvable(Context context, int i) {
        return PlayServicesChecker.isRecoverableError(context, i);
    }

    public static ServiceAvailability getInstance() {
        return INSTANCE;
    }

    public static int isServicesAvailable(Context context) {
        return PlayServicesChecker.getInstalledVersion(context);
    }

    public static void cancelAvailabilityNotification(Context context) {
        PlayServicesChecker.cancelNotification(context);
    }

    public int resolveAvailability(Context context) {
        int serviceStatus = PlayServicesChecker.getServiceStatus(context);
        // A recoverable status is reported as 18; any other status passes through unchanged.
        return PlayServicesChecker.isRecoverableError(context, serviceStatus) ? 18 : serviceStatus;
    }

    @Deprecated
    public final Intent getErrorResolutionIntent(int i) {
        // With no context, the restriction check is skipped and the debug info has no package name
        // or version.
        return buildResolutionIntent(null, i, null);
    }

    public boolean isUserRecoverableError(int i) {
        return PlayServicesChecker.isRecoverableErrorCode(i);
    }

    public String getErrorString(int i) {
        return PlayServicesChecker.getErrorMessage(i);
    }

    public PendingIntent getErrorResolutionPendingIntent(Context context, int i, int i2) {
        return getErrorPendingIntent(context, i, i2, null);
    }

    public final PendingIntent getErrorPendingIntent(Context context, int i, int i2, String str) {
        Intent buildResolutionIntent = buildResolutionIntent(context, i, str);
        // A code with no resolution intent yields null here as well.
        if (buildResolutionIntent == null) {
            return null;
        }
        // The request code i2 distinguishes this PendingIntent from others built for the same
        // intent.
        return PendingIntent.getActivity(context, i2, buildResolutionIntent, 268435456);
    }
}
