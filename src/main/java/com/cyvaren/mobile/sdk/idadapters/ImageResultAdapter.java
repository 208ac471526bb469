/*
 * Gives the text extraction step the document type, a language taken from the class id and the
 * front image, then stores the text fields, the error and the text-data flag.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.TextExtractionStep;

import java.util.List;

import javax.inject.Inject;

public class ImageResultAdapter implements TextExtractionStep.TextExtractionHost {

	@Inject public ImageResultAdapter() { }

	@Override public String getDocumentType(ExtractionContext ctx) {
		return ctx.getDocumentType();
	}

	@Override public String getLanguage(ExtractionContext ctx) {
		ClassificationResult classification = ctx.getClassification();
		// The language is the classification's class id, or null when there is no classification.
		return classification == null ? null : classification.getClassId();
	}

	@Override public Image getImage(ExtractionContext ctx) {
		return ctx.getFrontPage().frontImage;
	}

	@Override public void setResult(ExtractionContext ctx, List<DataField> fields, Exception exception) {
		ctx.setTextFields(fields);
		ctx.addError(exception);
		// The flag is always overwritten. For example, three fields with no front original image
		// gives false, and an empty list gives false even with an image.
		ctx.setHasTextData(ctx.getFrontPage().originalImage != null && fields != null && fields.size() > 0);
	}
}
