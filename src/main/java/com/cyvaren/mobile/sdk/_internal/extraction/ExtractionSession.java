package com.cyvaren.mobile.sdk._internal.extraction;

import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;

/**
 * The settings of the running extraction: the image-perfection profile stored under a key.
 */
public interface ExtractionSession {

    ImagePerfectionProfile getProfile(String configKey);
}
