/*
 * Handles a field node of no handled type by keeping its value in the field dictionary's /V entry.
 * Reads go through entryText, which gives null for an entry that is missing or cannot be read as
 * text. Writes store a text string object in /V or /DV, or remove the entry when given null. The
 * form data line, the XFA nodes and the saved node all take their text from getValue, while PDF
 * output writes /V as stored.
 */
package com.solvalio.android.pdf.form.fields;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.io.PdfOutput;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName2;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdfProcess.Destinations;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.android.xml.ContentStream;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Stack;

/**
 * A field node without a type of its own here: a non-terminal node of the field tree, or a field
 * whose type has no class in this build. Its value is the /V entry as text.
 */
public class UnknownField extends FormFieldBase {

	public UnknownField(AcroFormImpl acroForm, FormFieldBase parent, PdfDictionary fieldDict, int pageNum, Destinations destinations, Stack<FormFieldBase> formFields) throws PDFException {
		// No page or render context is passed and save is false; the base constructor calls
		// loadFromDictionary, which does nothing here.
		super(acroForm, parent, fieldDict, (PageContext) null, (RenderContext) null, pageNum, 0, destinations, false, formFields);
	}

	private String entryText(String key) {
		try {
			PdfObject value = fieldDict == null ? null : fieldDict.get(key);
			return value == null ? null : value.getStringValue();
		} catch (PDFException e) {
			return null;
		}
	}

	@Override
	public String getFieldType() {
		String type = entryText("FT");
		// A missing /FT gives the empty string rather than null.
		return type == null ? "" : type;
	}

	@Override
	public String getFieldTypeDesc() {
		return "Unknown";
	}

	@Override
	public String getValue() {
		return entryText("V");
	}

	@Override
	public void setValue(String value) throws PDFException {
		// PdfDictionary.put removes the key for a null value, so clearValue deletes /V; fieldDict
		// is used without a check, so it must not be null.
		fieldDict.put("V", value == null ? null : new PdfName2(value));
		// With null no waiter is signalled; only the document's modified flag is set.
		finishValueChange(null);
	}

	@Override
	public void setValueFromScript(Object value) throws PDFException {
		// A script value is stored as its toString text.
		setValue(value == null ? null : value.toString());
	}

	@Override
	public void clearValue() throws PDFException {
		setValue(null);
	}

	@Override
	public boolean isEmpty() {
		// Empty and no value mean the same here: /V is missing, unreadable or the empty string.
		return hasNoValue();
	}

	@Override
	public boolean hasNoValue() {
		String v = getValue();
		return v == null || v.length() == 0;
	}

	@Override
	public String getDefaultValue() {
		return entryText("DV");
	}

	@Override
	public void setDefaultValue(String value) {
		fieldDict.put("DV", value == null ? null : new PdfName2(value));
	}

	@Override
	public void refreshValue() {
	}

	@Override
	public void loadFromDictionary(FormFieldBase parent, PdfDictionary fieldDict) {
	}

	@Override
	public void writeValueEntry(PdfOutput out) throws IOException {
		// get resolves an indirect reference, so the referenced object is written in place;
		// nothing is written when /V is absent.
		PdfObject v = fieldDict.get("V");
		if (v != null) {
			out.writeString("/V ");
			v.write(out, null, -1, -1);
			out.writeString("\n");
		}
	}

	@Override
	public void appendFormData(StringBuffer fdf, boolean forXML) throws UnsupportedEncodingException {
		String v = getValue();
		// Example: field "a.b" with value "x y" appends "a.b=x+y", and a missing value gives
		// "a.b="; forXML does not change the output.
		fdf.append(URLEncoder.encode(getFullFieldName(), "UTF-8") + "=" + URLEncoder.encode(v == null ? "" : v, "UTF-8"));
	}

	@Override
	public void setValueFromNode(ContentStream node) throws PDFException {
		// Only a child named value is read; a node without one leaves the field unchanged.
		ContentStream value = node.getChild("value");
		if (value != null)
			setValue(value.getText());
	}

	@Override
	public void refreshFromNodes(ContentStream node, ContentStream fieldNode) throws PDFException {
		if (node != null)
			setValue(node.getText());
	}

	@Override
	public void writeNode(ContentStream formNode, boolean xfdf) {
		// The element is named from the XFA template's name attribute when one is set, otherwise
		// from the partial name.
		ContentStream node = new ContentStream(getNodeName());
		node.setText(getValue());
		formNode.addChild(node);
	}

	@Override
	public void writeValueTo(ContentStream fieldNode) {
		ContentStream value = new ContentStream("value");
		value.setText(getValue());
		fieldNode.addChild(value);
	}

	@Override
	public void saveValue(ContentStream node) {
		// A null node means nothing is saved.
		if (node != null)
			node.setText(getValue());
	}
}
