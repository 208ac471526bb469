package com.solvalio.android.pdf.form.fields;

import android.util.Log;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfBoolean;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfProcess.Destinations;
import com.solvalio.android.pdfProcess.PDFDocument;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.notes.javascript.Event;
import com.solvalio.notes.javascript.support.JavaScriptHandler;
import com.solvalio.android.pdfViewer.actions.JSAction;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

/**
 * A document's interactive form (the catalog's /AcroForm): the field tree read from /Fields, with
 * the field types inherited down it, the calculation order (/CO), and for XFA forms the form data
 * the field values live in.
 */
public class AcroFormImpl {
	private final PDFDocument document;
	private final PdfDictionary formDict;
	private final Stack<FormFieldBase> allFields = new Stack<FormFieldBase>();
	private final List<FormFieldBase> fields = new ArrayList<FormFieldBase>();

	public AcroFormImpl(PDFDocument document, PdfDictionary formDict, Destinations destinations) throws PDFException {
		this.document = document;
		this.formDict = formDict;
		PdfObject roots = formDict.get("Fields");
		if (roots instanceof PdfArray) {
			IdentityHashMap<PdfDictionary, Boolean> seen = new IdentityHashMap<PdfDictionary, Boolean>();
			PdfArray list = (PdfArray) roots;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) instanceof PdfDictionary)
					load((PdfDictionary) list.get(i), null, null, destinations, seen);
			}
		}
		XfaForm xfa = XfaForm.load(formDict);
		if (xfa != null) {
			// XFA forms keep the values in their data: each field reads and saves its value there
			for (FormFieldBase f : fields) {
				ScriptValue node = xfa.resolveNode(f);
				if (node != null) {
					f.saveNode = node.getNode();
					f.refreshFromNodes(node.getNode(), null);
				}
			}
		}
		TimedFocusManager.setRefresher(new Runnable() {
			@Override
			public void run() {
				refreshFields();
			}
		});
	}

	/** Kids that carry a partial name (/T) are fields; kids without one are the field's widgets. */
	private void load(PdfDictionary dict, FormFieldBase parent, String inheritedType, Destinations destinations, IdentityHashMap<PdfDictionary, Boolean> seen) throws PDFException {
		if (seen.put(dict, Boolean.TRUE) != null)
			return; // a loop in the field tree
		PdfObject ft = dict.get("FT");
		String type = ft != null ? ft.getStringValue() : inheritedType;
		List<PdfDictionary> childFields = new ArrayList<PdfDictionary>();
		PdfObject kids = dict.get("Kids");
		if (kids instanceof PdfArray) {
			PdfArray list = (PdfArray) kids;
			for (int i = 0; i < list.size(); i++) {
				PdfObject kid = list.get(i);
				if (kid instanceof PdfDictionary && ((PdfDictionary) kid).get("T") != null)
					childFields.add((PdfDictionary) kid);
			}
		}
		FormFieldBase field;
		if (childFields.isEmpty() && TextFieldWidget.TYPE_NAME.equals(type))
			field = new TextFieldWidget(this, parent, dict, (PageContext) null, (RenderContext) null, 0, 0, destinations, true, allFields);
		else if (childFields.isEmpty() && ButtonWidget.BUTTON_TYPE_NAME.equals(type)
				&& (flags(dict, parent) & (ButtonWidget.RADIO_FLAG | ButtonWidget.PUSH_BUTTON_FLAG)) == 0)
			field = new CheckBoxFieldImpl(this, parent, dict, (PageContext) null, (RenderContext) null, 0, 0, destinations, true, allFields);
		else if (childFields.isEmpty() && AbstractChoiceField.FIELD_TYPE_CHOICE.equals(type))
			field = (flags(dict, parent) & AbstractChoiceField.COMBO_FLAG) != 0
					? new ComboBoxFieldImpl(this, parent, dict, (PageContext) null, (RenderContext) null, 0, 0, destinations, true, allFields)
					: new ListFieldWidget(this, parent, dict, (PageContext) null, (RenderContext) null, 0, 0, destinations, true, allFields);
		else
			field = new UnknownField(this, parent, dict, 0, destinations, allFields);
		if (childFields.isEmpty()) {
			fields.add(field);
			return;
		}
		for (PdfDictionary child : childFields)
			load(child, field, type, destinations, seen);
	}

	/** The /Ff flags of a field dictionary, else those its parent field has. */
	private static int flags(PdfDictionary dict, FormFieldBase parent) throws PDFException {
		PdfObject ff = dict.get("Ff");
		if (ff != null)
			return PdfUtils.getInt(ff);
		return parent == null ? 0 : parent.getFieldFlags();
	}

	public PDFDocument getDocument() {
		return document;
	}

	/** The terminal fields, in the order of the field tree. */
	public List<FormFieldBase> getFields() {
		return fields;
	}

	/** The terminal field with the given fully qualified name, or null. */
	public FormFieldBase getField(String fullName) {
		for (FormFieldBase f : fields) {
			if (f.getFullFieldName().equals(fullName))
				return f;
		}
		return null;
	}

	/** True when the form lists fields whose values are calculated from others. */
	public boolean hasCalculations() {
		PdfObject co = formDict.get("CO");
		return co instanceof PdfArray && ((PdfArray) co).size() > 0;
	}

	/** Viewers are to build the widget appearances again from the field values. */
	void setNeedAppearances() {
		formDict.put("NeedAppearances", PdfBoolean.TRUE);
	}

	/** True when an activity hosts the field scripts. */
	boolean hasScriptHost() {
		return JavaScriptHandler.getActivity() != null;
	}

	/**
	 * Runs field scripts (JavaScript actions) for a value, in order, with the value in "event.value";
	 * the event after the last script comes back, null when the field has no such scripts. A script
	 * that fails leaves the event as it stands.
	 */
	Event runScripts(FormFieldBase field, Vector actions, String value) {
		if (actions == null || actions.isEmpty())
			return null;
		Context cx = Context.enter();
		try {
			cx.setOptimizationLevel(-1); // interpreted: no class generation on Android
			ScriptableObject scope = cx.initStandardObjects();
			ScriptableObject.defineClass(scope, Event.class);
			Event event = (Event) cx.newObject(scope, "Event");
			event.jsSet_value(value);
			ScriptableObject.putProperty(scope, "event", event);
			for (Object action : actions) {
				if (!(action instanceof JSAction))
					continue;
				try {
					String js = ((JSAction) action).getJavascript();
					if (js != null)
						cx.evaluateString(scope, js, field.getFullFieldName(), 1, null);
				} catch (RhinoException e) {
					Log.w("AcroForm", "script of " + field.getFullFieldName() + " failed: " + e.getMessage());
				}
			}
			Object result = event.jsGet_value();
			event.jsSet_value(result == null ? null : Context.toString(result));
			return event;
		} catch (ReflectiveOperationException | PDFException e) {
			Log.w("AcroForm", "scripts of " + field.getFullFieldName() + " not run: " + e.getMessage());
			return null;
		} finally {
			Context.exit();
		}
	}

	/** Reads every field's value again from the form data, after a calculation changed it. */
	public void refreshFields() {
		for (FormFieldBase f : allFields) {
			try {
				f.refreshValue();
			} catch (PDFException e) {
				// a field whose data can't be read keeps the value it had
			}
		}
	}
}
