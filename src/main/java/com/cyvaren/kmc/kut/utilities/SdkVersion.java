package com.cyvaren.kmc.kut.utilities;

/**
 * The version of the mobile SDK, as sent to project servers to pick compatible bundles.
 */
public final class SdkVersion {

    private static final String SDK_VERSION = "3.6.0.0";
    private static final String IP_VERSION = "3.6.0.0";
    private static final String CLASSIFIER_VERSION = "3.6.0.0";

    private SdkVersion() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** The version of the SDK's Java package; all its components ship as one. */
    public static String getPackageVersion() {
        return SDK_VERSION;
    }

    /** The version of the image processing (EVRS) engine the SDK ships with. */
    public static String getIpVersion() {
        return IP_VERSION;
    }

    /** The version of the image classifier the SDK ships with. */
    public static String getClassifierVersion() {
        return CLASSIFIER_VERSION;
    }
}
