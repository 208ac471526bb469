package com.solvalio.android.pdf;

/**
 * Raised when a PDF document, object or stream cannot be read or processed.
 */
public class PDFException extends Exception {
    public PDFException(String message) {
        super(message);
    }

    public PDFException(String message, Throwable cause) {
        super(message, cause);
    }
}
