package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk.capture.extraction.IResultDeserializer;
import com.cyvaren.mobile.sdk.capture.model.Id;

/**
 * Reads an ID from an extraction's answer.
 */
public interface IIdDeserializer extends IResultDeserializer<Id> {
}
