package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * The data read from a passport: its number, the holder's names and date of birth.
 */
public class Passport implements Serializable {

    protected Field<String> passportNumber;
    protected Field<String> firstName;
    protected Field<String> lastName;
    protected Field<String> dateOfBirth;

    public Field<String> getPassportNumber() {
        return passportNumber;
    }

    public Field<String> getFirstName() {
        return firstName;
    }

    public Field<String> getLastName() {
        return lastName;
    }

    public Field<String> getDateOfBirth() {
        return dateOfBirth;
    }
}
