/*
 * List-box choice field whose selection is held as a vector of strings through
 * AbstractChoiceField. A selection arrives from an XML content node through setValueFromNode, or
 * from a script through setValueFromScript, which accepts a Java array, a Rhino NativeArray or a
 * single value. writeValueEntry writes the selection back out as the /V entry of the field
 * dictionary.
 */
package com.solvalio.android.pdf.form.fields;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.form.ListField;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.io.PdfOutput;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfProcess.Destinations;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.android.xml.ContentStream;

import java.io.IOException;
import java.util.Arrays;
import java.util.Stack;
import java.util.Vector;

import org.mozilla.javascript.NativeArray;

public class ListFieldWidget extends AbstractChoiceField implements ListField {

	public static final String LIST_FIELD_NAME = "List"; //$NON-NLS-1$

	public ListFieldWidget(AcroFormImpl acroForm, FormFieldBase parent, PdfDictionary fieldDict, PageContext pagePainter, RenderContext renderContext, int pageNum, int docId, Destinations destinations,
			boolean save, Stack<FormFieldBase> formFields) throws PDFException {
		super(acroForm, parent, fieldDict, pagePainter, renderContext, pageNum, docId, destinations, save, formFields);
	}

	/**
	 * Sets the values from the node's value children
	 * 
	 * @param cs
	 * @throws PDFException
	 */
	@Override
	public void setValueFromNode(ContentStream cs) throws PDFException {
		// Each non-null value child adds one string. A node with no value children still calls
		// setValues, with an empty vector, so the old selection is replaced rather than kept.
		Vector<ContentStream> values = cs.getChildren("value"); //$NON-NLS-1$
		Vector<String> valuesStr = new Vector<String>();
		if (values != null) {
			for (int i = 0; i < values.size(); ++i) {
				ContentStream value = values.get(i);
				if (value != null) {
					valuesStr.add(PdfUtils.toText((Object) value.getText()));
				}
			}
		}
		setValues(valuesStr);
	}

	@Override
	public void writeValueEntry(PdfOutput out) throws IOException {
		Vector<String> values = getValues();
		// An empty or null selection writes nothing, so /V is left out of the dictionary.
		if (values != null && values.size() > 0) {
			// A single selection becomes a PDF literal string. Backslashes are doubled first so
			// that the escapes added for the parentheses are not doubled again, e.g. a(b) is
			// written as /V (a\(b\)).
			if (values.size() == 1) {
				// escape the characters that would end the PDF string
				String single = String.valueOf(values.get(0)).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				out.writeString("/V (" + single + ")\n"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
			    // Two or more selections go out as an array written by FieldValueWriter, after the
			    // /V key on its own line.
			    out.writeString("/V\n"); //$NON-NLS-1$
                FieldValueWriter.writeArray(values, out);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValueFromScript(Object fieldObject) throws PDFException {
		Vector values = null;
		// Both array forms are copied into a Vector and applied as a multi-selection. Any other
		// object is turned into text and applied as one value; the early return keeps applyValues
		// from also running.
		if (fieldObject instanceof Object[]) {
			values = new Vector<>(Arrays.asList((Object[]) fieldObject));
		} else if (fieldObject instanceof NativeArray) {
			values = new Vector<>(Arrays.asList(((NativeArray) fieldObject).toArray()));
		} else {
			applyValue(PdfUtils.toText(fieldObject), false, false, null);
			return;
		}
		applyValues(values, false, false, null);
	}

	@Override
	public String getFieldTypeDesc() {
		return LIST_FIELD_NAME;
	}

	@Override
	public boolean isEmpty() {
		// Returns false whatever the selection is; the selection itself is tested by hasNoValue.
		return false;
	}

	@Override
	public boolean hasNoValue() {
		Vector<String> values = getValues();
		// A null vector counts as no value, the same as an empty one.
		return values != null ? (values.size() == 0) : true;
	}

}
