/*
 * Draws a DCTDecode image by handing the stream's JPEG bytes to BitmapFactory. The decoded bitmap
 * is scaled into the rectangle from the origin to the image's /Width by /Height.
 */
package com.solvalio.android.pdfViewer.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfViewer.colorspace.ColorSpace;

/**
 * A JPEG (DCTDecode) image, decoded by the platform and drawn over its width by height pixels.
 */
public class DctImage {
	private final PdfStream dictionary;
	private final int width;
	private final int height;

	/**
	 * Width and height are read once here, while draw decodes the data anew on each call.
	 */
	public DctImage(PdfStream dictionary, ColorSpace colorSpace, MaskInfo mask) throws PDFException {
		this.dictionary = dictionary;
		this.width = PdfUtils.getInt(dictionary.get("Width"));
		this.height = PdfUtils.getInt(dictionary.get("Height"));
	}

	public void draw(Canvas canvas, Paint paint) throws PDFException {
		// Takes the data as it stands before the DCT filter, that is, after any earlier filters in
		// the chain. The abbreviated name DCT is used when only that one is present.
		byte[] jpeg = dictionary.getDataBeforeFilter("DCTDecode");
		if (dictionary.hasFilter("DCT") && !dictionary.hasFilter("DCTDecode"))
			jpeg = dictionary.getDataBeforeFilter("DCT");
		Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		if (bitmap == null)
			throw new PDFException("Invalid JPEG image data.");
		// A null source rectangle draws the whole bitmap, scaled to width by height whatever its
		// decoded size. The bitmap is recycled right after drawing because it is not kept.
		canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
		bitmap.recycle();
	}
}
