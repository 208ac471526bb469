package com.solvalio.android.pdf.content;

import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfReference;

import java.util.HashMap;
import java.util.Map;

/**
 * A cross-reference table: where each object is, and the document's trailer.
 */
public class XrefTable {
	public final Map<PdfReference, OffsetEntry> entries = new HashMap<PdfReference, OffsetEntry>();
	public int maxObjectNumber;
	public long xrefOffset = -1;
	public long startXref = -1;
	public PdfDictionary trailer;
}
