package com.cyvaren.mobile.sdk.extract.id;

/**
 * Extracts the fields of an ID from its images; the result goes to the parameters' listener.
 */
public interface IIdExtractor {

    void extractFields(IdExtractionParameters parameters);

    void cancel();
}
