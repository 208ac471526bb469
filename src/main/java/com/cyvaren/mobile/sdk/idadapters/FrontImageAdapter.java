/*
 * Lets the image listener step read the front page and report the processed image through the
 * listener's front-side callback.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.IIdImageProcessingListener;
import com.cyvaren.mobile.sdk.idprocessing.ImageProcessingListenerStep;
import com.cyvaren.mobile.sdk.processing.PageResult;

import javax.inject.Inject;

public class FrontImageAdapter implements ImageProcessingListenerStep.ImageListenerHost {

	@Inject public FrontImageAdapter() { }

	@Override public PageResult getImageData(ExtractionContext ctx) {
		return ctx.getFrontPage();
	}

	@Override public void onImageProcessed(IIdImageProcessingListener listener, Image image) {
		// The image is always reported as the front image, whatever page produced it.
		listener.onFrontImageProcessed(image);
	}

}
