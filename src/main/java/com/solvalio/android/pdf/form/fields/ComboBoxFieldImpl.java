/*
 * Combo box field built on the shared choice-field base. It reports its type as "ComboBox" and
 * counts as empty exactly when its current value is empty. Values assigned from scripts go one of
 * two ways: Java arrays and Rhino NativeArray values are copied into a Vector and applied as
 * several values, while anything else is turned into text and applied as one value.
 */
package com.solvalio.android.pdf.form.fields;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdf.form.ComboField;
import com.solvalio.android.pdfProcess.Destinations;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;

import java.util.Arrays;
import java.util.Stack;
import java.util.Vector;

import org.mozilla.javascript.NativeArray;

/**
 * Combo box form field.
 */
public class ComboBoxFieldImpl extends AbstractChoiceField implements ComboField {
	public static final String TYPE_NAME = "ComboBox";

	public ComboBoxFieldImpl(AcroFormImpl form, FormFieldBase parent, PdfDictionary dict, PageContext pageContext, RenderContext renderContext,
							 int index, int y, Destinations dests, boolean reload, Stack<FormFieldBase> loadedFields) throws PDFException {
		super(form, parent, dict, pageContext, renderContext, index, y, dests, reload, loadedFields);
	}

	@Override
	public String getFieldTypeDesc() {
		return TYPE_NAME;
	}

	/**
	 * A combo box is empty when its value is empty.
	 */
	@Override
	public boolean isEmpty() {
		return hasNoValue();
	}

	@Override
	public void setValueFromScript(Object val) throws PDFException {
		// Stays null for single values, which return before applyValues is reached.
		Vector newValues = null;
		//If the field might be an array
		if (val instanceof Object[]) {
			//Get it
			Object[] arr = (Object[]) val;
			// Arrays.asList only wraps the array, so the Vector constructor makes the separate
			// list that is handed on.
			newValues = new Vector(Arrays.asList(arr));
		} else if (val instanceof NativeArray) {
			//Get the array
			NativeArray arr = (NativeArray) val;
			//Create new values
			newValues = new Vector(Arrays.asList(arr.toArray()));
		} else {
			//Get the Value
			String newValue = PdfUtils.toText(val);
			//Set it
			this.applyValue(newValue, false, true, null);
			// The early return keeps single values out of the list path below.
			return;
		}

		applyValues(newValues, false, true, null);
	}

	@Override
	public boolean hasNoValue() {
		// Uses the base value, so a value that is null or empty counts as no value.
		return PdfUtils.isEmpty(getValue());
	}
}
