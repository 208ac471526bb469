package com.cyvaren.mobile.sdk.capture.extraction;

/**
 * The error an extraction server answered with.
 */
public interface ExceptionResponse {

    String message();

    String exceptionType();

    String exceptionMessage();

    String stackTrace();

    ExceptionResponse innerException();
}
