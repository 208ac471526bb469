/*
 * A read-only view of an ID extraction's outcome: read flags, verification rating, classification
 * and its confidence, cut-out images and text fields.
 */
package com.cyvaren.mobile.sdk.extract.id;

import java.util.List;

/**
 * What an ID extraction found.
 */
public interface IIdExtractionResult {

    boolean isBarcodeRead();

    boolean isOcrRead();

    int getDocumentVerificationConfidenceRating();

    String getIdClassification();

    float getClassificationConfidence();

    ImageField getFaceImageField();

    ImageField getSignatureImageField();

    List<DataField> getFields();
}
