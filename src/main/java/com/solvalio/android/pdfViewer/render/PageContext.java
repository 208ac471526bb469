package com.solvalio.android.pdfViewer.render;

import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfObject;

/**
 * What drawing a page (or a form XObject inside it) needs from the page: its resources.
 */
public class PageContext {
	private final PdfDictionary resources;

	public PageContext(PdfDictionary resources) {
		this.resources = resources;
	}

	public PdfDictionary getResources() {
		return resources;
	}

	/** The named resource of a category (Font, XObject, ColorSpace ...), or null. */
	public PdfObject getResource(String category, String name) {
		if (resources == null)
			return null;
		PdfObject group = resources.get(category);
		return group instanceof PdfDictionary ? ((PdfDictionary) group).get(name) : null;
	}
}
