package com.solvalio.android.pdf;

/**
 * An operation the document's permissions (its /P entry) do not allow without the owner password.
 */
public class PDFPermissionException extends PDFException {
	public PDFPermissionException(String message) {
		super(message);
	}
}
