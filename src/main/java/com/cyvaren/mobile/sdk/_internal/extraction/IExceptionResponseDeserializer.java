package com.cyvaren.mobile.sdk._internal.extraction;

import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;

/**
 * Reads the error an extraction server answered with.
 */
public interface IExceptionResponseDeserializer {

    ExceptionResponse deserialize(String jsonText);
}
