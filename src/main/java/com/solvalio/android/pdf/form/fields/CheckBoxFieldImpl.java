/*
 * Holds a check box's value as a string, where "Off" means unchecked, and keeps it in step with
 * the field dictionary's V entry and with the field's XFA XML. A new value goes through
 * applyValue, which checks fill permission, and then updateValue, which stores it, redraws the
 * widget, rewrites V and can trigger calculations. Next applyExportValue and setItemValue map the
 * value onto the XFA items, where anything other than the first item's text becomes "Off", and run
 * updateValue a second time. loadFromDictionary seeds the value straight from V, and saveValue
 * maps it back onto the XFA item texts.
 */
package com.solvalio.android.pdf.form.fields;

import com.solvalio.android.xml.ContentStream;
import com.solvalio.android.license.LicenseChecker;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.PDFPermissionException;
import com.solvalio.android.pdf.PDFPermissions;
import com.solvalio.android.pdf.annotations.widgets.CheckBoxWidget;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfName2;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.io.PdfOutput;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdf.form.CheckBoxField;
import com.solvalio.android.pdfProcess.Destinations;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Stack;

public class CheckBoxFieldImpl extends ButtonWidget implements CheckBoxField {
	public static final String TYPE_NAME = "CheckBox";
	
	/**
	 * Null means no value at all; loadFromDictionary stores "Off" when V is absent, so a loaded
	 * box starts unchecked rather than null.
	 */
	private String currentValue;
	
	public CheckBoxFieldImpl(AcroFormImpl acroForm, FormFieldBase parent,
			PdfDictionary fieldDict, PageContext pageContext, RenderContext renderContext, int pageIndex,
			int widgetIndex, Destinations destinations, boolean loadAppearance,
			Stack<FormFieldBase> allocatedFields) throws PDFException {

		super(acroForm, parent, fieldDict, pageContext, renderContext, pageIndex, widgetIndex, destinations, loadAppearance,
				allocatedFields);
	}

	private void updateValue(String newValue, boolean runCalculations, Integer[] page) throws PDFException {
		// An unchanged value still redraws the widget but skips the dictionary write and
		// calculations.
		if (!PdfUtils.valuesEqual(newValue, currentValue))  {					
			currentValue = newValue;
			
			refreshAppearance(page);
			
			if (fieldDict != null) {
				if (currentValue != null) {
					// The value is written as a PDF name object, and a null value removes V
					// entirely.
					fieldDict.put("V", new PdfName(newValue));
				} else {
					fieldDict.remove("V");
				}
			}
			
			if (runCalculations) {
				// Calculations run only when the value really changed and the caller asked for
				// them.
				getForm().getDocument().calculateNow(this);
			}
		} else {
			refreshAppearance(page);
		}
	}

	public void applyValue(String newVal, boolean runCalculations, Integer[] page) throws PDFException {
		// The permission check only applies to real changes, so re-applying the same value never
		// throws.
		if (!PdfUtils.valuesEqual(newVal, currentValue)) {
			PDFPermissions perms = getForm().getDocument().getPermissions();
			// An entered owner password overrides a missing fill-form permission.
			if (perms != null && !perms.ownerPasswordEntered() && !perms.isFillFormFieldsAllowed()) {
				throw new PDFPermissionException("No permission to fill form fields");
			}
			
			// The same value is applied twice: here as given, then again after setItemValue maps
			// it against the XFA items, which can turn it into "Off".
			updateValue(newVal, runCalculations, page);
			applyExportValue(newVal);
			updateState();
		} else {
			refreshAppearance(page);
		}
	}

	@Override
	public void refreshValue() throws PDFException {

		// The XFA Value node is only consulted when the field has no value yet, so it never
		// overwrites one already set.
		if (fieldXml != null && PdfUtils.isEmpty(getValue())) {
			ContentStream valueNode = fieldXml.getChild("Value");
			if (valueNode != null && valueNode.getChildCount() > 0) {				
				applyExportValue(((ContentStream) valueNode.getChildren().get(0)).getText());
			}
		}
		
	}
	
	@Override
	public void writeValueTo(ContentStream formNode) {
		ContentStream valueNode = new ContentStream("value");
		valueNode.setText(getValue());
		formNode.appendChild(valueNode);		
	}
	
	private void applyExportValue(String exportValue) throws PDFException {
		setItemValue(exportValue, true);
	}
	
	/**
	 * Without XFA XML the value set by updateValue stands as given. With it, the value survives
	 * only if it matches the first item's text, ignoring case. For example, with items "1" the
	 * value "1" is kept, while "Yes" or null both become "Off".
	 */
	private void setItemValue(String exportValue, boolean runCalculations) throws PDFException {
		if (fieldXml == null) {
			return;
		}
		
		if (exportValue != null) {
			ContentStream items = fieldXml.getChild("items");
			if (items != null) {
				String xfaValue = ((ContentStream) items.getChildren().get(0)).getText();
				if (!exportValue.equalsIgnoreCase(xfaValue)) {
					exportValue = "Off";
				}
			} else {
				exportValue = "Off";
			}
		} else {
			exportValue = "Off";
		}

		// Calculations may run here even when setValueFromScript asked for none, because
		// applyExportValue always passes true.
		updateValue(exportValue, runCalculations, null);
		updateState();
	}

