package com.solvalio.android.pdfProcess;

import com.solvalio.android.pdf.objects.PdfDictionary;

/**
 * The document's named destinations (the catalog's /Dests dictionary), handed to the form fields
 * and links that jump to them.
 */
public class Destinations {
	private final PdfDictionary dests;

	public Destinations(PdfDictionary dests) {
		this.dests = dests;
	}
}
