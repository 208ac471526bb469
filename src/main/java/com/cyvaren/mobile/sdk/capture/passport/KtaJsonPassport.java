/*
 * Fills the four passport fields from KTA JSON by asking the helper for one key per field.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.model.Passport;

/**
 * A passport read from the KTA server's JSON answer through the injected helper.
 */
public class KtaJsonPassport extends Passport {

    /**
     * Transient, so a serialized passport keeps its fields but not its helper; the helper must be
     * injected before init is called.
     */
    transient IJsonExactionHelper jsonExactionHelper;

    public void init(String jsonText) {
        jsonExactionHelper.init(jsonText);
        passportNumber = jsonExactionHelper.getString("PassportNumber");
        firstName = jsonExactionHelper.getString("FirstName");
        lastName = jsonExactionHelper.getString("LastName");
        dateOfBirth = jsonExactionHelper.getString("DateOfBirth");
    }
}
