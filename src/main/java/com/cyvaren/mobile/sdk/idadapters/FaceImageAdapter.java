/*
 * Connects the field extraction step to the context: it gives the front original image and writes
 * back the detected fields, the face image and the error.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.ImageField;
import com.cyvaren.mobile.sdk.idprocessing.FieldExtractionStep;

import java.util.List;

import javax.inject.Inject;

public class FaceImageAdapter implements FieldExtractionStep.FieldExtractionHost {

	@Inject public FaceImageAdapter() { }

	@Override public boolean shouldSkip(ExtractionContext ctx) {
		// The step is skipped whenever a classification is already set on the context.
		return ctx.getClassification() != null;
	}

	@Override public Image getImage(ExtractionContext ctx) {
		return  ctx.getFrontPage().originalImage;
	}

	@Override public boolean isMultiPage(ExtractionContext ctx) {
		// Answers isMultiPage with the extract-face-image parameter.
		return ctx.getParameters().getExtractFaceImage();
	}

	@Override public void onFieldsExtracted(ExtractionContext ctx, List<DataField> fields, ImageField faceImage, Exception exception) {
		ctx.setDetectedFields(fields);
		// A null face image leaves any earlier one in place.
		if (faceImage != null) {
			ctx.setFaceImage(faceImage);
		}
		// The exception is passed to the context as given, including null.
		ctx.addError(exception);
	}

}
