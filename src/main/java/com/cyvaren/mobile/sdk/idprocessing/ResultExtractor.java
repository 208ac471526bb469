/*
 * Merges the context's field list through DataFieldMerger, passing the document type and region,
 * and stores the merged value with setResult. Nothing happens when the fields or the region are
 * null. A merge failure is stored with setError instead of being thrown, so no result is set in
 * that case.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.mobile.sdk._internal.extraction.id.DataFieldMerger;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import javax.inject.Inject;

/**
 * Responsible for extracting result from DataFields.
 */
public class ResultExtractor extends ExtractionStep {

	private final DataFieldMerger extractor;


	@Inject
	public ResultExtractor(DataFieldMerger extractor) {
		this.extractor = extractor;
	}


	@Override
	public void process(ExtractionContext context) {
		List<DataField> fields = context.getFields();
		// The document type is not checked and goes to the merger exactly as the context returns
		// it.
		String documentType = context.getDocumentType();
		if (fields == null || isRegionMissing(context)) {
			return;
		}
		try {
			context.setResult(extractor.mergeFields(documentType, context.getRegion(), fields));
		} catch (Exception ex) {
			context.setError(ex);
		}
	}

	private static boolean isRegionMissing(ExtractionContext context) {
		return context.getRegion() == null;
	}
}
