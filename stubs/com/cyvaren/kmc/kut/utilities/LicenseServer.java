package com.cyvaren.kmc.kut.utilities;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

/**
 * Stand-in for the vendor's licence server, which can't be had here: it refuses every volume
 * licence request.
 */
final class LicenseServer {

    private LicenseServer() {
    }

    static ErrorInfo requestVolumeLicenses(String serverUrl, Licensing.LicenseServerType serverType,
                                           Licensing.LicenseType licenseType, int count) {
        return ErrorInfo.KMC_EV_LICENSING;
    }
}
