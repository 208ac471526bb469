/*
 * The injected Helper decides whether the step applies, which two fields are read and how the
 * result is written back. This class only sequences those calls and the guards between them. The
 * first field is filled only when it exists and is empty, the second field exists, and
 * CountryNameLookup returns a non-null name for the second field's value.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.CountryNameLookup;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Fills an empty field with the name looked up from another field's value.
 */
public class NameCorrector extends ExtractionStep {

	private final Helper helper;


	@Inject
	public NameCorrector(Helper helper) {
		this.helper = helper;
	}


	@Override
	public void process(ExtractionContext context) {
		if (helper.isApplicable(context)) {
			correctName(context);
		}
	}

	private void correctName(ExtractionContext context) {
		DataField firstField = helper.getFirstField(context);
		// A first field that already holds text is left alone, so this step never overwrites a
		// value.
		if (firstField == null || !StringUtils.isEmpty(firstField.getObject())) {
			return;
		}
		DataField countryNameField = helper.getSecondField(context);
		if (countryNameField == null) {
			return;
		}
		String englishCountryName = CountryNameLookup.getName(countryNameField.getObject());
		if (englishCountryName == null) {
			return;
		}
		// The new field keeps the first field's name but takes its confidence and location from
		// the source field that the name came from.
		DataField correctedFirstName = new DataField(firstField.getName(), englishCountryName, countryNameField.getConfidence(), countryNameField.getLocation());
		helper.replaceField(context, correctedFirstName);
	}


	/**
	 * Injected strategy that selects the field pair and performs the write, so the rules above
	 * hold whichever fields an implementation chooses.
	 */
	public interface Helper {

		boolean isApplicable(ExtractionContext context);

		DataField getFirstField(ExtractionContext context);

		DataField getSecondField(ExtractionContext context);

		void replaceField(ExtractionContext context, DataField field);
	}
}
