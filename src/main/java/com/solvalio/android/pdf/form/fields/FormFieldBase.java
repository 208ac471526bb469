package com.solvalio.android.pdf.form.fields;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.annotations.Annotation;
import com.solvalio.android.pdf.annotations.widgets.CheckBoxWidget;
import com.solvalio.android.pdf.io.PdfOutput;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfNumber;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdfProcess.Destinations;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.android.xml.ContentStream;
import com.solvalio.notes.javascript.Event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Stack;
import java.util.Vector;

/**
 * A field of an interactive form: its dictionary in the /AcroForm field tree, its parent, its
 * flags and trigger actions, and (for XFA forms) the template and data nodes its value lives in.
 * Each field type keeps and writes its own value.
 */
public abstract class FormFieldBase {
	protected final AcroFormImpl acroForm;
	protected final FormFieldBase parent;
	protected PdfDictionary fieldDict;
	/** The field's XFA template node, when the form carries XFA. */
	protected ContentStream fieldXml;
	/** The XFA data node the value is saved into. */
	protected ContentStream saveNode;
	protected final PageContext pageContext;
	protected final RenderContext renderContext;
	protected final int pageNum;
	protected final Destinations destinations;
	private final String name;
	protected final FieldActions fieldActions;

	public FormFieldBase(AcroFormImpl acroForm, FormFieldBase parent, PdfDictionary fieldDict, PageContext pagePainter, RenderContext renderContext, int pageNum, int docId, Destinations destinations, boolean save, Stack<FormFieldBase> formFields) throws PDFException {
		this.acroForm = acroForm;
		this.parent = parent;
		this.fieldDict = fieldDict;
		this.pageContext = pagePainter;
		this.renderContext = renderContext;
		this.pageNum = pageNum;
		this.destinations = destinations;
		PdfObject t = fieldDict == null ? null : fieldDict.get("T");
		this.name = t == null ? "" : t.getStringValue();
		PdfObject aa = fieldDict == null ? null : fieldDict.get("AA");
		this.fieldActions = aa instanceof PdfDictionary ? new FieldActions(acroForm, (PdfDictionary) aa) : null;
		loadFromDictionary(parent, fieldDict);
		if (formFields != null)
			formFields.push(this);
	}

	public String getName() {
		return name;
	}

	/** The partial names from the root of the field tree, joined with dots. */
	public String getFullFieldName() {
		String parentName = parent == null ? "" : parent.getFullFieldName();
		if (parentName.length() == 0)
			return name;
		return name.length() == 0 ? parentName : parentName + "." + name;
	}

	public FormFieldBase getParent() {
		return parent;
	}

	public AcroFormImpl getForm() {
		return acroForm;
	}

	/** The form (and through it the document) the field is shown and edited in. */
	public AcroFormImpl getViewer() {
		return acroForm;
	}

	/** The /Ff flags, inherited from the nearest ancestor that sets them. */
	public int getFieldFlags() {
		for (FormFieldBase f = this; f != null; f = f.parent) {
			PdfObject ff = f.fieldDict == null ? null : f.fieldDict.get("Ff");
			if (ff instanceof PdfNumber)
				return ((PdfNumber) ff).intValue();
		}
		return 0;
	}

	public void setFieldFlags(int flags) {
		if (fieldDict != null)
			fieldDict.put("Ff", new PdfNumber(flags));
	}

	/** The name of the field's element in the form data. */
	public String getNodeName() {
		if (fieldXml != null && fieldXml.getAttribute("name") != null)
			return fieldXml.getAttribute("name");
		return name;
	}

	public FieldActions getTriggerActions() {
		return fieldActions;
	}

	/**
	 * The scripts that must see a new value before it is taken (keystroke, validate), when a script
	 * host is running them; null when the value can be committed at once.
	 */
	public FieldActions getCalcTask() {
		if (fieldActions == null || !fieldActions.hasValueScripts() || !acroForm.hasScriptHost())
			return null;
		return fieldActions;
	}

	/** The keystroke event the field's scripts produced for a value, or null when no script ran. */
	public Event fireKeystrokeEvent(String value) {
		return acroForm.runScripts(this, fieldActions == null ? null : fieldActions.getKeystrokeActions(), value);
	}

	/** The validate event the field's scripts produced for a value, or null when no script ran. */
	public Event fireValidateEvent(String value) {
		return acroForm.runScripts(this, fieldActions == null ? null : fieldActions.getValidateActions(), value);
	}

	/** True when the field's own value is calculated by a script (/AA /C). */
	public boolean hasCalculation() {
		return fieldActions != null && fieldActions.hasCalculation();
	}

