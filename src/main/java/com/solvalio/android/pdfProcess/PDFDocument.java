package com.solvalio.android.pdfProcess;

import android.content.Context;

import com.solvalio.android.license.LicenseChecker;
import com.solvalio.android.pdf.IPassword;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.PDFPermissions;
import com.solvalio.android.pdf.form.fields.AcroFormImpl;
import com.solvalio.android.pdf.form.fields.FormFieldBase;
import com.solvalio.android.pdf.content.DocumentContext;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.source.FilePDFSource;
import com.solvalio.android.pdf.source.PDFSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * An open PDF document: its catalog and its pages in order (from the page tree).
 */
public class PDFDocument {
	private static final String VERSION = "1.0";
	/**
	 * The company code the licence key is checked against. The vendor's code is not part of these
	 * sources, so no key passes it and the library runs unlicensed.
	 */
	private static final byte COMPANY_CODE = 0;

	private final DocumentContext context;
	private final String name;
	private final List<PDFPage> pages = new ArrayList<PDFPage>();
	private AcroFormImpl acroForm;
	private boolean modified;

	/** Checks a licence key; without a valid one the library runs unlicensed. */
	public static boolean setKey(String key, Context context) {
		return LicenseChecker.checkLicense(key, COMPANY_CODE, context);
	}

	public static boolean isLicensed() {
		return !LicenseChecker.isUnlicensed();
	}

	public static String getVersion() {
		return VERSION;
	}

	public PDFDocument(PDFSource source, IPassword password, Context activity) throws PDFException {
		try {
			context = new DocumentContext(source);
		} catch (IOException e) {
			throw new PDFException("Error reading PDF: " + e.getMessage(), e);
		}
		name = source.getName();
		PdfObject root = context.getTrailer().get("Root");
		if (!(root instanceof PdfDictionary))
			throw new PDFException("No document catalog found.");
		PdfObject tree = ((PdfDictionary) root).get("Pages");
		if (tree instanceof PdfDictionary)
			collectPages((PdfDictionary) tree, new IdentityHashMap<PdfDictionary, Boolean>());
	}

	public PDFDocument(String path, IPassword password) throws PDFException {
		this(new FilePDFSource(path), password, null);
	}

	private void collectPages(PdfDictionary node, IdentityHashMap<PdfDictionary, Boolean> seen) {
		if (seen.put(node, Boolean.TRUE) != null)
			return; // a loop in the page tree
		PdfObject type = node.get("Type");
		PdfObject kids = node.get("Kids");
		boolean isPage = type instanceof PdfName ? ((PdfName) type).getName().equals("Page") : !(kids instanceof PdfArray);
		if (isPage) {
			pages.add(new PDFPage(this, node, pages.size()));
			return;
		}
		if (kids instanceof PdfArray) {
			PdfArray a = (PdfArray) kids;
			for (int i = 0; i < a.size(); i++) {
				PdfObject kid = a.get(i);
				if (kid instanceof PdfDictionary)
					collectPages((PdfDictionary) kid, seen);
			}
		}
	}

	public String getName() {
		return name;
	}

	public int getPageCount() {
		return pages.size();
	}

	/** The page at a zero-based index. */
	public PDFPage getPage(int index) {
		return pages.get(index);
	}

	public DocumentContext getContext() {
		return context;
	}

	/** The document's interactive form, or null when the catalog has no /AcroForm. */
	public synchronized AcroFormImpl getAcroForm() throws PDFException {
		if (acroForm == null) {
			PdfObject root = context.getTrailer().get("Root");
			PdfObject form = root instanceof PdfDictionary ? ((PdfDictionary) root).get("AcroForm") : null;
			if (form instanceof PdfDictionary) {
				PdfObject dests = ((PdfDictionary) root).get("Dests");
				acroForm = new AcroFormImpl(this, (PdfDictionary) form, new Destinations(dests instanceof PdfDictionary ? (PdfDictionary) dests : null));
				modified = false; // reading the values of an XFA form into its fields is no edit
			}
		}
		return acroForm;
	}

	/** The user permissions of an encrypted document; null for a document without encryption. */
	public PDFPermissions getPermissions() {
		PdfObject encrypt = context.getTrailer().get("Encrypt");
		if (!(encrypt instanceof PdfDictionary))
			return null;
		PdfObject p = ((PdfDictionary) encrypt).get("P");
		int flags = p instanceof com.solvalio.android.pdf.objects.PdfNumber ? ((com.solvalio.android.pdf.objects.PdfNumber) p).intValue() : 0;
		return new PDFPermissions(flags, false);
	}

	/**
	 * Runs the form's calculations after a field changed, then reads the calculated values back into
	 * the fields.
	 */
	public void calculateNow(FormFieldBase changed) {
		AcroFormImpl form = changed.getForm();
		if (form != null)
			form.refreshFields();
	}

	public boolean isDocumentModified() {
		return modified;
	}

	public void setIsDocumentModified(boolean modified) {
		this.modified = modified;
	}

	public void close() {
		context.close();
	}
}
