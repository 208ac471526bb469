package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;

/**
 * Improves an image (deskew, crop, clean-up) as a perfection profile says.
 */
public interface IdExtractionSource {

    Image processImage(ImagePerfectionProfile profile, Image image);
}
