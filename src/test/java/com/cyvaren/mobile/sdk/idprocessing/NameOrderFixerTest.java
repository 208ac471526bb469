/*
 * Checks that NameOrderFixer reorders the back-side name fields for a class id naming a Mexican
 * voter card, and that a missing name part ends as a recorded failure rather than an exception.
 * Each test builds its context through mexicanVoterBack and runs one process call. It then reads
 * the same back-field list it passed in through a fresh FieldMatcher, so the fixer's changes must
 * land in that list.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk._internal.extraction.id.StringSimilarity;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idadapters.NameFieldsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NameOrderFixerTest {

    /**
     * Builds a field with a fixed 0.7 confidence and no location, since only the name and value
     * matter to these tests.
     */
    private static DataField field(String name, String value) {
        return new DataField(name, value, 0.7, FieldLocation.UNDEFINED);
    }

    /**
     * Sets only the back classification and back fields, with an empty front list, so the fixer
     * has nothing from the front side to draw on. The list passed in is the one the assertions
     * read afterwards.
     */
    private static ExtractionContext mexicanVoterBack(List<DataField> backFields) {
        ExtractionContext context = new ExtractionContext();
        context.setBackClassification(new ClassificationResult() {
            public String getClassId() {
                return "Mexico (MEX) Voter Identification Card (2013-2014) - Back";
            }

            public float getConfidence() {
                return 0.9f;
            }
        });
        context.setFrontFields(new ArrayList<>());
        context.setBackFields(backFields);
        return context;
    }

    @Test
    public void bothSurnamesBecomeTheLastNameAndTheGivenNamesAreSplit() {
        // Worked case: FirstName HERNANDEZ, MiddleName JUAN CARLOS and LastName PEREZ as read.
        // LastName becomes PEREZ HERNANDEZ, the old last name followed by the old first name. JUAN
        // CARLOS is split at its space into FirstName JUAN and MiddleName CARLOS.
        List<DataField> back = new ArrayList<>(Arrays.asList(field("FirstName", "HERNANDEZ"),
                field("MiddleName", "JUAN CARLOS"), field("LastName", "PEREZ")));
        ExtractionContext context = mexicanVoterBack(back);

        new NameOrderFixer(new NameFieldsAdapter(new FieldMatcher()), new StringSimilarity()).process(context);

        FieldMatcher matcher = new FieldMatcher();
        assertEquals("PEREZ HERNANDEZ", matcher.findField("LastName", back).getObject());
        assertEquals("JUAN", matcher.findField("FirstName", back).getObject());
        assertEquals("CARLOS", matcher.findField("MiddleName", back).getObject());
        // With all three parts present, no failure may be recorded.
        assertTrue(context.getFailures().isEmpty());
    }

    @Test
    public void aMissingNamePartIsRecordedAsAnErrorNotThrown() {
        // Only LastName is given, so the other name parts the fixer reorders are absent.
        ExtractionContext context = mexicanVoterBack(new ArrayList<>(Arrays.asList(field("LastName", "PEREZ"))));

        new NameOrderFixer(new NameFieldsAdapter(new FieldMatcher()), new StringSimilarity()).process(context);

        // process must return normally and leave exactly one failure in the context.
        assertEquals(1, context.getFailures().size());
    }
}
