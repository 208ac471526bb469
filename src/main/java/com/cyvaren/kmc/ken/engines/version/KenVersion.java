package com.cyvaren.kmc.ken.engines.version;

import com.cyvaren.kmc.kut.utilities.SdkVersion;

/**
 * The version of the image engines package, which ships with the SDK.
 */
public final class KenVersion {

    private KenVersion() {
    }

    public static String getPackageVersion() {
        return SdkVersion.getPackageVersion();
    }
}
