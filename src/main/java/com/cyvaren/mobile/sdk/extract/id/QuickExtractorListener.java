package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.List;

/**
 * Told how a quick extraction ended: the fields read and the face image, or the error (fields and
 * image then null).
 */
public interface QuickExtractorListener {

    void onExtractionComplete(List<DataField> fields, Image faceImage, Exception exception);
}
