package com.cyvaren.mobile.sdk._internal.extraction;

/**
 * A failed extraction: the server's status code and the JSON error text.
 */
public class ExtractionErrorResult {

    private final int code;
    private final String jsonText;

    public ExtractionErrorResult(int code, String jsonText) {
        this.code = code;
        this.jsonText = jsonText;
    }

    public int getCode() {
        return code;
    }

    public String getJsonText() {
        return jsonText;
    }
}
