/*
 * Decides whether a fixed services package can be used by the running app, and reports the answer
 * as a status code, a boolean or an exception. getServiceStatus runs its checks in a fixed order
 * and returns 0 only when every one passes: a resource probe, a required-version match, signature
 * matching, a minimum version compared in thousands, and the enabled flag. throwIfUnavailable
 * turns a nonzero status from ErrorResolver into an exception. Package names, tags and messages
 * are rebuilt at run time through CodeReader and CharMapper index shifts or TextDecoder calls,
 * keyed by Seeds, Salts, Masks and Offsets. Static state is shared across calls:
 * notificationCancelFlag limits cancelNotification to one run, and isSignatureValid caches its
 * result after the first attempt.
 */
package app.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.UserManager;
import android.util.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Checks whether an installed services package is present, enabled, signed as expected and recent enough.
 */
public class PlayServicesChecker {
    private static boolean resourcesFlag;
    // set once the signature check in isSignatureValid has run
    private static boolean checkFailedFlag;
    private static boolean loggedFlag;
    // result of the signature check in isSignatureValid
    private static boolean cachedResult;
    
    /** The minimum version of the services package we require */
    @Deprecated
    public static final int MIN_VERSION = 11720000;
    
    /**
     * Computed once during class initialisation, so the value Seeds returns at that moment fixes
     * it for the life of the class.
     */
    public static final String primaryValue = TextDecoder.decodeShifted("", (short) (Seeds.get() ^ 0x67c1));
    
    /**
     * Both decoding keys come from Salts and are read once, during class initialisation.
     */
    @Deprecated
    public static final String legacyValue = TextDecoder.decodePaired("", (short) (Salts.get() ^ 0xffff9811), (short) (Salts.get() ^ 0xffffcee6));
    
    /**
     * Set by the first cancelNotification call and never cleared in this class, so every later
     * call returns at once.
     */
    public static final AtomicBoolean notificationCancelFlag = new AtomicBoolean();
    
    /**
     * When true, getServiceStatus skips the required-version match entirely; it is public so
     * callers can set it before checking.
     */
    public static final AtomicBoolean bypassFlag = new AtomicBoolean();

