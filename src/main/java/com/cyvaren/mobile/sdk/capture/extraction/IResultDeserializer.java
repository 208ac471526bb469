package com.cyvaren.mobile.sdk.capture.extraction;

/**
 * Reads the result an extraction server answered with.
 */
public interface IResultDeserializer<T> {

    T deserialize(String jsonText);
}
