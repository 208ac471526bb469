package com.cyvaren.mobile.sdk.capture.extraction;

import java.io.Serializable;

/**
 * What an extraction gave: its result, or the error the server answered with.
 */
public class ExtractorResponse<T extends Serializable> implements Serializable {

    private final T result;
    private final ExceptionResponse exceptionResponse;

    public ExtractorResponse(T result, ExceptionResponse exceptionResponse) {
        this.result = result;
        this.exceptionResponse = exceptionResponse;
    }

    public T getResult() {
        return result;
    }

    public ExceptionResponse getExceptionResponse() {
        return exceptionResponse;
    }
}
