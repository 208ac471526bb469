package com.cyvaren.kmc.kut.utilities;

import java.util.EnumSet;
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

    private static final Set<LicenseType> LICENSED = EnumSet.noneOf(LicenseType.class);

    private Licensing() {
    }

    public static synchronized boolean isSdkLicensed(LicenseType type) {
        return LICENSED.contains(type);
    }
}
