package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.extraction.IResultDeserializer;
import com.cyvaren.mobile.sdk.capture.model.Check;

/**
 * Reads a check from an extraction server's answer.
 */
public interface ICheckDeserializer extends IResultDeserializer<Check> {
}
