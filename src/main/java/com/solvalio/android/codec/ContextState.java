/*
 * Holds mutable state fields: an eight-byte buffer, a counter and three flags.
 */
package com.solvalio.android.codec;

public class ContextState {

	public byte buffer[];
	public boolean skip;
	public int count;
	public boolean changed;
	public boolean eof;

	public ContextState() {
		buffer = new byte[ 8 ];
	}
}
