/*
 * Keeps what one ID extraction passes from step to step, as plain mutable fields behind getters
 * and setters, with no checks, copies or locking. Setters store the reference they are given and
 * getters hand it back, so a list one step reads is the same object another step may change.
 * Several getters read a shared field: getFields, getResult, getResultFields and getDataFields all
 * read fields; getParameters and getSettings read extractionParameters; getPageResult,
 * getFrontPage and getImageSet read frontResult; getRegion and getSubProject read subProject.
 * Errors are kept two ways: per-side exception fields, which getExtractionErrors folds into one
 * AggregateException, and the failures and mergeErrors lists, which only grow.
 */
package com.cyvaren.mobile.sdk.context;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.extract.id.AggregateException;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionListener;
import com.cyvaren.mobile.sdk.extract.id.IIdImageProcessingListener;
import com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.extract.id.ImageField;
import com.cyvaren.mobile.sdk.processing.PageResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The state one ID extraction carries from step to step: the request (parameters, listener,
 * images), what the classification and recognition steps found, and the errors they met.
 */
public class ExtractionContext {
    /**
     * Every non-final field starts as null, zero or false and changes only through its setter or
     * the two-argument constructor, so any step reading another step's output must handle null
     * when that step has not run or has failed.
     */
    private List<List<DataField>> additionalFieldSets;
    private ClassificationResult backClassification;
    private List<DataField> backComparisonFields;
    private List<DataField> backDetailFields;
    private Exception backError;
    private List<DataField> backFields;
    private PageResult backPageResult;
    /**
     * backResult and backPageResult are separate fields with separate accessors, so setting one
     * leaves the other as it was.
     */
    private PageResult backResult;
    private List<DataField> backResultFields;
    private List<BarCodeResult> barcodes;
    private ClassificationResult classification;
    private Exception classificationError;
    private String documentType;
    /**
     * Stays 0 until setDocumentVerificationConfidenceRating is called, so 0 cannot be told apart
     * from "never set".
     */
    private int documentVerificationConfidenceRating;
    private IIdExtractionListener extractionListener;
    private IdExtractionParameters extractionParameters;
    private ImageField faceImageField;
    private List<DataField> frontComparisonFields;
    private List<DataField> frontDetailFields;
    private List<DataField> frontFields;
    private PageResult frontResult;
    private List<DataField> frontResultFields;
    private Image image;
    private IIdImageProcessingListener imageProcessingListener;
    private List<List<DataField>> intermediateFieldSets;
    private List<List<DataField>> primaryFieldSets;
    private String projectName;
    private List<List<DataField>> secondaryFieldSets;
    private ClassificationResult selectedClassification;
    private ImageField signatureImageField;
    /**
     * Used by getExtractionErrors as the front-side error only when frontFieldError is null.
     */
    private Exception error;
    /**
     * Takes precedence over backError in getExtractionErrors; when both are set, backError is not
     * reported there.
     */
    private Exception backFieldError;
    private Exception frontFieldError;
    private List<List<DataField>> barcodeFieldSets;
    private List<DataField> barcodeFields;
    private List<DataField> combinedPrimaryFields;
    private List<DataField> combinedSecondaryFields;
    private List<DataField> detectedFields;
    /**
     * A separate field from error, and getExtractionErrors reads neither this nor
     * classificationError, so an exception stored only here or in classificationError does not
     * make getExtractionErrors return non-null.
     */
    private Exception exception;
    private List<DataField> extractedFields;
    private List<DataField> faceFields;
    private ImageField faceImage;
    /**
     * Backs getFields, getResult, getResultFields and getDataFields and is written by setFields,
     * setResult and setResultFields, so the last of those three calls wins for every reader.
     */
    private List<DataField> fields;
    private ImageField imageField;
    private List<DataField> imageFields;
    private List<DataField> mergedFields;
    private List<DataField> mergedResultFields;
    private List<DataField> mergedSideFields;
    /**
     * Stays 0.0 until setScore is called.
     */
    private double score;
    /**
     * Backs getSubProject, getRegion and isRegion; it is never mapped to an IdRegion here, so it
     * can hold any string, including one no region matches.
     */
    private String subProject;
    private List<DataField> textFields;
    /**
     * Read by both isBarcodeFound and isBarcodeRead.
     */
    private boolean barcodeFound;
    private boolean mrzFound;
    private boolean fieldsReady;
    private boolean imageFieldsReady;
    private boolean hasExtractedData;
    /**
     * Read by both isHasTextData and isOcrRead.
     */
    private boolean hasTextData;
    private boolean extractionSucceeded;
    private boolean processed;
    private boolean cancelled;
    /**
     * Final and created empty, so it is never null; addError appends in call order, keeping
     * duplicates and nulls, and getFailures returns this same list rather than a copy, so callers
     * can change it.
     */
    private final List<Exception> failures = new ArrayList<>();
    /**
     * Final and created empty; addMergeError appends to it in call order, keeping duplicates and
     * nulls.
     */
    private final List<Exception> mergeErrors = new ArrayList<>();

