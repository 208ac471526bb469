package com.solvalio.android.pdf.form.fields;

import com.solvalio.android.xml.ContentStream;

import java.util.Vector;

/**
 * Resolves XFA scripting object model references ("form1[0].address[0].city[0]", "$data.form1.name")
 * against the bound form data; an index picks among same-named siblings, none means the first.
 */
class XfaScripting {
	private final ContentStream template;
	private ContentStream data;

	XfaScripting(ContentStream template) {
		this.template = template;
	}

	/** Binds the data the references resolve against: the first element under xfa:data. */
	void bindData(ContentStream data) {
		this.data = data;
	}

	/** The data node of a field, by its fully qualified name. */
	ScriptValue resolveNode(FormFieldBase target) {
		return resolvePath(target.getFullFieldName());
	}

	ScriptValue resolvePath(String path) {
		if (data == null || path == null || path.length() == 0)
			return null;
		String p = path;
		if (p.startsWith("$data."))
			p = p.substring(6);
		else if (p.startsWith("xfa.datasets.data."))
			p = p.substring(18);
		String[] steps = p.split("\\.");
		// the first step names the data root itself
		if (!stepName(steps[0]).equals(data.getName()) || stepIndex(steps[0]) != 0)
			return null;
		ContentStream node = data;
		for (int i = 1; i < steps.length && node != null; i++) {
			Vector<ContentStream> same = node.getChildren(stepName(steps[i]));
			int index = stepIndex(steps[i]);
			node = index < same.size() ? same.get(index) : null;
		}
		return node == null ? null : new ScriptValue(node);
	}

	private static String stepName(String step) {
		int b = step.indexOf('[');
		return b < 0 ? step : step.substring(0, b);
	}

	private static int stepIndex(String step) {
		int b = step.indexOf('[');
		if (b < 0 || !step.endsWith("]"))
			return 0;
		String i = step.substring(b + 1, step.length() - 1).trim();
		return i.equals("*") ? 0 : Integer.parseInt(i);
	}
}
