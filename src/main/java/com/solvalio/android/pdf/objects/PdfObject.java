package com.solvalio.android.pdf.objects;

/**
 * Base of the PDF object model: dictionaries, arrays, names, numbers, strings, booleans and streams.
 */
public abstract class PdfObject {
}
