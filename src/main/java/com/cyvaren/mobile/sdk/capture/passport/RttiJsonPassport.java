/*
 * Fills the four passport fields from RTTI JSON by asking the helper for one key per field.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.model.Passport;

/**
 * A passport read from the RTTI server's JSON answer through the injected helper.
 */
public class RttiJsonPassport extends Passport {

    /**
     * Transient, so a serialized passport keeps its fields but not its helper; the helper must be
     * injected before init is called.
     */
    transient IJsonExactionHelper _jsonExactionHelper;

    public void init(String jsonText) {
        _jsonExactionHelper.init(jsonText);
        passportNumber = _jsonExactionHelper.getString("PassportNumber");
        firstName = _jsonExactionHelper.getString("FirstName");
        lastName = _jsonExactionHelper.getString("LastName");
        dateOfBirth = _jsonExactionHelper.getString("DateOfBirth");
    }
}
