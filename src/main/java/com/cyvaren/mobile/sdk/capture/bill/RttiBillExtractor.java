/*
 * Adapts RttiExtractor for bills, adding nothing beyond passing its image-to-byte-array converter
 * to the superclass constructor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;

import javax.inject.Inject;

public class RttiBillExtractor extends RttiExtractor {

	@Inject
	public RttiBillExtractor(final IImageToByteArray imageToByteArray) {
		super(imageToByteArray);
	}
}
