/*
 * Supplies the image field extractor with the front page's bitmap and the front field list, both
 * read straight from the context.
 */
package com.cyvaren.mobile.sdk.idadapters;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.ImageFieldExtractor;

import java.util.List;

import javax.inject.Inject;

public class BitmapAdapter implements ImageFieldExtractor.ImageFieldHost {

	@Inject public BitmapAdapter() { }

	@Override public Bitmap loadBitmap(ExtractionContext ctx) {
		// The bitmap comes from the front page's backResult, so both must be non-null here.
		return ctx.getFrontPage().backResult.getBitmap();
	}

	@Override public List<DataField> loadFields(ExtractionContext ctx) {
		return ctx.getFrontFields();
	}
}
