package com.solvalio.android.pdf;

/**
 * The user access permissions of an encrypted document: the /P flags of its encryption dictionary
 * (bit 3 print, 4 modify, 5 copy, 6 annotate, 9 fill form fields, 12 high-quality print, counted from 1).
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

	public boolean isPrintAllowed() {
		return ownerPasswordEntered || bit(3);
	}

	public boolean isModifyAllowed() {
		return ownerPasswordEntered || bit(4);
	}

	public boolean isCopyAllowed() {
		return ownerPasswordEntered || bit(5);
	}

	public boolean isAnnotateAllowed() {
		return ownerPasswordEntered || bit(6);
	}

	/** Filling fields is allowed by bit 9, or by bit 6 (annotate and fill) as PDF 1.x readers do. */
	public boolean isFillFormFieldsAllowed() {
		return ownerPasswordEntered || bit(9) || bit(6);
	}
}
