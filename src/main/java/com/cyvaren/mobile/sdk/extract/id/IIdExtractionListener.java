package com.cyvaren.mobile.sdk.extract.id;

/**
 * Receives the result of an ID extraction with the errors of its images.
 */
public interface IIdExtractionListener {

    void onExtractionComplete(IIdExtractionResult result, AggregateException errors);
}
