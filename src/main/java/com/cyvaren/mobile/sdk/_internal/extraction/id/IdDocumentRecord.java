package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import app.core.Task;

/**
 * Reads a document's fields for a region and class, from an image or from a barcode's text.
 */
public interface IdDocumentRecord {

    Task<List<DataField>> extractAsync(String region, String classId, Image image);

    Task<List<DataField>> extractAsync(String region, String classId, String barcodeData, BarCodeType type);
}
