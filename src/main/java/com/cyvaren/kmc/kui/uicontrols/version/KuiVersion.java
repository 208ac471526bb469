package com.cyvaren.kmc.kui.uicontrols.version;

import com.cyvaren.kmc.kut.utilities.SdkVersion;

/**
 * The version of the UI controls package, which ships with the SDK.
 */
public final class KuiVersion {

    private KuiVersion() {
    }

    public static String getPackageVersion() {
        return SdkVersion.getPackageVersion();
    }
}
