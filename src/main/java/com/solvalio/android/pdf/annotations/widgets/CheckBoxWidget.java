package com.solvalio.android.pdf.annotations.widgets;

import com.solvalio.android.pdf.annotations.Annotation;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdfProcess.PDFPage;

/**
 * The widget of a check box or radio button: its on state is the name of its normal appearance
 * (/AP /N) other than Off, and /AS selects the appearance shown.
 */
public class CheckBoxWidget extends Annotation {

	public CheckBoxWidget(PDFPage page, PdfDictionary annotationDict) {
		super(page, annotationDict);
	}

	private PdfDictionary normalAppearances() {
		PdfObject ap = annotationDict.get("AP");
		PdfObject n = ap instanceof PdfDictionary ? ((PdfDictionary) ap).get("N") : null;
		return n instanceof PdfDictionary ? (PdfDictionary) n : null;
	}

	/** The appearance state that shows the box checked, or "Yes" when the widget names none. */
	public String getOnValue() {
		PdfDictionary n = normalAppearances();
		if (n != null) {
			for (String state : n.keySet()) {
				if (!state.equals("Off"))
					return state;
			}
		}
		return "Yes";
	}

	/** Shows the widget checked when the value is its on state, else unchecked. */
	public void selectState(String value) {
		annotationDict.put("AS", new PdfName(value != null && value.equals(getOnValue()) ? value : "Off"));
	}
}
