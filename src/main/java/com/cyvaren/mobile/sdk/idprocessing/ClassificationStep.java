/*
 * Classifies the front image and reports the outcome to the host. The host supplies the text input
 * and the image. It always receives one onResult call with either a classification or an error, or
 * with both null when there is no image. Any exception thrown while classifying is caught and
 * passed on rather than rethrown.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.classification.ImageDetector;
import com.cyvaren.mobile.sdk.context.ExtractionContext;

public class ClassificationStep extends ExtractionStep
{
	/**
	 * Supplies the classifier inputs and receives its result or error.
	 */
	public interface ClassificationStepHost
	{
		String getInputText(ExtractionContext context);

		Image getImage(ExtractionContext context);

		void onResult(ExtractionContext context, ClassificationResult result, Exception error);
	}

	private final ImageDetector classifier;
	private final ClassificationStepHost host;

	public ClassificationStep(ImageDetector classifier, ClassificationStepHost host)
	{
		this.classifier = classifier;
		this.host = host;
	}

	@Override
	public void process(ExtractionContext context)
	{
		String jtQuery = host.getInputText(context);
		Image frontImage = host.getImage(context);

		ClassificationResult result = null;
		Exception error = null;

		try
		{
			result = classify(frontImage, jtQuery);
		}
		catch (Exception ex)
		{
			error = ex;
		}

		host.onResult(context, result, error);
	}

	private ClassificationResult classify(Image image, String text)
	{
		// A missing image is not an error: the host gets a null result and a null error.
		if (image == null)
		{
			return null;
		}
		return classifyOrThrow(image, text);
	}

	private ClassificationResult classifyOrThrow(Image image, String text)
	{
		// The detector is given the text first and the image second. A null return becomes a
		// low-confidence KmcRuntimeException, which process passes on as the error.
		ClassificationResult result = classifier.detect(text, image);
		if (result == null)
		{
			throw new KmcRuntimeException(ErrorInfo.KMC_CL_CLASSIFICATION_CONFIDENCE_LOW);
		}
		return result;
	}
}
