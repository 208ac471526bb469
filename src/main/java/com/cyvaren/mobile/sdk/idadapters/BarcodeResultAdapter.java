/*
 * Feeds the barcode field extractor its document type, class id and barcode list from the context,
 * then writes the extracted field sets, the extracted-data flag and any errors back.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.BarcodeFieldExtractor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BarcodeResultAdapter implements BarcodeFieldExtractor.BarcodeFieldHost {

	@Inject public BarcodeResultAdapter() { }

	@Override public String getFirstInput(ExtractionContext ctx) {
		return ctx.getDocumentType();
	}

	@Override public String getSecondInput(ExtractionContext ctx) {
		ClassificationResult classification = ctx.getClassification();
		// A missing classification gives a null second input rather than an exception.
		return classification == null ? null : classification.getClassId();
	}

	@Override public List<BarCodeResult> getBarcodes(ExtractionContext ctx) {
		final List<BarCodeResult> barcodes = ctx.getBarcodes();
		// An empty list replaces null, so the extractor always gets a list to iterate.
		return barcodes != null ? barcodes : new ArrayList<>();
	}

	@Override public void onResults(ExtractionContext ctx, List<List<DataField>> fields, List<Exception> exceptions) {
		ctx.setBarcodeFieldSets(fields);
		// The field sets are stored first in every case. The flag turns on when exceptions is
		// null, or when it is empty and fields is non-null; an empty list with null fields leaves
		// it unchanged.
		if (exceptions == null || (exceptions.size() == 0 && fields != null)) {
			ctx.setHasExtractedData(true);
		}
		// Each exception is added to the context's errors in list order.
		if (exceptions != null) {
			for (Exception exception : exceptions) {
				ctx.addError(exception);
			}
		}
	}
}
