package com.solvalio.android.pdf.form.fields;

import com.solvalio.android.xml.ContentStream;

/**
 * What an XFA scripting (SOM) expression resolves to: a node of the form data.
 */
public class ScriptValue {
	private final ContentStream node;

	public ScriptValue(ContentStream node) {
		this.node = node;
	}

	public ContentStream getNode() {
		return node;
	}
}
