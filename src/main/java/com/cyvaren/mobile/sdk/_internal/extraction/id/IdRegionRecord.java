package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extraction.ExtractionResult;

import app.core.Task;

/**
 * Reads what it can (MRZ, barcode, face) from an image without knowing the document's class.
 */
public interface IdRegionRecord {

    Task<ExtractionResult> extract(Image image, boolean isMultiPage);
}
