/*
 * Exposes an exception report held as JSON text through the ExceptionResponse accessors, reading
 * the message, type, stack trace and nested inner exception by key. Only the text is serialized;
 * the parsed JSONObject is transient and is rebuilt on demand by parseJson, which every accessor
 * calls first. fromException goes the other way and packs a Java exception into the same keys
 * inside an ExtractionErrorResult.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.extraction.ExtractionErrorResult;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RttiExceptionResponse implements ExceptionResponse, Serializable {

    private transient JSONObject json;
    private String jsonText;

    public RttiExceptionResponse(String jsonText) {
        if (jsonText == null) {
            throw new IllegalArgumentException("json cannot be null");
        }
        this.jsonText = jsonText;
        // Parsing eagerly makes malformed text fail here with a KmcRuntimeException rather than at
        // the first accessor call.
        parseJson();
    }

    /**
     * Used only by innerException, which fills both fields itself.
     */
    private RttiExceptionResponse() {
    }

    public static final String MESSAGE           ="message";
    public static final String EXCEPTION_TYPE    ="exceptionType";
    public static final String EXCEPTION_MESSAGE ="exceptionMessage";
    public static final String STACK_TRACE       ="stackTrace";
    public static final String INNER_EXCEPTION   ="innerException";

    public static ExtractionErrorResult fromException(Exception e) {
        JSONObject json = new JSONObject();
        try {
            json.put(MESSAGE, e.toString());
            json.put(EXCEPTION_TYPE, e.getClass().getName());
            json.put(EXCEPTION_MESSAGE, e.getMessage());
        }
        catch (JSONException e1) {
            // A failed put is only printed; the result still carries whichever keys were added
            // before it.
            e1.printStackTrace();
        }

        return new ExtractionErrorResult(0, json.toString());
    }

    //region ExceptionResponse API


    @Override
    public String exceptionMessage() {
        // A missing key comes back as an empty string from optString, not null.
        return getString(EXCEPTION_MESSAGE);
    }

    @Override
    public String exceptionType() {
        return getString(EXCEPTION_TYPE);
    }

    @Override
    public String message() {
        return getString(MESSAGE);
    }

    @Override
    public String stackTrace() {
        return getString(STACK_TRACE);
    }

    @Override
    public ExceptionResponse innerException() {
        JSONObject node = getJsonObject(INNER_EXCEPTION);
        RttiExceptionResponse exceptionResponse = null;
        // The child gets both the parsed node and its text, so it still works after serialization
        // drops the transient json field. The result is null when no inner exception object is
        // present.
        if (node != null) {
            exceptionResponse = new RttiExceptionResponse();
            exceptionResponse.json = node;
            exceptionResponse.jsonText = node.toString();
        }
        return exceptionResponse;
    }

    //endregion

    private String getString(String key) {
        parseJson();
        return json.optString(key);
    }

    private JSONObject getJsonObject(String key) {
        parseJson();
        return json.optJSONObject(key);
    }

    private void parseJson() {
        // After deserialization json is null, so the first accessor parses jsonText again.
        if (json == null) {
            try {
                json = new JSONObject(jsonText);
            } catch (JSONException e) {
                throw new KmcRuntimeException(ErrorInfo.KMC_GN_DESERIALIZE_OBJECT_ERROR, e);
            }
        }
    }
}
