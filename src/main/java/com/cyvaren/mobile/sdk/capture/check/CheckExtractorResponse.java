package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Check;

/**
 * The check read from the captured sides, or the server's error.
 */
public class CheckExtractorResponse extends ExtractorResponse<Check> {

    public CheckExtractorResponse(Check result, ExceptionResponse exceptionResponse) {
        super(result, exceptionResponse);
    }
}
