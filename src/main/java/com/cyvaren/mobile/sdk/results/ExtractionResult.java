/*
 * Carries the outcome of one ID extraction as values set once in the constructor and handed back
 * unchanged by the IIdExtractionResult getters.
 */
package com.cyvaren.mobile.sdk.results;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionResult;
import com.cyvaren.mobile.sdk.extract.id.ImageField;

import java.util.List;

/**
 * The result an ID extraction hands its listener.
 */
public class ExtractionResult implements IIdExtractionResult {

    /**
     * The barcode and OCR flags are set independently, so either, both or neither may be true.
     */
    private final boolean barcodeRead;
    private final boolean ocrRead;
    /**
     * Stored as passed; this class checks no range for the rating.
     */
    private final int documentVerificationConfidenceRating;
    private final String idClassification;
    /**
     * The confidence is stored as passed, with no range check.
     */
    private final float classificationConfidence;
    /**
     * The two image fields are stored as given; this class makes no null check.
     */
    private final ImageField faceImageField;
    private final ImageField signatureImageField;
    /**
     * The same list reference is kept and returned by getFields, so changes the caller makes to it
     * show through later reads.
     */
    private final List<DataField> fields;

    public ExtractionResult(boolean barcodeRead, boolean ocrRead, int documentVerificationConfidenceRating,
            String idClassification, float classificationConfidence, ImageField faceImageField,
            ImageField signatureImageField, List<DataField> fields) {
        this.barcodeRead = barcodeRead;
        this.ocrRead = ocrRead;
        this.documentVerificationConfidenceRating = documentVerificationConfidenceRating;
        this.idClassification = idClassification;
        this.classificationConfidence = classificationConfidence;
        this.faceImageField = faceImageField;
        this.signatureImageField = signatureImageField;
        this.fields = fields;
    }

    @Override
    public boolean isBarcodeRead() {
        return barcodeRead;
    }

    @Override
    public boolean isOcrRead() {
        return ocrRead;
    }

    @Override
    public int getDocumentVerificationConfidenceRating() {
        return documentVerificationConfidenceRating;
    }

    @Override
    public String getIdClassification() {
        return idClassification;
    }

    @Override
    public float getClassificationConfidence() {
        return classificationConfidence;
    }

    @Override
    public ImageField getFaceImageField() {
        return faceImageField;
    }

    @Override
    public ImageField getSignatureImageField() {
        return signatureImageField;
    }

    @Override
    public List<DataField> getFields() {
        return fields;
    }
}
