package com.solvalio.android.pdf;

/**
 * Supplies the passwords to try when a document is encrypted.
 */
public interface IPassword {
    String[] getPasswords();
}
