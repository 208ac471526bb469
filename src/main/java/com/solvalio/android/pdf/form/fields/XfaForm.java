/*
 * Reads the XFA entry of an AcroForm dictionary into two XML trees, template and datasets, and
 * builds scripting over the template bound to the first data record. Two layouts are handled: an
 * array of name/stream pairs, or one stream holding the whole XML package. load has to create the
 * object first; setDatasets swaps the data and rebinds scripting; updateDatasets serializes the
 * current datasets back into the same PDF object kept in xfaRoot. resolveNode and resolvePath pass
 * straight to scripting, which stays null when no template was found.
 */
package com.solvalio.android.pdf.form.fields;

import com.solvalio.android.xml.ContentStream;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfString;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.PdfUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class XfaForm {
	private ContentStream template;
	private ContentStream datasets;
	
	/**
	 * Keeps the original XFA object so updateDatasets can write back into it in place.
	 */
	private PdfObject xfaRoot;
	private XfaScripting scripting;
	
	/**
	 * This method searches a PdfArray for a name. Once 
	 * found, it returns the following item of the array
	 * 
	 * @param array The PdfArray to search
	 * @param name Name to search for
	 * @return The item following the name or null
	 * @throws PDFException
	 */
	private static PdfStream findEntry(PdfArray array, String name) throws PDFException {
		// Steps by two because names sit at even indexes with their streams right after them. In
		// ["preamble", s0, "datasets", s1], "datasets" matches at i=2 and s1 is returned.
		for (int i = 0; i < array.size(); i+=2) {
			PdfString nme = (PdfString) array.get(i);
			if (PdfUtils.matches(nme.getText(), name)) {
				// A name in the last slot has no stream after it and gives null.
				if (i + 1 < array.size()) {
					return (PdfStream) array.get(i+1);
				} else {
					return null;
				}
			}
		}
		
		return null;
	}
	
	public static XfaForm load(PdfDictionary acroFormDict) throws PDFException {
		PdfObject xfa = acroFormDict.get("XFA");
		if (xfa != null) {
			XfaForm xfaForm = new XfaForm();
			xfaForm.xfaRoot = xfa;
			
			if (xfa instanceof PdfArray) {
				PdfArray xfaArray = (PdfArray) xfa;
				PdfStream dataSet = findEntry(xfaArray, "datasets");
				PdfStream template = findEntry(xfaArray, "template");
				// In the array layout both trees are new named roots filled by parsing, so
				// datasets is empty but not null when there is no datasets stream.
				xfaForm.datasets = new ContentStream("datasets");
				xfaForm.template = new ContentStream("template");
				
				try {
					if (dataSet != null) {
						xfaForm.datasets.parse(dataSet.getData());
					}
					xfaForm.template.parse(template.getData());
				} catch (IOException ex) {
					throw new PDFException("Error reading XFA form.");
				}
				
				xfaForm.initScripts();
			} else {
				try {
					ContentStream xfdForm = new ContentStream();
					xfdForm.parse(((PdfStream) xfa).getData());
					
					xfaForm.datasets = xfdForm.getChild("datasets");
					if (xfaForm.datasets == null) {
						// Falls back to the prefixed element name when the unprefixed one is
						// absent.
						xfaForm.datasets = xfdForm.getChild("xfa:datasets");						
					}					
					xfaForm.template = xfdForm.getChild("template");
					
					xfaForm.initScripts();
				} catch (IOException ex) {
					throw new PDFException("Error reading XFA form.");
				}
			}
			
			return xfaForm;				
		}
		
		return null;
	}
	
	private void initScripts() {
		// With no template, scripting is left as it was, so it stays null after a load without a
		// template.
		if (template == null) {
			return;
		}
		
		scripting = new XfaScripting(template);
		
		if (datasets != null) {
			ContentStream xfaData = datasets.getChild("xfa:data");
			
			if (xfaData != null) {
				List< ContentStream > children = xfaData.getChildren();
				// Only the first child of xfa:data is bound as the data record. With no data,
				// scripting runs unbound.
				if (children.size() != 0) {
					ContentStream data = children.get(0);
					scripting.bindData(data);
				}
			}			
		}
	}
	
	public ContentStream getDatasets() {
		return datasets;
	}
	
	public ScriptValue resolveNode(FormFieldBase target) {
		return scripting.resolveNode(target);
	}
	
	public ScriptValue resolvePath(String path) {
		return scripting.resolvePath(path);
	}

	public void setDatasets(ContentStream contentStream) {
		datasets = contentStream;
		
		// Rebinding is needed because the scripting object holds the old data record.
		initScripts();
	}

	public void saveTo(File baseDirectory) throws IOException {
		// Writes the two trees as dataset.xml and template.xml into the given directory, replacing
		// files with those names.
		datasets.save(new File (baseDirectory, "dataset.xml"));
		template.save(new File (baseDirectory, "template.xml"));
	}

	public ContentStream getTemplate() {
		return template;
	}

	public void updateDatasets() throws PDFException {
		if (xfaRoot == null || datasets == null) {
			return;
		}
		
		if (xfaRoot instanceof PdfArray) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				datasets.writeTo(baos, false);
				PdfStream dataSet = findEntry((PdfArray) xfaRoot, "datasets");
				// If the array has no datasets entry, the serialized data is discarded and the PDF
				// is left unchanged.
				if (dataSet != null) {
					dataSet.setData(baos.toByteArray());
				}
			} catch (IOException ex) {
				throw new PDFException("Error reading XFA form.");
			}			
		} else if (xfaRoot instanceof PdfStream) {
			try {
				ContentStream xfdForm = new ContentStream();
				// The stream is parsed again from its stored bytes, so everything outside datasets
				// is kept as it is in the PDF.
				xfdForm.parse(((PdfStream) xfaRoot).getData());
				
				ContentStream dataSets = xfdForm.getChild("datasets");
				if (dataSets != null) {
					xfdForm.removeChild(dataSets);
				}
				
				// The current datasets tree replaces the old "datasets" child and is appended
				// after the other children.
				xfdForm.appendChild(datasets);
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				xfdForm.writeTo(baos, false);
				((PdfStream) xfaRoot).setData(baos.toByteArray());
			} catch (IOException ex) {
				throw new PDFException("Error reading XFA form.");
			}
		}	
	}
}
