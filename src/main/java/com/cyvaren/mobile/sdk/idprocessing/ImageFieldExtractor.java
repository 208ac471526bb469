/*
 * Pulls the photo and signature fields out of the extracted data fields and, when the parameters
 * request them, turns them into image fields on the context. The host supplies both the field list
 * and the bitmap, and the FieldMatcher locates each field by type. The photo is handled before the
 * signature, and each lookup reloads the fields from the host. A matched field leaves the list
 * whether or not its image is wanted.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.ImageField;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;

import java.util.List;

import javax.inject.Inject;

public class ImageFieldExtractor extends ExtractionStep
{
	public static final String PHOTO_FIELD = "Photo";
	public static final String SIGNATURE_FIELD = "Signature";

	/**
	 * Supplies the field list to search and the bitmap that image fields are cut from.
	 */
	public interface ImageFieldHost
	{
		List<DataField> loadFields(ExtractionContext context);

		Bitmap loadBitmap(ExtractionContext context);
	}

	private final ImageFieldHost host;
	private final FieldMatcher extractor;

	@Inject
	public ImageFieldExtractor(ImageFieldHost host, FieldMatcher extractor)
	{
		this.host = host;
		this.extractor = extractor;
	}

	@Override
	public void process(ExtractionContext context)
	{
		IdExtractionParameters options = context.getExtractionParameters();

		// If face extraction is off, the face image field is set to null, but a Photo field found
		// in the list is still removed.
		ImageField faceImageField = extractImageField(PHOTO_FIELD, options.getExtractFaceImage(), context);
		context.setFaceImageField(faceImageField);

		ImageField signatureImageField = extractImageField(SIGNATURE_FIELD, options.getExtractSignatureImage(), context);
		context.setSignatureImageField(signatureImageField);
	}

	// The matched field is always removed from the list; an image field is only built when requested.
	public ImageField extractImageField(String fieldType, boolean extract, ExtractionContext context)
	{
		// Removal changes this list in place, so it only affects later steps if the host returns a
		// shared list.
		List<DataField> fields = host.loadFields(context);
		if (fields == null)
		{
			return null;
		}

		DataField field = extractor.findField(fieldType, fields);
		if (field == null)
		{
			return null;
		}

		// Removed before the extract flag is checked. For example, with extract false and a
		// Signature present, the field is removed and null is returned.
		fields.remove(field);

		if (!extract)
		{
			return null;
		}

		// The bitmap is loaded only after a field has matched and extraction was requested.
		Bitmap image = host.loadBitmap(context);
		return ImageField.fromDataField(field, image);
	}
}
