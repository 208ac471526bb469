package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Id;

/**
 * The ID read from a captured image, or the extraction's error.
 */
public class IdExtractorResponse extends ExtractorResponse<Id> {

    public IdExtractorResponse(Id result, ExceptionResponse exceptionResponse) {
        super(result, exceptionResponse);
    }
}