    /**
     * Leaves every field unset, including the parameters and listener, which must then be given
     * through setExtractionParameters and setExtractionListener.
     */
    public ExtractionContext() {
    }

    /**
     * Stores only these two references; image, projectName and imageProcessingListener stay null
     * here even though the parameters carry them, and must be copied over by setters.
     */
    public ExtractionContext(IdExtractionParameters parameters, IIdExtractionListener listener) {
        this.extractionParameters = parameters;
        this.extractionListener = listener;
    }

    public List<List<DataField>> getAdditionalFieldSets() {
        return additionalFieldSets;
    }

    public void setAdditionalFieldSets(List<List<DataField>> additionalFieldSets) {
        this.additionalFieldSets = additionalFieldSets;
    }

    public ClassificationResult getBackClassification() {
        return backClassification;
    }

    public void setBackClassification(ClassificationResult backClassification) {
        this.backClassification = backClassification;
    }

    public List<DataField> getBackComparisonFields() {
        return backComparisonFields;
    }

    public void setBackComparisonFields(List<DataField> backComparisonFields) {
        this.backComparisonFields = backComparisonFields;
    }

    public List<DataField> getBackDetailFields() {
        return backDetailFields;
    }

    public void setBackDetailFields(List<DataField> backDetailFields) {
        this.backDetailFields = backDetailFields;
    }

    public Exception getBackError() {
        return backError;
    }

    public void setBackError(Exception backError) {
        this.backError = backError;
    }

    public List<DataField> getBackFields() {
        return backFields;
    }

    public void setBackFields(List<DataField> backFields) {
        this.backFields = backFields;
    }

    public PageResult getBackPageResult() {
        return backPageResult;
    }

    public void setBackPageResult(PageResult backPageResult) {
        this.backPageResult = backPageResult;
    }

    public PageResult getBackResult() {
        return backResult;
    }

    public void setBackResult(PageResult backResult) {
        this.backResult = backResult;
    }

    public List<DataField> getBackResultFields() {
        return backResultFields;
    }

    public void setBackResultFields(List<DataField> backResultFields) {
        this.backResultFields = backResultFields;
    }

    public List<BarCodeResult> getBarcodes() {
        return barcodes;
    }

    public void setBarcodes(List<BarCodeResult> barcodes) {
        this.barcodes = barcodes;
    }

    public ClassificationResult getClassification() {
        return classification;
    }

    public void setClassification(ClassificationResult classification) {
        this.classification = classification;
    }

    public Exception getClassificationError() {
        return classificationError;
    }

