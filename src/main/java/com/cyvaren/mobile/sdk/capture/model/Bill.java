package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * The data read from a bill: who it is from, the account it is for and the amount due.
 */
public class Bill implements Serializable {

    protected Field<String> name;
    protected Field<String> accountNumber;
    protected Field<String> amountDue;

    public Field<String> getName() {
        return name;
    }

    public Field<String> getAccountNumber() {
        return accountNumber;
    }

    public Field<String> getAmountDue() {
        return amountDue;
    }
}
