/*
 * Removes the City field from the extracted data fields, but only for documents classified as the
 * Aadhaar back side. The step reads the class id from the context's classification, asks the
 * injected FieldMatcher to find the field, and removes it from the context's list in place.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;

import java.util.List;

import javax.inject.Inject;

public class AadhaarBackCityRemover extends ExtractionStep
{
	private static final String CITY_FIELD = "City";
	private static final String AADHAAR_BACK_CLASS_ID = "India (IND) Aadhar Card - Back";

	private final FieldMatcher extractor;

	@Inject
	public AadhaarBackCityRemover(FieldMatcher extractor)
	{
		this.extractor = extractor;
	}

	@Override
	public void process(ExtractionContext context)
	{
		ClassificationResult classificationResult = context.getClassificationResult();
		// With no classification the id is null, and calling equals on the constant turns that
		// into a mismatch, so the list is left unchanged.
		String actualClassId = (classificationResult != null) ? classificationResult.getClassId() : null;
		if (AADHAAR_BACK_CLASS_ID.equals(actualClassId))
		{
			removeField(context.getDataFields(), CITY_FIELD, extractor);
		}
	}

	private static void removeField(List<DataField> dataFields, String fieldType, FieldMatcher extractor)
	{
		if (dataFields == null)
		{
			return;
		}

		// Only the single field the matcher returns is removed; a field list with two City entries
		// would keep one.
		DataField field = extractor.findField(fieldType, dataFields);
		if (field == null)
		{
			return;
		}

		dataFields.remove(field);
	}
}
