/*
 * Tells the unknown-classification fallback whether the back side still needs a class, and stores
 * the fallback's class as the back classification when one is supplied.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.idprocessing.UnknownClassificationFallback;

import java.util.List;

import javax.inject.Inject;

public class BackBarcodeCheckAdapter implements UnknownClassificationFallback.ClassificationHost {

	@Inject public BackBarcodeCheckAdapter() { }

	@Override public boolean hasResult(ExtractionContext context) {
		ClassificationResult classificationResult = context.getBackClassification();
		List<BarCodeResult> barcodeResults = context.getParameters().getBackBarcodes();
		// True means no fallback is needed: the back barcode list is null or empty, or a back
		// classification already exists. Only a non-empty barcode list with no back classification
		// gives false.
		return barcodeResults == null || barcodeResults.isEmpty() || classificationResult != null;
	}

	@Override public void applyResult(ExtractionContext context, ClassificationResult genericResult) {
		context.setBackClassification(genericResult);
	}

}