	@Override
	public void saveValue(ContentStream xfaItems) {
		if (fieldXml == null || xfaItems == null) {
			return;
		}
		
		// The target text is cleared first and then overwritten with the matching item text below.
		xfaItems.setText((String) null);
		ContentStream items = fieldXml.getChild("items");
		
		String onValue = null;
		String offValue = null;
		String defaultValue = null;
		
		// The items children are read by position: on text first, then off text, then default
		// text. Missing positions leave those texts null.
		if (items != null) {
			onValue = ((ContentStream) items.getChildren().get(0)).getText();
			if (items.getChildCount() > 1) {
				offValue = ((ContentStream) items.getChildren().get(1)).getText();
			}
			if (items.getChildCount() > 2) {
				defaultValue = ((ContentStream) items.getChildren().get(2)).getText();
			}
		}
		
		// Null maps to the default text, "Off" in any case to the off text, and every other value
		// to the on text.
		if (currentValue == null) {
			xfaItems.setText(defaultValue);
		} else if ("Off".equalsIgnoreCase(currentValue)) {
			xfaItems.setText(offValue);
		} else {
			xfaItems.setText(onValue);
		}

		if (hasCalculation()) {
			fieldActions.runCalculations();
		}
	}

	@Override
	public void setValueFromNode(ContentStream formFields) throws PDFException {
		ContentStream value = formFields.getChild("value");
		if (value != null) {
			setValue(PdfUtils.toText(value.getText()));
		}		
	}
	
	@Override
	public void refreshFromNodes(ContentStream dataNode, ContentStream fieldNode) throws PDFException {
		if (dataNode != null) {
			applyExportValue(dataNode.getText());
		}
	}
	
	@Override
	public void writeNode(ContentStream fieldNode, boolean asString) {
		ContentStream value = new ContentStream(getName());
		value.setText(getValue());
		fieldNode.appendChild(value);
	}

	@Override
	public void writeValueEntry(PdfOutput po) throws IOException {
		// Nothing is written for a null value, so the saved field then has no V entry.
		if (getValue() != null) {
			po.writeString("/V ");
			PdfName.writeValue(po, getValue());
			po.writeString("\n");
		}		
	}

	@Override
	public void loadFromDictionary(FormFieldBase fieldsWithField, PdfDictionary dic) throws PDFException {
		PdfObject val = dic.get("V");
		currentValue = val != null ? val.getStringValue() : "Off";
	}
	
	@Override
	public boolean isEmpty() {
		return false;  //Never considered empty
	}

	@Override
	public String getFieldTypeDesc() {
		return TYPE_NAME;
	}
	
	@Override
	public String getValue() {
		return currentValue;
	}

	@Override
	public String getOnValue() throws PDFException {
		// The on value comes from the first widget only, and "" is returned when it is not a check
		// box widget.
		if (getWidgets().size() > 0 && getWidgets().get(0) instanceof CheckBoxWidget) {
			return ((CheckBoxWidget) getWidgets().get(0)).getOnValue();
		}
		
		return "";
	}


	
	@Override
	public void setValueFromScript(Object val) throws PDFException {
		applyValue(PdfUtils.toText(val), false, null);
	}

	@Override
	public void setValue(String value) throws PDFException {
		applyValue(value, true, null);
	}
	
	@Override
	public void clearValue() throws PDFException {
		// With XFA XML present, the null is mapped to "Off" by setItemValue, so V ends up as "Off"
		// rather than removed.
		setValue(null);		
	}
	
	@Override
	public boolean hasNoValue() {
		return PdfUtils.isEmpty(currentValue);
	}

	@Override
	public String getDefaultValue() {
		try {
			// A failed DV lookup is logged and treated the same as no default.
			PdfObject pValue = fieldDict.get("DV");
			if (pValue != null) {
				return  pValue.getStringValue();
			}
		} catch (PDFException e) {
			LicenseChecker.logError(e);
		}
		
		return null;
	}

	@Override
	public void setDefaultValue(String value) {
		if (value != null) {
			fieldDict.put("DV", new PdfName2(value));
		} else {
			fieldDict.remove("DV");
		}
	}


	@Override
	public void reset() throws PDFException {
		super.reset();
		
		// Without a DV entry this passes null, which clears the box just as clearValue does.
		setValue(getDefaultValue());
	}
	
	@Override
	public void appendFormData(StringBuffer buf, boolean exportNoValues) throws UnsupportedEncodingException {
		// Produces name=value with both parts URL-encoded as UTF-8, so a value "A B" is written as
		// "A+B".
		buf.append(URLEncoder.encode(getFullFieldName(), "UTF-8") + "=" + URLEncoder.encode(getValue(), "UTF-8"));
	}
}