	/**
	 * The widget annotations of the field: the field dictionary itself when field and widget are
	 * merged, else its kids that have no partial name. Button widgets know their on state.
	 */
	public Vector<Annotation> getWidgets() {
		Vector<Annotation> widgets = new Vector<Annotation>();
		if (fieldDict == null)
			return widgets;
		PdfObject kids = fieldDict.get("Kids");
		if (kids instanceof PdfArray) {
			PdfArray list = (PdfArray) kids;
			for (int i = 0; i < list.size(); i++) {
				PdfObject kid = list.get(i);
				if (kid instanceof PdfDictionary && ((PdfDictionary) kid).get("T") == null)
					widgets.add(createWidget((PdfDictionary) kid));
			}
		} else if (fieldDict.get("Rect") != null) {
			widgets.add(createWidget(fieldDict));
		}
		return widgets;
	}

	private Annotation createWidget(PdfDictionary widget) {
		if (ButtonWidget.BUTTON_TYPE_NAME.equals(getFieldType()))
			return new CheckBoxWidget(null, widget);
		return new Annotation(null, widget);
	}

	/**
	 * Sets each widget's appearance state (/AS) to the field value where the widget has an
	 * appearance for it, else to Off.
	 */
	public void updateState() {
		String value = getValue();
		for (Annotation widget : getWidgets()) {
			if (widget instanceof CheckBoxWidget)
				((CheckBoxWidget) widget).selectState(value);
		}
	}

	/** Asks for the field's page to be drawn again: its index goes to pages[0] when one is given. */
	public void refreshAppearance(Integer[] pages) {
		if (pages != null && pages.length > 0)
			pages[0] = Integer.valueOf(pageNum);
	}

	/** The format event the field's scripts produced for a value, or null when no script ran. */
	public Event fireFormatEvent(String value) {
		return acroForm.runScripts(this, fieldActions == null ? null : fieldActions.getFormatActions(), value);
	}

	/**
	 * The widgets no longer show the value: the form asks viewers to build the appearances again
	 * (/NeedAppearances) and the check states follow the value.
	 */
	public void refreshAppearance() throws PDFException {
		acroForm.setNeedAppearances();
		updateState();
	}

	/** Takes a new field dictionary (after the field was replaced) and reads the field from it. */
	public void applyDictionary(PdfDictionary newDict) throws PDFException {
		fieldDict = newDict;
		loadFromDictionary(parent, newDict);
	}

	/** True when the user may edit the field: it is not read-only (/Ff bit 1). */
	public boolean isFocusable() {
		return (getFieldFlags() & 1) == 0;
	}

	/** True when other fields are calculated from this one (the form has a calculation order). */
	public boolean needsRecalc() {
		return acroForm.hasCalculations();
	}

	public void recalculate() throws PDFException {
		if (needsRecalc())
			acroForm.getDocument().calculateNow(this);
	}

	/** Completes a value change: marks the document modified and signals whoever waits on rc. */
	public void finishValueChange(Integer[] rc) {
		acroForm.getDocument().setIsDocumentModified(true);
		if (rc != null && rc.length > 0) {
			synchronized (rc) {
				rc[0] = Integer.valueOf(1);
				rc.notifyAll();
			}
		}
	}

	/** Resets what all fields share: the saved form data. The field types reset their values. */
	public void reset() throws PDFException {
		if (saveNode != null)
			saveNode.setText(null);
	}

	public abstract String getFieldType();

	public abstract String getFieldTypeDesc();

	public abstract String getValue();

	public abstract void setValue(String value) throws PDFException;

	public abstract void setValueFromScript(Object value) throws PDFException;

	public abstract void clearValue() throws PDFException;

	public abstract boolean isEmpty();

	public abstract boolean hasNoValue();

	public abstract String getDefaultValue();

	public abstract void setDefaultValue(String value);

	public abstract void refreshValue() throws PDFException;

	public abstract void loadFromDictionary(FormFieldBase parent, PdfDictionary fieldDict) throws PDFException;

	public abstract void writeValueEntry(PdfOutput out) throws IOException;

	public abstract void appendFormData(StringBuffer fdf, boolean forXML) throws UnsupportedEncodingException;

	public abstract void setValueFromNode(ContentStream fieldXml) throws PDFException;

	public abstract void refreshFromNodes(ContentStream node, ContentStream fieldNode) throws PDFException;

	public abstract void writeNode(ContentStream formNode, boolean xfdf);

	public abstract void writeValueTo(ContentStream fieldNode);

	public abstract void saveValue(ContentStream node);
}
