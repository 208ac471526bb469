/*
 * Stores a packed one-bit image and lets callers read, write and combine its pixels. Coordinates
 * outside the bitmap read as 0 and are ignored on write, so neighbour lookups and compositing need
 * no bounds checks of their own.
 */
package com.solvalio.android.imaging.common;

/**
 * A one-bit bitmap, rows packed MSB first and padded to whole bytes; 1 is black.
 */
public class Bitmap2 {
	public static final int OP_OR = 0, OP_AND = 1, OP_XOR = 2, OP_XNOR = 3, OP_REPLACE = 4;

	public byte[] data;
	private final int width;
	private final int height;
	private final int rowBytes;

	public Bitmap2(int width, int height) {
		this.width = width;
		this.height = height;
		// Rows round up to whole bytes; for example, a width of 10 gives 2 bytes.
		this.rowBytes = (width + 7) >> 3;
		this.data = new byte[rowBytes * height];
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getRowBytes() {
		return rowBytes;
	}

	public byte[] getBytes() {
		return data;
	}

	public int getPixel(int x, int y) {
		if (x < 0 || y < 0 || x >= width || y >= height)
			return 0;
		// Pixel x sits in byte x >> 3 of its row at bit 7 - (x & 7); for example, x 10 is in byte
		// 1, shifted right by 5.
		return (data[y * rowBytes + (x >> 3)] >> (7 - (x & 7))) & 1;
	}

	public void setPixel(int x, int y, int bit) {
		if (x < 0 || y < 0 || x >= width || y >= height)
			return;
		int i = y * rowBytes + (x >> 3);
		int mask = 0x80 >> (x & 7);
		if (bit != 0)
			data[i] |= mask;
		else
			data[i] &= ~mask;
	}

	/** Combines source into this bitmap with its top-left corner at (x, y). */
	public void compose(Bitmap2 source, int x, int y, int op) {
		for (int sy = 0; sy < source.height; sy++) {
			int ty = y + sy;
			if (ty < 0 || ty >= height)
				continue;
			for (int sx = 0; sx < source.width; sx++) {
				int tx = x + sx;
				if (tx < 0 || tx >= width)
					continue;
				int s = source.getPixel(sx, sy);
				int d = getPixel(tx, ty);
				int r;
				switch (op) {
				case OP_AND: r = s & d; break;
				case OP_XOR: r = s ^ d; break;
				case OP_XNOR: r = (s ^ d) ^ 1; break;
				case OP_REPLACE: r = s; break;
				// Any operator other than AND, XOR, XNOR or REPLACE combines with OR.
				default: r = s | d; break;
				}
				setPixel(tx, ty, r);
			}
		}
	}
}
