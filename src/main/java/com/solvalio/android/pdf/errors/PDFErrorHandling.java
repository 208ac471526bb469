package com.solvalio.android.pdf.errors;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the errors met while reading or drawing a document, so they can be reported once
 * instead of failing the whole page.
 */
public class PDFErrorHandling {
    private static final String TAG = "PDFErrorHandling";
    private static final List<String> errors = new ArrayList<String>();

    public static synchronized void addError(Throwable error, String context) {
        String message = context + (error.getMessage() != null ? error.getMessage() : error.toString());
        errors.add(message);
        Log.w(TAG, message, error);
    }

    public static synchronized List<String> getErrors() {
        return new ArrayList<String>(errors);
    }
}
