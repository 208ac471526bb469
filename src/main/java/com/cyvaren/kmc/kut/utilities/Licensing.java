package com.cyvaren.kmc.kut.utilities;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's licence state. A type counts as licensed only once a licence granting it has been
 * validated; none is granted here, so every check refuses.
 */
public final class Licensing {

    /**
     * The features a licence may grant.
     */
    public enum LicenseType {
        IMAGE_CAPTURE, IMAGE_PROCESSING, BARCODE_CAPTURE, LOGISTICS_DATA_CAPTURE, MOBILE_ID_CAPTURE, ON_DEVICE_EXTRACTION
    }

    /**
     * The kinds of server volume licences are acquired from.
     */
    public enum LicenseServerType {
        RTTI, TOTALAGILITY
    }

    /**
     * Told how a volume licence request ended.
     */
    public interface VolumeLicenseEventListener {
        void licenseOperationFailed(VolumeLicenseFailureData data);

        void licenseOperationSucceeded(VolumeLicenseResultData data);
    }

    /** Why a volume licence request failed. */
    public static class VolumeLicenseFailureData {
        public final ErrorInfo resultCode;

        public VolumeLicenseFailureData(ErrorInfo resultCode) {
            this.resultCode = resultCode;
        }
    }

    /** How many volume licences of a type a request acquired. */
    public static class VolumeLicenseResultData {
        public final LicenseType licenseType;
        public final int acquiredCount;

        public VolumeLicenseResultData(LicenseType licenseType, int acquiredCount) {
            this.licenseType = licenseType;
            this.acquiredCount = acquiredCount;
        }
    }

    private static final Set<LicenseType> LICENSED = EnumSet.noneOf(LicenseType.class);
    private static final Map<LicenseType, Integer> VOLUME_LICENSES = new EnumMap<>(LicenseType.class);
    private static String licenseServerUrl;
    private static LicenseServerType licenseServerType;

    private Licensing() {
    }

    public static synchronized boolean isSdkLicensed(LicenseType type) {
        return LICENSED.contains(type);
    }

    /**
     * Validates a licence key. A key is valid only if it carries the vendor's signature over the
     * features it grants, which can't be verified here: every key is refused and nothing is
     * licensed.
     */
    public static synchronized ErrorInfo setMobileSDKLicense(String licenseKey) {
        return ErrorInfo.KMC_EV_LICENSING;
    }

    /** Days left on the validated licence: none is ever validated (see setMobileSDKLicense), so 0. */
    public static synchronized int getDaysRemaining() {
        return 0;
    }

    /** Sets the server volume licences are acquired from. */
    public static synchronized ErrorInfo setMobileSDKLicenseServer(String serverUrl, LicenseServerType serverType) {
        try {
            new URL(serverUrl);
        } catch (MalformedURLException e) {
            return ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION;
        }
        licenseServerUrl = serverUrl;
        licenseServerType = serverType;
        return ErrorInfo.KMC_SUCCESS;
    }

    /** The volume licences of the type acquired and not yet used. */
    public static synchronized int getRemainingLicenseCount(LicenseType type) {
        Integer count = VOLUME_LICENSES.get(type);
        return count == null ? 0 : count;
    }

    /**
     * Asks the licence server for count volume licences of the type; the volume licence listeners
     * are told how it ended.
     */
    public static void acquireVolumeLicenses(LicenseType type, int count) {
        ErrorInfo result = licenseServerUrl == null ? ErrorInfo.KMC_EV_LICENSING
                : LicenseServer.requestVolumeLicenses(licenseServerUrl, licenseServerType, type, count);
        if (result == ErrorInfo.KMC_SUCCESS) {
            synchronized (Licensing.class) {
                VOLUME_LICENSES.put(type, getRemainingLicenseCount(type) + count);
            }
            LicensingVolume.licenseOperationSucceeded(new VolumeLicenseResultData(type, count));
        } else {
            LicensingVolume.licenseOperationFailed(new VolumeLicenseFailureData(result));
        }
    }
}
