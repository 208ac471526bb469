package com.cyvaren.mobile.sdk.barcode;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.Set;

import app.core.Task;

/**
 * Reads the barcodes of the given types from an image.
 */
public interface BarCodeRecognizer {

    Task<BarCodeResult> readBarCodes(Image image, Set<BarCodeType> barCodeTypes);
}
