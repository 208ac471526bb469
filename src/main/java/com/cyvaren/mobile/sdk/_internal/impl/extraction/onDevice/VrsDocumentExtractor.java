/*
 * Turns a captured Image into a parsed Document. The Engine converts the image to a bitmap, and a
 * VrsImage loads that bitmap. Vrs then produces XML from it and the image metadata, and a
 * Serializer parses that XML.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Serializer;
import com.cyvaren.android.abc.vrs.Vrs;
import com.cyvaren.android.abc.vrs.VrsImage;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.Engine;

import javax.inject.Inject;

public class VrsDocumentExtractor implements com.cyvaren.mobile.sdk._internal.extraction.id.DocumentExtractor {
	private final Engine imageProcessor;

	@Inject
	public VrsDocumentExtractor(Engine engine) {
		this.imageProcessor = engine;
	}

	@Override
	public Document extractDocument(Image image) {
		Vrs vrs = new Vrs();
		VrsImage vrsImage = new VrsImage();
		Serializer serializer = new Serializer();
		Engine.ConvertedImage convertedImage = this.imageProcessor.convert(image);
		try {
			String imageMetaData = image.getImageMetaData();
			vrsImage.fromBitmap(convertedImage.getBitmap());
			int lastReturnCode = (int) vrsImage.getLastReturnCode();
			// A nonzero code after loading the bitmap ends the run with Vrs's message for that
			// code, before any XML is requested.
			if (lastReturnCode != 0) {
				throw new RuntimeException(vrs.getErrorMessage(lastReturnCode));
			}
			String ktdxXML = vrs.getKtdxXML(vrsImage, imageMetaData);
			lastReturnCode = vrs.getLastReturnCode();
			if (lastReturnCode != 0) {
				throw new RuntimeException(vrs.getErrorMessage(lastReturnCode));
			}
			Document deserialize = serializer.deserialize(ktdxXML);
			return deserialize;
		} finally {
			vrsImage.dispose();
			convertedImage.release();
		}
	}
}
