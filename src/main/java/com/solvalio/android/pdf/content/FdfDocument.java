/*
 * Keeps FDF objects in the inherited object table and serialises them as an FDF file. The
 * no-argument constructor starts an empty document whose trailer Root refers to a new dictionary
 * registered through addObject; the other constructors read an existing FDF from a file or stream.
 * writeFdf writes the header, then each table entry as a numbered indirect object, then the
 * trailer and end marker, throwing when an entry is not a GraphicsState.
 */
package com.solvalio.android.pdf.content;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfReference;
import com.solvalio.android.pdf.io.PdfOutput;
import com.solvalio.android.pdf.source.FilePDFSource;
import com.solvalio.android.pdf.source.InputStreamPDFSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class FdfDocument extends DocumentContext {

	private static final String FDF_HEADER = "%FDF-1.2\n";

	public FdfDocument() {
		objects = new Hashtable<PdfReference, PDFObject>();
		// Nothing is parsed in this constructor, so object numbering starts fresh at 1.
		nextObjectNumber = 1;
		PdfReference docRef = addObject(new PdfDictionary());
		
		trailer = new PdfDictionary();
		trailer.put("Root", docRef);
	}
	
	public FdfDocument(File fdfFile) throws IOException, PDFException {
		super(new FilePDFSource(fdfFile), null);
	}
	
	public FdfDocument(InputStream source) throws IOException, PDFException {
		super(new InputStreamPDFSource(source), null);
	}

	/** Write out FDF file */
	public void writeFdf(PdfOutput fdfOutput) throws IOException, PDFException {
		
		fdfOutput.writeString(FDF_HEADER);
		
		// Hashtable key order is unspecified, so objects come out in no particular order and no
		// cross-reference table is written.
		Enumeration reflist = objects.keys();
		
		while(reflist.hasMoreElements()) {
			
			PdfReference ref = (PdfReference) reflist.nextElement();
			
			PDFObject obj = (PDFObject) objects.get(ref);
			// Only GraphicsState entries can be written; anything written before the exception is
			// already in fdfOutput.
			if (obj instanceof GraphicsState) {
				fdfOutput.writeString(ref.getObjectNumber() + " " + ref.getGeneration() + " obj\n");				
				((GraphicsState) obj).getObject().write(fdfOutput, null, ref.getObjectNumber(), ref.getGeneration());
				fdfOutput.writeString("\nendobj\n");
			}
			else throw new PDFException("FDF Store can only handle new objects.");
		}
		
		fdfOutput.writeString("trailer\n");
		// The trailer is not a numbered object, so -1 goes where the object number and generation
		// go.
		trailer.write(fdfOutput, null, -1, -1);
		fdfOutput.writeString("%%EOF\n");					
		fdfOutput.flush();
	}	
}
