package com.solvalio.android.pdf.content;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.io.PdfInputStream;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfNumber;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfReference;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.source.PDFContent;
import com.solvalio.android.pdf.source.PDFSource;
import com.solvalio.android.pdf.util.PdfUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The objects of one document: where each is (rebuilt by XrefParser from the "n g obj" headers,
 * plus the objects held in object streams), its trailer, and the objects read so far.
 */
public class DocumentContext {
	protected PDFContent content;
	protected XrefTable xref;
	protected PdfDictionary trailer;
	private final Map<PdfReference, PdfObject> cache = new HashMap<PdfReference, PdfObject>();
	private boolean objectStreamsIndexed;

	public DocumentContext(PDFSource source) throws IOException, PDFException {
		content = source.getContent();
		if (content.length() < 8 || content.read(0) != '%')
			throw new PDFException("Not a PDF file.");
		xref = new XrefParser().parseXref(this, new ContentInputStream(content));
		trailer = xref.trailer;
		if (trailer == null || !(trailer.get("Root") instanceof PdfDictionary)) {
			// no usable trailer (for example a cross-reference stream): find the catalog
			PdfReference root = findByType("Catalog");
			if (root == null)
				throw new PDFException("No document catalog found.");
			if (trailer == null)
				trailer = new PdfDictionary();
			trailer.put("Root", root);
		}
		if (trailer.getEntry("Encrypt") != null)
			throw new PDFException("Encrypted documents are not supported.");
	}

	public PdfDictionary getTrailer() {
		return trailer;
	}

	public PDFContent getContent() {
		return content;
	}

	private PdfReference findByType(String type) {
		indexObjectStreams();
		for (PdfReference ref : new ArrayList<PdfReference>(allReferences())) {
			PdfObject o = resolve(ref);
			if (o instanceof PdfDictionary) {
				PdfObject t = ((PdfDictionary) o).get("Type");
				if (t instanceof PdfName && ((PdfName) t).getName().equals(type))
					return ref;
			}
		}
		return null;
	}

	private java.util.Set<PdfReference> allReferences() {
		java.util.Set<PdfReference> refs = new java.util.HashSet<PdfReference>(xref.entries.keySet());
		refs.addAll(cache.keySet());
		return refs;
	}

	/** The object a reference stands for, or null when the document does not hold it. */
	public synchronized PdfObject resolve(PdfReference ref) {
		if (cache.containsKey(ref))
			return cache.get(ref);
		OffsetEntry entry = xref.entries.get(ref);
		if (entry == null) {
			if (!objectStreamsIndexed) {
				indexObjectStreams();
				return cache.get(ref);
			}
			return null;
		}
		PdfObject obj = null;
		try {
			ContentInputStream in = new ContentInputStream(content, entry.offset);
			skipObjectHeader(in);
			obj = ObjectParser.readObject(in, this);
			if (obj instanceof PdfStream)
				((PdfStream) obj).setObjectId(ref);
		} catch (IOException e) {
			obj = null;
		} catch (PDFException e) {
			obj = null;
		}
		cache.put(ref, obj);
		return obj;
	}

	private static void skipObjectHeader(ContentInputStream in) throws IOException {
		int a = -1, b = -1, c;
		while ((c = in.read()) >= 0) {
			if (a == 'o' && b == 'b' && c == 'j')
				return;
			a = b;
			b = c;
		}
	}

	/** Reads the objects that object streams (/Type /ObjStm) hold into the cache. */
	private synchronized void indexObjectStreams() {
		if (objectStreamsIndexed)
			return;
		objectStreamsIndexed = true;
		for (PdfReference ref : new ArrayList<PdfReference>(xref.entries.keySet())) {
			PdfObject o = resolve(ref);
			if (!(o instanceof PdfStream))
				continue;
			PdfStream s = (PdfStream) o;
			PdfObject type = s.get("Type");
			if (!(type instanceof PdfName) || !((PdfName) type).getName().equals("ObjStm"))
				continue;
			try {
				int n = PdfUtils.toInt(s.get("N"));
				int first = PdfUtils.toInt(s.get("First"));
				byte[] data = s.getData();
				PdfInputStream header = new PdfInputStream(data);
				int[] nums = new int[n];
				int[] offs = new int[n];
				for (int i = 0; i < n; i++) {
					nums[i] = ((PdfNumber) ObjectParser.readContentObject(header)).intValue();
					offs[i] = ((PdfNumber) ObjectParser.readContentObject(header)).intValue();
				}
				for (int i = 0; i < n; i++) {
					PdfReference objRef = new PdfReference(this, nums[i], 0);
					if (cache.containsKey(objRef) || xref.entries.containsKey(objRef))
						continue;
					PdfInputStream body = new PdfInputStream(java.util.Arrays.copyOfRange(data, first + offs[i], data.length));
					cache.put(objRef, ObjectParser.readObject(body, this));
				}
			} catch (PDFException e) {
				// a broken object stream leaves its objects unresolved
			} catch (RuntimeException e) {
				// likewise for a malformed header
			}
		}
	}

	public void close() {
		if (content != null)
			content.close();
		cache.clear();
	}
}
