/*
 * Gives the asynchronous field extractor the document type, class id and front image, then stores
 * the extracted fields and any error and sets the extracted-data flag.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.idprocessing.AsyncFieldExtractor;

import java.util.List;

import javax.inject.Inject;

public class IdResultAdapter implements AsyncFieldExtractor.AsyncFieldHost {

	@Override public String getFirstInput(ExtractionContext ctx) {
		return ctx.getDocumentType();
	}

	@Override public String getSecondInput(ExtractionContext ctx) {
		ClassificationResult classificationResult = ctx.getClassification();
		// Without a classification the second input is null.
		return classificationResult != null ? classificationResult.getClassId() : null;
	}

	@Override public Image getImage(ExtractionContext ctx) {
		// For the US region no image is given and the extractor gets null; every other region gets
		// the front original image.
		return ctx.isRegion(IdRegion.US) ? null : ctx.getFrontPage().originalImage;
	}

	@Override public void onResult(ExtractionContext ctx, List<DataField> fields, Exception exception) {
		ctx.setExtractedFields(fields);
		ctx.addError(exception);
		// The flag is set only when there is no error and fields is non-null; an empty list still
		// counts. It is never cleared here.
		if (exception == null && fields != null) {
			ctx.setHasExtractedData(true);
		}
	}

	@Inject
	public IdResultAdapter() { }
}
