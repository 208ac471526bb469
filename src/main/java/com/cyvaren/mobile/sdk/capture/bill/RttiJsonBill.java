package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.model.Bill;

/**
 * A bill read from the RTTI server's JSON answer through the injected helper.
 */
public class RttiJsonBill extends Bill {

    transient IJsonExactionHelper jsonExactionHelper;

    public void init(String jsonText) {
        jsonExactionHelper.init(jsonText);
        name = jsonExactionHelper.getString("Name");
        accountNumber = jsonExactionHelper.getString("AccountNumber");
        amountDue = jsonExactionHelper.getString("AmountDue");
    }
}
