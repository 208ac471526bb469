package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.model.Bill;

/**
 * A bill read from the KTA server's JSON answer through the injected helper.
 */
public class KtaJsonBill extends Bill {

    transient IJsonExactionHelper jsonExactionHelper;

    public void init(String jsonText) {
        jsonExactionHelper.init(jsonText);
        name = jsonExactionHelper.getString("Name");
        accountNumber = jsonExactionHelper.getString("AccountNumber");
        amountDue = jsonExactionHelper.getString("AmountDue");
    }
}
