/*
 * Runs the on-device MRZ extractor on an image and turns the returned document fields into
 * DataField objects. When the first MRZ line marks a passport, it reworks those fields. extract
 * owns each call: it creates the image, extracts, builds and scores the result, then disposes the
 * document and the image in reverse order. A result is dropped when the weakest ordinary field
 * scores under MIN_CONFIDENCE. destroy releases the shared MrzExtractor and belongs after the last
 * extract.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.android.abc.quickextractor.MrzExtractor;
import com.cyvaren.android.abc.vrs.VrsImage;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extraction.ExtractionInput;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QuickMrzExtractor {

    /**
     * A part whose weakest counted field scores 0.3 passes this threshold; one at 0.2 makes
     * extract return null.
     */
    private static final double MIN_CONFIDENCE = 0.25;

    private static final String MRZ1_FIELD = "MRZ1";
    private static final String MRZ2_FIELD = "MRZ2";
    private static final String ID_NUMBER = "IDNumber";
    private static final String PASSPORT_NUMBER = "PassportNumber";
    private static final String PERSONAL_NUMBER = "PersonalNumber";
    private static final String DOCUMENT_TYPE = "DocumentType";

    private final FieldMatcher idExtractor;
    private final MrzExtractor mrzExtractor;

    @Inject
    public QuickMrzExtractor(FieldMatcher dataFieldIdProvider, MrzExtractor mrzExtractor) {
        this.idExtractor = dataFieldIdProvider;
        this.mrzExtractor = mrzExtractor;
    }

    public void destroy() {
        mrzExtractor.dispose();
    }

    /**
     * @param input Contains the image to be extracted
     * @return Extracted data, or null when the data is not good enough
     */
    public ExtractionPart extract(ExtractionInput input) {
        // The nested finally blocks dispose the document before the image, and both run even when
        // extraction or result building throws.
        VrsImage image = input.createVrsImage();
        try {
            Document document = mrzExtractor.extract(image);
            try {
                // The fields are converted to DataField objects here, before the finally block
                // disposes the document.
                ExtractionPart result = buildResult(input, document);
                return minConfidence(result) >= MIN_CONFIDENCE ? result : null;
            }
            finally {
                document.dispose();
            }
        }
        finally {
            image.dispose();
        }
    }

    private ExtractionPart buildResult(ExtractionInput input, Document document) {
        List<DataField> fields = toDataFields(document);

        addPassportFields(fields);

        return new ExtractionPart(fields, input.getSourceImage());
    }

    private void addPassportFields(List<DataField> fields) {
        // The passport rework runs only when an MRZ1 field exists and its text starts with "P";
        // other documents keep their fields unchanged.
        if (!isPassportMrz1(idExtractor.findField(MRZ1_FIELD, fields))) {
            return;
        }
        DataField idNumber = idExtractor.findField(ID_NUMBER, fields);
        if (idNumber != null) {
            // Rename field from ID to passport number
            DataField passportNumber = new DataField(PASSPORT_NUMBER, idNumber.getObject(),
                idNumber.getConfidence(), idNumber.getLocation());

            // The renamed field keeps the ID number's value, confidence and location, so the swap
            // does not change the minimum confidence.
            fields.remove(idNumber);
            fields.add(passportNumber);
        }
        DataField personalNumber = extractPersonalNumber(idExtractor.findField(MRZ2_FIELD, fields));
        if (personalNumber != null) {
            fields.add(personalNumber);
        }

        DataField documentType = idExtractor.findField(DOCUMENT_TYPE, fields);
        if (documentType == null) {
            // Add document type field if missing
            DataField printedDocumentType = new DataField(DOCUMENT_TYPE, "Passport", 0.99f,
                FieldLocation.UNDEFINED);
            fields.add(printedDocumentType);
        }
    }

    private static double minConfidence(ExtractionPart result) {
        List<DataField> fields = result.getFields();
        // An empty list scores 0, which is under MIN_CONFIDENCE, so extract returns null.
        if (fields.isEmpty()) {
            return 0;
        }
        // Starts at 1, so a part whose fields are all MRZ lines or under 0.01 scores 1 and is
        // kept. For example, Name 0.6, BirthDate 0.3, Sex 0.005 and MRZ1 0.2 give 0.3.
        double confidence = 1;
        for (DataField field : fields) {
            if (!isMrzField(field) && !hasLowConfidence(field)) {
                // Skip MRZ lines and fields with negligible confidence
                confidence = Math.min(confidence, field.getConfidence());
            }
        }
        return confidence;
    }

    private static List<DataField> toDataFields(Document document) {
        List<Field> extractFields = document.getFields();
        List<DataField> dataFields = new ArrayList<DataField>(extractFields.size());
        for (Field field : extractFields) {
            dataFields.add(DataField.fromExtractorField(field));
        }
        return dataFields;
    }

    private static boolean isMrzField(DataField field) {
        return field.getName().startsWith("MRZ");
    }

    private static boolean hasLowConfidence(DataField field) {
        return field.getConfidence() < 0.01;
    }

    /**
     * A missing MRZ1 field or null text counts as not a passport.
     */
    private static boolean isPassportMrz1(DataField mrz1) {
        return mrz1 != null && mrz1.getName().equals(MRZ1_FIELD) &&
            mrz1.getObject() != null && mrz1.getObject().startsWith("P");
    }

    private static DataField extractPersonalNumber(DataField mrz2) {
        if (mrz2 == null || !mrz2.getName().equals(MRZ2_FIELD)) {
            return null;
        }
        String mrz2text = mrz2.getObject();
        // The personal number occupies positions 28 to 41 of a 44-character MRZ line
        if (mrz2text != null && mrz2text.length() == 44) {
            // Takes 14 characters from index 28 and strips the '<' fillers, so "AB1234567<<<<<"
            // becomes "AB1234567". A line of any other length yields no field.
            String personalNumber = mrz2text.substring(28 + 0 + 0, 28 + 0 + 0 + 14);
            if (personalNumber != null) {
                personalNumber = personalNumber.replace("<" , "");
                // Gets a fixed 0.99 confidence and reuses the MRZ2 line's location.
                return new DataField(PERSONAL_NUMBER, personalNumber,
                    0.99f, mrz2.getLocation());
            }
        }
        return null;
    }

}