    /**
     * Cancels the notification with the fixed id on the manager found under a decoded service
     * name, at most once. getAndSet checks and claims the flag in one atomic step, so two threads
     * racing here cannot both go on. A null manager or a SecurityException is treated as nothing
     * to do.
     */
    @Deprecated
    public static void cancelNotification(Context context) {
        if (notificationCancelFlag.getAndSet(true)) {
            return;                        // already run once, exit
        }
        // Each code point from the reader is moved down by key plus its position and mapped back
        // by the CharMapper chosen for that code. At position 2 the mapped index drops by key + 2.
        // Only the first count entries of the array go into the String.
        short key = (short) (Salts.get() ^ 0xffff8d15);
        int[] codes = new int["".length()];
        CodeReader reader = new CodeReader("");
        int count = 0;
        while (reader.hasNext()) {
            int code = reader.next();
            CharMapper mapper = CharMapper.of(code);
            codes[count] = mapper.fromIndex(mapper.toIndex(code) - (key + count));
            count++;
        }
        String serviceName = new String(codes, 0, count);
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(serviceName);
            if (manager != null) {
                manager.cancel(0x28C4);
            }
        }
        catch (SecurityException ignore) {
            // ignored
        }
    }
    
    /**
     * @return the version code of the services package, or {@code 0} if it is not installed.
     */
    @Deprecated
    public static int getInstalledVersion(Context context) {
        // Returns versionCode of the decoded package. A missing package logs a warning and yields
        // 0, while any other exception reaches the caller.
        try {
            PackageManager packageManager = context.getPackageManager();
            short key = (short) (Masks.get() ^ 0xfffff8f1);
            short offset = (short) (Masks.get() ^ 0xfffffbd4);
            int[] codes = new int["".length()];
            CodeReader reader = new CodeReader("");
            int count = 0;
            while (reader.hasNext()) {
                int code = reader.next();
                CharMapper mapper = CharMapper.of(code);
                // This variant adds key plus position and subtracts offset. With key 5 and offset
                // 3, position 0 raises the index by 2 and position 1 raises it by 3.
                codes[count] = mapper.fromIndex(key + count + mapper.toIndex(code) - offset);
                count++;
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(new String(codes, 0, count), 0);
            return packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.w(TextDecoder.decodeRotated("", (short) (Salts.get() ^ 0xffff86b5)), TextDecoder.decodeMasked("", (short) (Masks.get() ^ 0xffffeb0b)));
            return 0;
        }
    }
    
    /**
     * Delegates to the ErrorResolver singleton, passing the arguments in the order context,
     * errorCode, requestCode.
     */
    @Deprecated
    public static PendingIntent getErrorPendingIntent(int errorCode, Context context, int requestCode) {
        return ErrorResolver.getInstance().getErrorPendingIntent(context, errorCode, requestCode);
    }
    
    /**
     * Status 18 is always recoverable. Status 1 is recoverable only when the decoded package
     * passes isPackageUsable, for example while an install session for it is open. Every other
     * status is not.
     */
    @Deprecated
    public static boolean isRecoverableError(Context context, int statusCode) {
        switch (statusCode) {
            case 18:
                return true;
            case 1: {
                short key = (short) (Seeds.get() ^ 0x2169);
                int[] codes = new int["".length()];
                CodeReader reader = new CodeReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int code = reader.next();
                    CharMapper mapper = CharMapper.of(code);
                    // The shift uses three times the key plus position: with key 4 at position 1
                    // the index drops by 13.
                    codes[count] = mapper.fromIndex(mapper.toIndex(code) - (key + key + key + count));
                    count++;
                }
                return isPackageUsable(context, new String(codes, 0, count));
            }
            default:
                return false;
        }
    }
    
    /**
     * Answers in this order: a pending install session makes the package usable; a package that
     * cannot be found is unusable; after that the enabled flag decides, and for all but the fixed
     * package so does a per-app restriction.
     */
    public static boolean isPackageUsable(Context context, String packageName) {
        // Computed before any lookup. When it matches, only the enabled flag decides after the
        // package is found, and the restriction check is skipped.
        boolean isFixedPackage = packageName.equals(TextDecoder.decodeReversed("", (short) (Seeds.get() ^ 0x670e)));
        // Install sessions are read first, so a package still being installed counts as usable
        // even though getApplicationInfo might not find it.
        if (VersionCheck.supportsPackageInstaller()) {
            List<PackageInstaller.SessionInfo> allSessions;
            try {
                PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
                allSessions = packageInstaller.getAllSessions();
            }
            catch (Exception e) {
                // Any failure while reading sessions ends the check as unusable, rather than
                // falling through to the installed-package lookup.
                return false;
            }
            // a package with a pending install session counts as usable
            for (PackageInstaller.SessionInfo session : allSessions) {
                if (packageName.equals(session.getAppPackageName())) {
                    return true;
                }
            }
        }
        
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            // A package this lookup cannot find is reported as unusable.
            applicationInfo = packageManager.getApplicationInfo(packageName, 8192);
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (isFixedPackage) {
            return applicationInfo.enabled;
        }
        if (!applicationInfo.enabled) {
            return false;
        }
        // When the platform does not offer application restrictions, being enabled is enough.
        if (!VersionCheck.supportsApplicationRestrictions()) {
            return true;
        }
        short serviceKey = (short) (Seeds.get() ^ 0x150f);
        int[] serviceCodes = new int["".length()];
        CodeReader serviceReader = new CodeReader("");
        int serviceLength = 0;
        while (serviceReader.hasNext()) {
            int code = serviceReader.next();
            CharMapper mapper = CharMapper.of(code);
            serviceCodes[serviceLength] = mapper.fromIndex(mapper.toIndex(code) - (serviceKey + serviceLength));
            serviceLength++;
        }
        // Restrictions are read for the calling app's own package, not for the one being checked.
        // A null bundle means no restriction applies.
        UserManager userManager = (UserManager) context.getSystemService(new String(serviceCodes, 0, serviceLength));
        Bundle userRestrictions = userManager.getApplicationRestrictions(context.getPackageName());
        if (userRestrictions == null) {
            return true;
        }
        short valueKey = (short) (Masks.get() ^ 0xffff9fcf);
        short valueOffset = (short) (Masks.get() ^ 0xffffb3af);
        int[] valueCodes = new int["".length()];
        CodeReader valueReader = new CodeReader("");
        int valueLength = 0;
        while (valueReader.hasNext()) {
            int code = valueReader.next();
            CharMapper mapper = CharMapper.of(code);
            valueCodes[valueLength] = mapper.fromIndex(valueKey + valueLength + mapper.toIndex(code) - valueOffset);
            valueLength++;
        }
        String restrictedValue = new String(valueCodes, 0, valueLength);
        String restrictionKey = TextDecoder.decodeRotated("", (short) (Seeds.get() ^ 0x6a8c));
        // Usable unless the entry under the decoded key equals the decoded value exactly. A
        // missing entry gives null, and String.equals(null) is false, so it counts as
        // unrestricted.
        boolean restricted = restrictedValue.equals(userRestrictions.getString(restrictionKey));
        return !restricted;
    }
    
    /**
     * Returns the Resources of a decoded package, or null when that package is not installed, so
     * callers must check for null.
     */
    public static Resources getApplicationResources(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getResourcesForApplication(TextDecoder.decodeReversed("", (short) (Seeds.get() ^ 0x3bf1)));
        }
        catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
    
    /**
     * Forwards unchanged to ErrorPolicy.checkWithDetail.
     */
    @Deprecated
    public static boolean checkErrorWithDetail(Context context, int errorCode, String detail) {
        return ErrorPolicy.checkWithDetail(context, errorCode, detail);
    }
    
    /**
     * Forwards unchanged to ErrorPolicy.checkCode.
     */
    @Deprecated
    public static boolean checkErrorCode(Context context, int statusCode) {
        return ErrorPolicy.checkCode(context, statusCode);
    }
    
    /**
     * Does nothing when ErrorResolver reports status 0. Otherwise it logs the code, then throws
     * ResolvableException carrying an intent if ErrorResolver can build one, or ErrorCodeException
     * holding just the code.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public static void throwIfUnavailable(Context context) throws ResolvableException, ErrorCodeException {
        int rc = ErrorResolver.getInstance().getStatus(context);
        if (rc != 0) {
            ErrorResolver.getInstance();
            short key = (short) (Masks.get() ^ 0xffffb7de);
            int[] codes = new int["".length()];
            CodeReader reader = new CodeReader("");
            int count = 0;
            while (reader.hasNext()) {
                int code = reader.next();
                CharMapper mapper = CharMapper.of(code);
                // This shift adds key plus position to the mapped index, with no offset.
                codes[count] = mapper.fromIndex(key + count + mapper.toIndex(code));
                count++;
            }
            Intent intent = ErrorResolver.getErrorIntent(context, rc, new String(codes, 0, count));
            // The message is a decoded prefix followed by the numeric status, so status 2 ends in
            // "2".
            String message = TextDecoder.decodePaired("", (short) (Offsets.get() ^ 0x5682), (short) (Offsets.get() ^ 0x5b57)) + rc;
            Log.e(TextDecoder.decodeOffset("", (short) (Seeds.get() ^ 0x4e6c)), message);
            if (intent == null) {
                throw new ErrorCodeException(rc);
            } else {
                throw new ResolvableException(rc, TextDecoder.decodeReversed("", (short) (Offsets.get() ^ 0x56ca)), intent);
            }
        }
    }
    
    /**
     * @param context
     *         a {@code Context} from which to create the package {@code Context}
     *
     * @return the {@code Context} of the services package, or {@code null} if it is not installed
     */
    public static Context getPackageContext(Context context) {
        // Builds the package name with the same three-times-key shift used in isRecoverableError.
        // The result is null when that package is not installed.
        short key = (short) (Masks.get() ^ 0xffff86d0);
        int[] codes = new int["".length()];
        CodeReader reader = new CodeReader("");
        int count = 0;
        while (reader.hasNext()) {
            int code = reader.next();
            CharMapper mapper = CharMapper.of(code);
            codes[count] = mapper.fromIndex(mapper.toIndex(code) - (key + key + key + count));
            count++;
        }
        String packageName = new String(codes, 0, count);
        Context gmsPackageContext = null;
        try {
            // CONTEXT_INCLUDE_CODE lets the returned context load the package's classes.
            // CONTEXT_IGNORE_SECURITY lets it load without the platform's usual security
            // restrictions.
            gmsPackageContext = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        }
        catch (PackageManager.NameNotFoundException ignore) {
            // not installed
        }
        return gmsPackageContext;                        // can be null
    }
    
    /**
     * True only for 1, 2, 3 and 9. These are the nonzero codes getServiceStatus returns, so every
     * failure it reports counts as recoverable here.
     */
    @Deprecated
    public static boolean isRecoverableErrorCode(int resultCode) {
        return resultCode == 1
            || resultCode == 2
            || resultCode == 3
            || resultCode == 9;
    }
    
    /**
     * @return {@code 0} if the services package is usable, otherwise an error code
     */
    @Deprecated
    public static int getServiceStatus(Context context) {
        // The tag built here is used by every warning and error log in this method.
        short tagKey = (short) (Offsets.get() ^ 0x2ca4);
        int[] tagCodes = new int["".length()];
        CodeReader tagReader = new CodeReader("");
        int tagLength = 0;
        while (tagReader.hasNext()) {
            int code = tagReader.next();
            CharMapper mapper = CharMapper.of(code);
            tagCodes[tagLength] = mapper.fromIndex(mapper.toIndex(code) - (tagKey + tagLength));
            tagLength++;
        }
        String tag = new String(tagCodes, 0, tagLength);
        
        PackageManager packageManager = context.getPackageManager();
        
        // only logs when the resource cannot be read
        try {
            // The string is read only to test that this app's resources resolve. Any Throwable is
            // logged and the checks go on.
            context.getResources().getString(ResourceIds.probeString);
        }
        catch (Throwable e) {
            short key = (short) (Seeds.get() ^ 0x21d0);
            short offset = (short) (Seeds.get() ^ 0x4d33);
            int[] codes = new int["".length()];
            CodeReader reader = new CodeReader("");
            int count = 0;
            while (reader.hasNext()) {
                int code = reader.next();
                CharMapper mapper = CharMapper.of(code);
                codes[count] = mapper.fromIndex(key + count + mapper.toIndex(code) - offset);
                count++;
            }
            Log.e(tag, new String(codes, 0, count));
        }
        
        String packageName = context.getPackageName();
        String targetPackage = TextDecoder.decodeRotated("", (short) (Offsets.get() ^ 0x771f));
        // When the running app is itself the target package, the required-version match is
        // skipped.
        boolean isSelf = targetPackage.equals(packageName);
        
        // placed between the two version numbers in messages
        short separatorKey = (short) (Salts.get() ^ 0xffffe8ea);
        int[] separatorCodes = new int["".length()];
        CodeReader separatorReader = new CodeReader("");
        int separatorLength = 0;
        while (separatorReader.hasNext()) {
            int code = separatorReader.next();
            CharMapper mapper = CharMapper.of(code);
            // The shift uses twice the key plus position, so with key 3 the index at position 1
            // drops by 7.
            separatorCodes[separatorLength] = mapper.fromIndex(mapper.toIndex(code) - (separatorKey + separatorKey + separatorLength));
            separatorLength++;
        }
        String separator = new String(separatorCodes, 0, separatorLength);
        
        // Runs only when the app is not the target and bypassFlag is clear. ServiceVersionChecker
        // must report exactly MIN_VERSION, or an IllegalStateException is thrown instead of a
        // status being returned.
        if (!isSelf && !bypassFlag.get()) {
            // A result of 0 throws one IllegalStateException. Any other value unlike MIN_VERSION
            // throws another that names both numbers joined by the separator.
            int clientMinVersion = ServiceVersionChecker.getVersion(context);
            
            if (clientMinVersion == 0) {
                throw new IllegalStateException(TextDecoder.decodeOffset("", (short) (Masks.get() ^ 0xffffc9bc)));
            }
            else if (clientMinVersion != MIN_VERSION) {
                short key = (short) (Offsets.get() ^ 0x4c1f);
                short offset = (short) (Offsets.get() ^ 0x131b);
                int[] codes = new int["".length()];
                CodeReader reader = new CodeReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int code = reader.next();
                    CharMapper mapper = CharMapper.of(code);
                    codes[count] = mapper.fromIndex(mapper.toIndex(code) - (key + count) + offset);
                    count++;
                }
                String suffix = new String(codes, 0, count);
                // Capacity is the suffix length plus 290 to cover the fixed parts; the builder
                // still grows if they turn out longer.
                StringBuilder builder = new StringBuilder(suffix.length() + 290)
                    .append(TextDecoder.decodeInterleaved("", (short) (Salts.get() ^ 0xffffc06d), (short) (Salts.get() ^ 0xffffaa28)))
                    .append(MIN_VERSION).append(separator).append(clientMinVersion)
                    .append(TextDecoder.decodeShifted("", (short) (Seeds.get() ^ 0x19fb))).append(suffix);
                short endKey = (short) (Masks.get() ^ 0xffffd05a);
                short endOffset = (short) (Masks.get() ^ 0xfffff1e5);
                int[] endCodes = new int["".length()];
                CodeReader endReader = new CodeReader("");
                int endCount = 0;
                while (endReader.hasNext()) {
                    int code = endReader.next();
                    CharMapper mapper = CharMapper.of(code);
                    endCodes[endCount] = mapper.fromIndex(mapper.toIndex(code) - (endKey + endCount) - endOffset);
                    endCount++;
                }
                throw new IllegalStateException(builder.append(new String(endCodes, 0, endCount)).toString());
            }
        }
        
        // when set, the target package must be signed like the reference package
        boolean checkReference = !InstallerChecks.isPrimaryExempt(context) && !InstallerChecks.isSecondaryExempt(context);
        
        // Stays null unless checkReference is true, and it is read only inside the later branches
        // guarded by that flag.
        PackageInfo referenceInfo = null;
        if (checkReference) {
            String referencePackage = TextDecoder.decodeReversed("", (short) (Masks.get() ^ 0xffff8f39));
            try {
                // GET_SIGNATURES fills in the signatures that SignatureVerifier.findMatch reads. A
                // missing reference package returns 9 before the target is even looked up.
                referenceInfo = packageManager.getPackageInfo(referencePackage, PackageManager.GET_UNINSTALLED_PACKAGES
                    | PackageManager.GET_SIGNATURES);
            }
            catch (PackageManager.NameNotFoundException e) {
                Log.w(tag, TextDecoder.decodeMixed("", (short) (Masks.get() ^ 0xffffefb5)));
                return 9;
            }
        }
        
        PackageInfo packageInfo;
        try {
            // A missing target package gives status 1 after a warning.
            packageInfo = packageManager.getPackageInfo(targetPackage, PackageManager.GET_SIGNATURES);
        }
        catch (PackageManager.NameNotFoundException e) {
            short key = (short) (Salts.get() ^ 0xffff89e3);
            short offset = (short) (Salts.get() ^ 0xffffe49c);
            int[] codes = new int["".length()];
            CodeReader reader = new CodeReader("");
            int count = 0;
            while (reader.hasNext()) {
                int code = reader.next();
                CharMapper mapper = CharMapper.of(code);
                codes[count] = mapper.fromIndex(key + count + mapper.toIndex(code) + offset);
                count++;
            }
            Log.w(tag, new String(codes, 0, count));
            return 1;
        }
        
        // init runs before any findMatch call in this method, so the verifier is prepared with
        // this context.
        SignatureVerifier.init(context);
        String noMatchMessage = TextDecoder.decodeKeyed("", (short) (Masks.get() ^ 0xffff9a8a), (short) (Masks.get() ^ 0xffffc1fd));
        // In reference mode the reference must match a trusted entry, and the target must share
        // that certificate. Otherwise the target alone must match a trusted entry. Every mismatch
        // returns 9.
        if (checkReference) {
            CertificateData referenceCertificate = SignatureVerifier.findMatch(referenceInfo, KnownSignatures.TRUSTED);
            if (referenceCertificate == null) {
                short key = (short) (Salts.get() ^ 0xffffb1ef);
                int[] codes = new int["".length()];
                CodeReader reader = new CodeReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int code = reader.next();
                    CharMapper mapper = CharMapper.of(code);
                    codes[count] = mapper.fromIndex(key + key + key + count + mapper.toIndex(code));
                    count++;
                }
                Log.w(tag, new String(codes, 0, count));
                return 9;
            }
            if (SignatureVerifier.findMatch(packageInfo, referenceCertificate) == null) {
                Log.w(tag, noMatchMessage);
                return 9;
            }
        } else if (SignatureVerifier.findMatch(packageInfo, KnownSignatures.TRUSTED) == null) {
            Log.w(tag, noMatchMessage);
            return 9;
        }
        
        // Both sides use integer division by 1000, so only the thousands count. A versionCode of
        // 11719999 gives 11719 and fails against 11720, while 11720999 gives 11720 and passes.
        if ((packageInfo.versionCode / 1000) < (MIN_VERSION / 1000)) {
            Log.w(tag, TextDecoder.decodeMasked("", (short) (Masks.get() ^ 0xffff83a0))
                + MIN_VERSION + separator + packageInfo.versionCode);
            return 2;
        }
        
        // When the package info has no application info, a separate lookup fills it in. Failure
        // there logs through wtf and returns 1.
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (applicationInfo == null) {
            try {
                applicationInfo = packageManager.getApplicationInfo(targetPackage, 0);
            }
            catch (PackageManager.NameNotFoundException e) {
                short key = (short) (Seeds.get() ^ 0x191a);
                short offset = (short) (Seeds.get() ^ 0xec4);
                int[] codes = new int["".length()];
                CodeReader reader = new CodeReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int code = reader.next();
                    CharMapper mapper = CharMapper.of(code);
                    codes[count] = mapper.fromIndex(mapper.toIndex(code) - (key + count) + offset);
                    count++;
                }
                Log.wtf(tag, new String(codes, 0, count), e);
                return 1;
            }
        }
        // A disabled package returns 3. Reaching the end means every check passed.
        if (!applicationInfo.enabled) {
            return 3;
        }
        return 0;
    }
    
    /**
     * The check runs only on the first call, because the finally block sets checkFailedFlag
     * whether the lookup succeeds, returns null or throws. Later calls reuse cachedResult, which
     * keeps its initial false if an exception escaped. The answer is true when the decoded package
     * matches the trusted signature, or when Build.TYPE differs from a decoded build type.
     */
    public static boolean isSignatureValid(Context context) {
        if (!checkFailedFlag) {
            try {
                PackageInfoProxy proxy = PackageInfoProxyFactory.create(context);
                short key = (short) (Salts.get() ^ 0xffffb64a);
                short offset = (short) (Salts.get() ^ 0xffffc55b);
                int[] codes = new int["".length()];
                CodeReader reader = new CodeReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int code = reader.next();
                    CharMapper mapper = CharMapper.of(code);
                    codes[count] = mapper.fromIndex(mapper.toIndex(code) - (key + count) + offset);
                    count++;
                }
                PackageInfo packageInfo = proxy.getPackageInfo(new String(codes, 0, count), PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    SignatureVerifier.init(context);
                    // Matches only KnownSignatures.TRUSTED[1], not the whole set that
                    // getServiceStatus checks against.
                    cachedResult = SignatureVerifier.findMatch(packageInfo, KnownSignatures.TRUSTED[1]) != null;
                } else {
                    cachedResult = false;
                }
            }
            catch (PackageManager.NameNotFoundException e) {
                // A missing package is only logged, and cachedResult stays false.
                String tag = TextDecoder.decodeInterleaved("", (short) (Masks.get() ^ 0xffffa273), (short) (Masks.get() ^ 0xffffd571));
                short key = (short) (Offsets.get() ^ 0x4187);
                int[] codes = new int["".length()];
                CodeReader reader = new CodeReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int code = reader.next();
                    CharMapper mapper = CharMapper.of(code);
                    codes[count] = mapper.fromIndex(key + count + mapper.toIndex(code));
                    count++;
                }
                Log.w(tag, new String(codes, 0, count), e);
            }
            finally {
                checkFailedFlag = true;
            }
        }
        // Even when cachedResult is false, this returns true whenever Build.TYPE is not equal to
        // the decoded string.
        return cachedResult || !TextDecoder.decodePaired("", (short) (Offsets.get() ^ 0x41f7), (short) (Offsets.get() ^ 0x777c)).equals(Build.TYPE);
    }
    
    /**
     * Forwards unchanged to ErrorStrings.describe.
     */
    @Deprecated
    public static String getErrorString(int errorCode) {
        return ErrorStrings.describe(errorCode);
    }
}
