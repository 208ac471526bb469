package com.cyvaren.kmc.kut.utilities.error;

/**
 * The SDK's illegal-argument error, carrying what was wrong with the argument.
 */
public class IllegalArgumentException extends java.lang.IllegalArgumentException {

    public IllegalArgumentException(String message) {
        super(message);
    }
}
