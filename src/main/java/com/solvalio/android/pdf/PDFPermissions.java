package com.solvalio.android.pdf;

/**
 * The user access permissions of an encrypted document: the /P flags of its encryption dictionary
 * (bit 6 add and change annotations, 9 fill form fields, counted from 1).
 */
public class PDFPermissions {
	private final int flags;
	private final boolean ownerPasswordEntered;

	public PDFPermissions(int flags, boolean ownerPasswordEntered) {
		this.flags = flags;
		this.ownerPasswordEntered = ownerPasswordEntered;
	}

	private boolean bit(int position) {
		return (flags & (1 << (position - 1))) != 0;
	}

	/** With the owner password every operation is allowed. */
	public boolean ownerPasswordEntered() {
		return ownerPasswordEntered;
	}

	public boolean isModifyAnnotsAllowed() {
		return ownerPasswordEntered || bit(6);
	}

	/** Filling fields is allowed by bit 9, or by bit 6 (annotate and fill) as PDF 1.x readers do. */
	public boolean isFillFormFieldsAllowed() {
		return ownerPasswordEntered || bit(9) || bit(6);
	}
}
