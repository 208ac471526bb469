package com.solvalio.android.pdfViewer.actions;

/**
 * A PDF action (JavaScript, go-to, URI ...) triggered by a link, a form field or a document
 * event.
 */
public abstract class Action {
	/** The action's /S type name, for example "JavaScript". */
	public abstract String getActionType();

	/** A readable description of the action type. */
	public abstract String getActionTypeDesc();
}
