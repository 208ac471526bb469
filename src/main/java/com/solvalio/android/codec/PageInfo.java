/*
 * Decodes a fixed record from data at offset: four 32-bit values for width, height and the two
 * resolutions, then the low three bits of the next byte. At least 17 bytes must be present.
 */
package com.solvalio.android.codec;

import com.solvalio.android.imaging.common.ByteUtils;

public class PageInfo {
	public int width;
	public int height;
	public int xResolution;
	public int yResolution;
	public int pageFlags;

	public PageInfo(byte[] data, int offset) {
		width = (int) ByteUtils.readUInt32(data, offset);
		offset += 4;
		height = (int) ByteUtils.readUInt32(data, offset);
		offset += 4;
		xResolution = (int) ByteUtils.readUInt32(data, offset);
		offset += 4;
		yResolution = (int) ByteUtils.readUInt32(data, offset);
		offset += 4;
		pageFlags = data[offset] & 0x7;
	}
}
