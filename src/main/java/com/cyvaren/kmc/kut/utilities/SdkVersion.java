package com.cyvaren.kmc.kut.utilities;

/**
 * The version of the mobile SDK, as sent to project servers to pick compatible bundles.
 */
public final class SdkVersion {

    private static final String SDK_VERSION = "3.6.0.0";

    private SdkVersion() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
