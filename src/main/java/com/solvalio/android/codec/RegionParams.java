/*
 * Mutable bundle of region decoding settings, arithmetic context models and Huffman tables with no
 * logic of its own. Every object field except marker starts null.
 */
package com.solvalio.android.codec;

public class RegionParams {
	/**
	 * Bit 0 of these codes marks a top corner and bit 1 marks a right corner.
	 */
	public static final int REF_CORNER_BOTTOM_LEFT = 0;
	public static final int REF_CORNER_TOP_LEFT = 1;
	public static final int REF_CORNER_BOTTOM_RIGHT = 2;
	public static final int REF_CORNER_TOP_RIGHT = 3;

	public int width;
	public int stripSize;
	public int dsOffset;
	public int referenceCorner;
	public int templateType;
	public boolean typical;
	public boolean useExtended;
	public ContextModel dtContext;
	public ContextModel dsContext;
	public ContextModel itContext;
	public ContextModel riContext;
	public ContextModel rdyContext;
	public ContextModel rdwContext;
	public ContextModel rdhContext;
	public ContextModel fsContext;
	public ContextModel rdxContext;
	/**
	 * Always allocated with four bytes.
	 */
	public byte[] marker = new byte[4];
	public HuffmanTable dtTable;
	public HuffmanTable rdwTable;
	public HuffmanTable fsTable;
	public HuffmanTable dsTable;
	public HuffmanTable rsizeTable;
	public HuffmanTable rdhTable;
	public HuffmanTable rdyTable;
	public HuffmanTable rdxTable;
	public boolean refine;
	public boolean transposed;
	public boolean useSkip;
	public BitTreeDecoder decoder;
	public long dataOffset;
}
