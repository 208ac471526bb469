package com.solvalio.android.pdf.form.fields;

import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdfViewer.actions.JSAction;

import java.util.Vector;

/**
 * The actions a form field triggers (its /AA dictionary): keystroke (K), format (F), validate
 * (V) and calculate (C), each an action with the chain of its /Next actions.
 */
public class FieldActions {
	private final Vector keystrokeActions;
	private final Vector formatActions;
	private final Vector validateActions;
	private final Vector calculateActions;
	private final AcroFormImpl form;

	public FieldActions(AcroFormImpl form, PdfDictionary additionalActions) {
		this.form = form;
		keystrokeActions = read(additionalActions.get("K"));
		formatActions = read(additionalActions.get("F"));
		validateActions = read(additionalActions.get("V"));
		calculateActions = read(additionalActions.get("C"));
	}

	/** The JavaScript actions of an action dictionary and its /Next chain; null when there are none. */
	private static Vector read(PdfObject action) {
		Vector actions = new Vector();
		collect(action, actions, 0);
		return actions.isEmpty() ? null : actions;
	}

	private static void collect(PdfObject action, Vector actions, int depth) {
		if (depth > 32)
			return; // a loop in the /Next chain
		if (action instanceof PdfArray) {
			PdfArray list = (PdfArray) action;
			for (int i = 0; i < list.size(); i++)
				collect(list.get(i), actions, depth + 1);
			return;
		}
		if (!(action instanceof PdfDictionary))
			return;
		PdfDictionary dict = (PdfDictionary) action;
		PdfObject type = dict.get("S");
		if (type instanceof PdfName && ((PdfName) type).getName().equals("JavaScript") && dict.get("JS") != null)
			actions.add(new JSAction(dict.get("JS")));
		collect(dict.get("Next"), actions, depth + 1);
	}

	public Vector getKeystrokeActions() {
		return keystrokeActions;
	}

	public Vector getValidateActions() {
		return validateActions;
	}

	public Vector getFormatActions() {
		return formatActions;
	}

	/** True when one of the field's scripts must run before a new value is taken. */
	boolean hasValueScripts() {
		return keystrokeActions != null || validateActions != null;
	}

	boolean hasCalculation() {
		return calculateActions != null;
	}

	/** Runs the form's calculations and reads the calculated values back into the fields. */
	public void runCalculations() {
		form.refreshFields();
	}
}