    public void setClassificationError(Exception classificationError) {
        this.classificationError = classificationError;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    /**
     * Returns 0 when no rating has been set.
     */
    public int getDocumentVerificationConfidenceRating() {
        return documentVerificationConfidenceRating;
    }

    public void setDocumentVerificationConfidenceRating(int documentVerificationConfidenceRating) {
        this.documentVerificationConfidenceRating = documentVerificationConfidenceRating;
    }

    public IIdExtractionListener getExtractionListener() {
        return extractionListener;
    }

    public void setExtractionListener(IIdExtractionListener extractionListener) {
        this.extractionListener = extractionListener;
    }

    public IdExtractionParameters getExtractionParameters() {
        return extractionParameters;
    }

    public void setExtractionParameters(IdExtractionParameters extractionParameters) {
        this.extractionParameters = extractionParameters;
    }

    public ImageField getFaceImageField() {
        return faceImageField;
    }

    public void setFaceImageField(ImageField faceImageField) {
        this.faceImageField = faceImageField;
    }

    public List<DataField> getFrontComparisonFields() {
        return frontComparisonFields;
    }

    public void setFrontComparisonFields(List<DataField> frontComparisonFields) {
        this.frontComparisonFields = frontComparisonFields;
    }

    public List<DataField> getFrontDetailFields() {
        return frontDetailFields;
    }

    public void setFrontDetailFields(List<DataField> frontDetailFields) {
        this.frontDetailFields = frontDetailFields;
    }

    public List<DataField> getFrontFields() {
        return frontFields;
    }

    public void setFrontFields(List<DataField> frontFields) {
        this.frontFields = frontFields;
    }

    public PageResult getFrontResult() {
        return frontResult;
    }

    public void setFrontResult(PageResult frontResult) {
        this.frontResult = frontResult;
    }

    public List<DataField> getFrontResultFields() {
        return frontResultFields;
    }

    public void setFrontResultFields(List<DataField> frontResultFields) {
        this.frontResultFields = frontResultFields;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public IIdImageProcessingListener getImageProcessingListener() {
        return imageProcessingListener;
    }

    public void setImageProcessingListener(IIdImageProcessingListener imageProcessingListener) {
        this.imageProcessingListener = imageProcessingListener;
    }

    public List<List<DataField>> getIntermediateFieldSets() {
        return intermediateFieldSets;
    }

    public void setIntermediateFieldSets(List<List<DataField>> intermediateFieldSets) {
        this.intermediateFieldSets = intermediateFieldSets;
    }

    public List<List<DataField>> getPrimaryFieldSets() {
        return primaryFieldSets;
    }

    public void setPrimaryFieldSets(List<List<DataField>> primaryFieldSets) {
        this.primaryFieldSets = primaryFieldSets;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * The region of the document: the subproject its class id names (e.g. "US").
     */
    public String getRegion() {
        // Returns the raw subProject string, null until setSubProject is called; it is not turned
        // into an IdRegion, for which IdRegion.regionFromSubProject is used elsewhere.
        return subProject;
    }

    /**
     * The document's result fields (the same list getFields returns).
     */
    public List<DataField> getResult() {
        return fields;
    }

    /**
     * Writes the same field as setFields and setResultFields.
     */
    public void setResult(List<DataField> fields) {
        this.fields = fields;
    }

    /**
     * The document's result fields (the same list getFields returns).
     */
    public List<DataField> getResultFields() {
        return fields;
    }

    /**
     * Writes the same field as setFields and setResult.
     */
    public void setResultFields(List<DataField> fields) {
        this.fields = fields;
    }

    public List<List<DataField>> getSecondaryFieldSets() {
        return secondaryFieldSets;
    }

    public void setSecondaryFieldSets(List<List<DataField>> secondaryFieldSets) {
        this.secondaryFieldSets = secondaryFieldSets;
    }

    public ClassificationResult getSelectedClassification() {
        return selectedClassification;
    }

    public void setSelectedClassification(ClassificationResult selectedClassification) {
        this.selectedClassification = selectedClassification;
    }

    public ImageField getSignatureImageField() {
        return signatureImageField;
    }

    public void setSignatureImageField(ImageField signatureImageField) {
        this.signatureImageField = signatureImageField;
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public Exception getBackFieldError() {
        return backFieldError;
    }

    public void setBackFieldError(Exception backFieldError) {
        this.backFieldError = backFieldError;
    }

    public Exception getFrontFieldError() {
        return frontFieldError;
    }

    public void setFrontFieldError(Exception frontFieldError) {
        this.frontFieldError = frontFieldError;
    }

    public List<List<DataField>> getBarcodeFieldSets() {
        return barcodeFieldSets;
    }

    public void setBarcodeFieldSets(List<List<DataField>> barcodeFieldSets) {
        this.barcodeFieldSets = barcodeFieldSets;
    }

    public List<DataField> getBarcodeFields() {
        return barcodeFields;
    }

    public void setBarcodeFields(List<DataField> barcodeFields) {
        this.barcodeFields = barcodeFields;
    }

    public List<DataField> getCombinedPrimaryFields() {
        return combinedPrimaryFields;
    }

    public void setCombinedPrimaryFields(List<DataField> combinedPrimaryFields) {
        this.combinedPrimaryFields = combinedPrimaryFields;
    }

    public List<DataField> getCombinedSecondaryFields() {
        return combinedSecondaryFields;
    }

    public void setCombinedSecondaryFields(List<DataField> combinedSecondaryFields) {
        this.combinedSecondaryFields = combinedSecondaryFields;
    }

    public List<DataField> getDetectedFields() {
        return detectedFields;
    }

    public void setDetectedFields(List<DataField> detectedFields) {
        this.detectedFields = detectedFields;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public List<DataField> getExtractedFields() {
        return extractedFields;
    }

    public void setExtractedFields(List<DataField> extractedFields) {
        this.extractedFields = extractedFields;
    }

    public List<DataField> getFaceFields() {
        return faceFields;
    }

    public void setFaceFields(List<DataField> faceFields) {
        this.faceFields = faceFields;
    }

    public ImageField getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(ImageField faceImage) {
        this.faceImage = faceImage;
    }

    public List<DataField> getFields() {
        return fields;
    }

    public void setFields(List<DataField> fields) {
        this.fields = fields;
    }

    public ImageField getImageField() {
        return imageField;
    }

    public void setImageField(ImageField imageField) {
        this.imageField = imageField;
    }

    public List<DataField> getImageFields() {
        return imageFields;
    }

    public void setImageFields(List<DataField> imageFields) {
        this.imageFields = imageFields;
    }

    public List<DataField> getMergedFields() {
        return mergedFields;
    }

    public void setMergedFields(List<DataField> mergedFields) {
        this.mergedFields = mergedFields;
    }

    public List<DataField> getMergedResultFields() {
        return mergedResultFields;
    }

    public void setMergedResultFields(List<DataField> mergedResultFields) {
        this.mergedResultFields = mergedResultFields;
    }

    public List<DataField> getMergedSideFields() {
        return mergedSideFields;
    }

    public void setMergedSideFields(List<DataField> mergedSideFields) {
        this.mergedSideFields = mergedSideFields;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getSubProject() {
        return subProject;
    }

    public void setSubProject(String subProject) {
        this.subProject = subProject;
    }

    public List<DataField> getTextFields() {
        return textFields;
    }

    public void setTextFields(List<DataField> textFields) {
        this.textFields = textFields;
    }

    public boolean isBarcodeFound() {
        return barcodeFound;
    }

    public void setBarcodeFound(boolean barcodeFound) {
        this.barcodeFound = barcodeFound;
    }

    public boolean isMrzFound() {
        return mrzFound;
    }

    public void setMrzFound(boolean mrzFound) {
        this.mrzFound = mrzFound;
    }

    public boolean isFieldsReady() {
        return fieldsReady;
    }

    public void setFieldsReady(boolean fieldsReady) {
        this.fieldsReady = fieldsReady;
    }

    public boolean isImageFieldsReady() {
        return imageFieldsReady;
    }

    public void setImageFieldsReady(boolean imageFieldsReady) {
        this.imageFieldsReady = imageFieldsReady;
    }

    public boolean isHasExtractedData() {
        return hasExtractedData;
    }

    public void setHasExtractedData(boolean hasExtractedData) {
        this.hasExtractedData = hasExtractedData;
    }

    public boolean isHasTextData() {
        return hasTextData;
    }

    public void setHasTextData(boolean hasTextData) {
        this.hasTextData = hasTextData;
    }

    public boolean isExtractionSucceeded() {
        return extractionSucceeded;
    }

    public void setExtractionSucceeded(boolean extractionSucceeded) {
        this.extractionSucceeded = extractionSucceeded;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * The request's parameters (the same object getExtractionParameters returns).
     */
    public IdExtractionParameters getParameters() {
        return extractionParameters;
    }

    /**
     * Returns the same object as getParameters and getExtractionParameters.
     */
    public IdExtractionParameters getSettings() {
        return extractionParameters;
    }

    /**
     * The front page's images (the same object getFrontResult returns).
     */
    public PageResult getPageResult() {
        return frontResult;
    }

    /**
     * Returns frontResult; none of these page getters ever return the back page.
     */
    public PageResult getFrontPage() {
        return frontResult;
    }

    /**
     * Returns frontResult, the same object as getFrontResult, getPageResult and getFrontPage.
     */
    public PageResult getImageSet() {
        return frontResult;
    }

    /**
     * Reads fields, the same list as getFields, getResult and getResultFields.
     */
    public List<DataField> getDataFields() {
        return fields;
    }

    /**
     * Returns only the front classification; it never falls back to backClassification and ignores
     * selectedClassification, unlike getBestClassification.
     */
    public ClassificationResult getClassificationResult() {
        return classification;
    }

    /**
     * The front classification when there is one, else the back one.
     */
    public ClassificationResult getBestClassification() {
        // For example, front null and back set gives the back result; both null gives null.
        // selectedClassification is never considered.
        return classification != null ? classification : backClassification;
    }

    public boolean isRegion(IdRegion region) {
        // False when subProject is null; otherwise a case-insensitive name match, so subProject
        // "us" matches IdRegion.US. Other matches only a subProject spelled "other", whereas
        // IdRegion.regionFromSubProject maps every unknown subProject to Other. A null region
        // throws NullPointerException.
        return subProject != null && region.name().equalsIgnoreCase(subProject);
    }

    public boolean isPassport() {
        // An exact, case-sensitive match on projectName: "passports" or null gives false, and the
        // parameters' IdType is not consulted.
        return "Passports".equals(projectName);
    }

    public boolean isBarcodeRead() {
        // Same value as isBarcodeFound.
        return barcodeFound;
    }

    public boolean isOcrRead() {
        // Same value as isHasTextData and isOcrRead's name suggests nothing more; it only reads
        // hasTextData.
        return hasTextData;
    }

    public void addError(Exception error) {
        // Appends without checking, so the same exception added twice appears twice in
        // getFailures.
        failures.add(error);
    }

    public void addMergeError(Exception error) {
        mergeErrors.add(error);
    }

    public List<Exception> getFailures() {
        // The live list, not a copy: changes the caller makes are seen by this context.
        return failures;
    }

    /**
     * The front and back errors of the extraction, or null when neither side failed.
     */
    public AggregateException getExtractionErrors() {
        // Each side prefers its field-step error over its general one. For example,
        // frontFieldError null, error E1, backFieldError null and backError E2 give
        // AggregateException(E1, E2), whose message and cause come from E1.
        Exception front = frontFieldError != null ? frontFieldError : error;
        Exception back = backFieldError != null ? backFieldError : backError;
        // Null is returned only when all four of frontFieldError, error, backFieldError and
        // backError are null.
        if (front == null && back == null) {
            return null;
        }
        // A new AggregateException is built on every call, so two calls never return the same
        // object.
        return new AggregateException(front, back);
    }
}
