/*
 * Runs classification on the front image and passes on the classifier's class and exception
 * through the inherited setters. A low-confidence passport gets a constant generic class in place
 * of the classifier's result.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;

import javax.inject.Inject;

public class ClassificationFallbackAdapter extends AbstractResultProcessor {

	/**
	 * Constant result with class id Generic and confidence 1.0, used instead of the classifier's
	 * result for low-confidence passports.
	 */
	private static final ClassificationResult GENERIC_CLASS = new ClassificationResult() {
		@Override public String getClassId() {
			return "Generic";
		}

		@Override public float getConfidence() {
			return 1.0f;
		}
	};

	@Override public Image getImage(ExtractionContext ctx) {
		return ctx.getFrontPage().frontImage;
	}

	@Override public void onResult(ExtractionContext ctx, ClassificationResult result, Exception exception) {
		if(isLowConfidencePassport(ctx, exception)){
			setDocumentClass( GENERIC_CLASS );
		}else{
			setDocumentClass( result );
		}
		// The exception is passed on even when the generic class replaces the result.
		setException(exception);
	}


	/**
	 * All four must hold: the exception is non-null, is a KmcRuntimeException, carries the
	 * low-confidence classification error info, and the document type is Passports. Any other
	 * exception keeps the classifier's result.
	 */
	private boolean isLowConfidencePassport(ExtractionContext ctx, Exception exception){
		return exception != null
				&& KmcRuntimeException.class.isAssignableFrom(exception.getClass())
				&& ((KmcRuntimeException)exception).getErrorInfo().equals( ErrorInfo.KMC_CL_CLASSIFICATION_CONFIDENCE_LOW)
				&& ctx.getDocumentType().equals( "Passports" );
	}

	@Inject public ClassificationFallbackAdapter() { }
}
