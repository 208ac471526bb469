package com.solvalio.android.codec;

/**
 * A JBIG2 Huffman table (T.88 B.2): its lines of prefix length, range length and range low.
 */
public class HuffmanTable {
	public final int[] prefixLengths;
	public final int[] rangeLengths;
	public final int[] rangeLows;
	public final boolean hasOOB;

	public HuffmanTable(int[] prefixLengths, int[] rangeLengths, int[] rangeLows, boolean hasOOB) {
		this.prefixLengths = prefixLengths;
		this.rangeLengths = rangeLengths;
		this.rangeLows = rangeLows;
		this.hasOOB = hasOOB;
	}
}
