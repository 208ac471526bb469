/*
 * Immutable holder of four string fields read from an ID, set once in the constructor and only
 * read through getters.
 */
package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * The data read from an ID: its number, the holder's names and date of birth.
 */
public class Id implements Serializable {

    private final Field<String> idNumber;
    private final Field<String> firstName;
    private final Field<String> lastName;
    private final Field<String> dateOfBirth;

    /**
     * All four parameters share one type, so swapped arguments still compile; callers must keep
     * the order number, first name, last name, date of birth.
     */
    public Id(Field<String> idNumber, Field<String> firstName, Field<String> lastName, Field<String> dateOfBirth) {
        this.idNumber = idNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dateOfBirth = dateOfBirth;
    }

    public Field<String> getIdNumber() {
        return idNumber;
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
