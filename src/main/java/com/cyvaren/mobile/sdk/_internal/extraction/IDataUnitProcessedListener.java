package com.cyvaren.mobile.sdk._internal.extraction;

/**
 * Told when an extraction server has answered: its JSON result, or the error it answered with.
 */
public interface IDataUnitProcessedListener {

    void onDataUnitProcessed(String jsonResult, ExtractionErrorResult error);
}
