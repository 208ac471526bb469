/*
 * Lets the name-correction step work on passport country data. It applies only to the "Passports"
 * project, exposes the full and short country fields from the context's result fields, and swaps a
 * corrected field in for the full one, finding each field by name through the injected matcher.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.NameCorrector;

import java.util.List;

import javax.inject.Inject;

public class CountryFieldHandler implements NameCorrector.Helper {

    private static final String COUNTRY = "Country";

    private static final String COUNTRY_SHORT = "CountryShort";

    private final FieldMatcher fieldFinder;

    @Inject
    public CountryFieldHandler(FieldMatcher fieldFinder) {
        this.fieldFinder = fieldFinder;
    }

    @Override
    public boolean isApplicable(ExtractionContext extractionContext) {
        // The match is exact and case-sensitive; calling equals on a null project name throws.
        return extractionContext.getProjectName().equals("Passports");
    }

    @Override
    public DataField getFirstField(ExtractionContext extractionContext) {
        return fieldFinder.findField(COUNTRY, extractionContext.getResultFields());
    }

    @Override
    public void replaceField(ExtractionContext extractionContext, DataField dataField) {
        DataField countryField = fieldFinder.findField(COUNTRY, extractionContext.getResultFields());
        List<DataField> fields = extractionContext.getResultFields();
        // With no Country field or a null list nothing changes, so the new field is not added
        // either; the replacement goes to the end of the list, not the old field's position.
        if (countryField != null && fields != null) {
            fields.remove(countryField);
            fields.add(dataField);
        }
    }

    @Override
    public DataField getSecondField(ExtractionContext extractionContext) {
        return fieldFinder.findField(COUNTRY_SHORT, extractionContext.getResultFields());
    }
}
