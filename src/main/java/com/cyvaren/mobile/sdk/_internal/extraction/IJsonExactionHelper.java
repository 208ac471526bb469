package com.cyvaren.mobile.sdk._internal.extraction;

import com.cyvaren.mobile.sdk.capture.model.Field;

/**
 * Reads the fields of an extraction server's JSON answer by name.
 */
public interface IJsonExactionHelper {

    void init(String jsonText);

    Field<String> getString(String key);
}
