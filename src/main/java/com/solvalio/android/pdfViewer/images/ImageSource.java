package com.solvalio.android.pdfViewer.images;

import com.solvalio.android.pdf.bitmap.PdfBitmap;

/**
 * An image that can give its pixels as a bitmap (for thumbnails and copies).
 */
public interface ImageSource {
	/** The image as a bitmap, or null when it cannot be decoded. */
	PdfBitmap createBitmap();
}
