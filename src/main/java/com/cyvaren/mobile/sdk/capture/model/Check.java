package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * The data read from a check: its amount, its number and its MICR line.
 */
public class Check implements Serializable {

    private final Field<String> amount;
    private final Field<String> checkNumber;
    private final Field<String> micr;

    public Check(Field<String> amount, Field<String> checkNumber, Field<String> micr) {
        this.amount = amount;
        this.checkNumber = checkNumber;
        this.micr = micr;
    }

    public Field<String> getAmount() {
        return amount;
    }

    public Field<String> getCheckNumber() {
        return checkNumber;
    }

    public Field<String> getMicr() {
        return micr;
    }
}
