package com.solvalio.android.codec;

/**
 * The adaptive contexts of one arithmetic-coded quantity: one state byte a context.
 */
public class ContextModel {
	public final byte[] contexts;

	public ContextModel(int size) {
		contexts = new byte[size];
	}
}
