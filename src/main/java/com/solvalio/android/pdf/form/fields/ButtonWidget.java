/*
 * Abstract base for button form fields: its constructor passes every argument straight to
 * FormFieldBase, and getFieldType reports "Btn" for all subclasses.
 */
package com.solvalio.android.pdf.form.fields;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdfProcess.Destinations;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;

import java.util.Stack;

public abstract class ButtonWidget extends FormFieldBase {
	public static final String BUTTON_TYPE_NAME = "Btn";
	/**
	 * Bits 14, 15 and 16 (16384, 32768 and 65536) of the field-flags integer, tested or changed
	 * with bitwise AND, OR and complement.
	 */
	public static final int NO_TOGGLE_TO_OFF_FLAG = 1 << 14;
	public static final int RADIO_FLAG = 1 << 15;

	public static final int PUSH_BUTTON_FLAG = 1 << 16;

	public ButtonWidget(AcroFormImpl acroForm, FormFieldBase parent, PdfDictionary fieldDict, PageContext pagePainter, RenderContext renderContext, int pageNum, int docId, Destinations destinations,
			boolean save, Stack<FormFieldBase> formFields) throws PDFException {
		super(acroForm, parent, fieldDict, pagePainter, renderContext, pageNum, docId, destinations, save, formFields);
	}

	@Override
	public String getFieldType() {
		return BUTTON_TYPE_NAME;
	}

}
