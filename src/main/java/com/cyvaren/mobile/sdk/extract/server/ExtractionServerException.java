package com.cyvaren.mobile.sdk.extract.server;

/**
 * An extraction server's refusal or failure, with its code (the HTTP status, or 0 when the server
 * could not be reached).
 */
public class ExtractionServerException extends Exception {

    private final int code;

    public ExtractionServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
