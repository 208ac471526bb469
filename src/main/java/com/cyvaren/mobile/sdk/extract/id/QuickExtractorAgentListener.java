package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.List;

/**
 * Told what the quick extraction agent found in a frame: fields, or a face, each with the frame.
 */
public interface QuickExtractorAgentListener {

    void onFieldsExtracted(List<DataField> fields, Image previewImage);

    void onFaceExtracted(Image faceImage, Image previewImage);
}
