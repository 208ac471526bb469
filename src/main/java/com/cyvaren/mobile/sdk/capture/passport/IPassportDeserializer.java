package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.extraction.IResultDeserializer;
import com.cyvaren.mobile.sdk.capture.model.Passport;

/**
 * Reads a passport from an extraction's answer.
 */
public interface IPassportDeserializer extends IResultDeserializer<Passport> {
}
