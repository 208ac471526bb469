package com.solvalio.android.pdf.content;

import com.solvalio.android.pdf.objects.PdfObject;

/**
 * A new object added to a document's object store (not yet in any file).
 */
public class GraphicsState implements PDFObject {
	private final PdfObject object;

	public GraphicsState(PdfObject object) {
		this.object = object;
	}

	public PdfObject getObject() {
		return object;
	}
}
