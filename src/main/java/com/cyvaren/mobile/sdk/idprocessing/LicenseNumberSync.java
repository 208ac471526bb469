/*
 * For US-region documents, overwrites the "License" field with the value and confidence of the
 * "IDNumber" field, keeping the License field's own name and location. If either field is missing,
 * or the list is null, the list stays as it was.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.util.List;

import javax.inject.Inject;

public class LicenseNumberSync extends ExtractionStep {

	private final FieldMatcher extractor;


	@Inject
	public LicenseNumberSync(FieldMatcher extractor) {
		this.extractor = extractor;
	}


	@Override
	public void process(ExtractionContext context) {
		List<DataField> fields = context.getFields();
		if (fields == null || !context.isRegion(IdRegion.US)) {
			return;
		}
		DataField formattedLicense = extractor.findField("License", fields);
		DataField idNumber = extractor.findField("IDNumber", fields);
		if (idNumber != null && formattedLicense != null) {
			// The old License entry is removed and the rebuilt one is appended. The License field
			// therefore moves to the end of the list.
			fields.remove(formattedLicense);
			fields.add(new DataField(formattedLicense.getName(), idNumber.getObject(), idNumber.getConfidence(), formattedLicense.getLocation()));
		}
	}
}
