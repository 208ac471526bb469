/*
 * Delivers the final extraction result to the listener held in the context. When the token is
 * cancelled it sends an empty result plus an AggregateException holding a cancel error for each
 * side that had an image. Otherwise it builds the result from the context's read flags,
 * verification rating, best classification, image fields and extracted fields, and passes along
 * the context's stored extraction errors. Any exception thrown while building or delivering the
 * result, including one from the listener itself, is logged and swallowed.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.AggregateException;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionListener;
import com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters;
import com.cyvaren.mobile.sdk.results.ExtractionResult;
import com.cyvaren.mobile.sdk.project.ClassIdParser;
import com.cyvaren.mobile.sdk._internal.Log2;

import javax.inject.Inject;

import app.core.CancellationToken;

public class ExtractionResultDispatcher implements Component
{
	/**
	 * Created once per dispatcher and shared by every cancelled dispatch, and by both sides of
	 * one.
	 */
	private final KmcRuntimeException cancelException = new KmcRuntimeException(ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS);
	private final ClassIdParser resultFormatter;

	@Inject
	public ExtractionResultDispatcher(ClassIdParser resultFormatter)
	{
		this.resultFormatter = resultFormatter;
	}

	@Override
	public void dispatch(Object input, CancellationToken token)
	{
		ExtractionContext context = (ExtractionContext) input;
		IIdExtractionListener listener = context.getExtractionListener();
		IdExtractionParameters options = context.getExtractionParameters();

		try
        {
            if (token.isCancelled())
            {//dispatch non-null, empty instance
                // The fields are all false, zero or null, so the listener still gets a non-null
                // object to read.
                ExtractionResult result = new ExtractionResult(
                        false,
                        false,
                        0,
                        null,
                        0,
                        null,
                        null,
                        null
                );
                // A side without an image gets null. For example, a front image with no back image
                // gives (cancelException, null).
                AggregateException exception = new AggregateException(
                        options.getFrontImage() == null ? null : cancelException,
                        options.getBackImage() == null ? null : cancelException
                );
                listener.onExtractionComplete(result, exception);
            }
            else
            {
                // These defaults stay as a null name and zero confidence when no best
                // classification exists.
                String displayName = null;
                float confidence = 0;
                ClassificationResult classification = context.getBestClassification();
                if (classification != null)
                {
                    // The display name is the variant name that ClassIdParser derives from the
                    // class id.
                    displayName = resultFormatter.parse(classification.getClassId()).getVariantName();
                    // getBestClassification is called a second time here, so the confidence comes
                    // from whatever the context returns on that call.
                    confidence = context.getBestClassification().getConfidence();
                }
                ExtractionResult result = new ExtractionResult(
                        context.isBarcodeRead(),
                        context.isOcrRead(),
                        context.getDocumentVerificationConfidenceRating(),
                        displayName,
                        confidence,
                        context.getFaceImageField(),
                        context.getSignatureImageField(),
                        context.getFields()
                );
                // Errors collected during extraction go through unchanged, so a successful
                // non-cancelled run may still report failures.
                listener.onExtractionComplete(result, context.getExtractionErrors());
            }
        }
        catch (Exception ex)
        {
            // Logged only, so a failing listener cannot propagate into the pipeline thread.
            Log2.e("Unhandled exception in application code", ex);
        }
	}
}
