/*
 * Holds an image's size and sample layout and drives row-by-row decoding. createDecoder picks a
 * subclass by samples per pixel. draw then reads packed rows from the shared stream, lets the
 * subclass unpack each row in decodeRow into one int array per component, and hands those arrays
 * to the renderer. draw consumes the stream forward from its current position, so rows above the
 * clip are skipped before any row is read.
 */
package com.solvalio.android.pdfViewer.images.decoder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solvalio.android.license.LicenseChecker;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfViewer.colorspace.Sampler;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class ImageDecoder {
	public DataInputStream stream;
	public int height;
	public int width;
	public int bitsPerComponent;
	public int samplesPerPixel;
	
	// This field is only used when we are reading a row at a time from the
	// image stream, starting from the
	// top. So, only valid for monochrome images.
	public int rowIndex = 0;
	
	public ImageDecoder(PdfStream imageStream, int samplesPerPixel) throws PDFException {
		stream = new DataInputStream(imageStream.getInputStream());
		width = PdfUtils.toInt(imageStream.getEntry("Width"));
		height = PdfUtils.toInt(imageStream.getEntry("Height"));
		bitsPerComponent = PdfUtils.toInt(imageStream.getEntry("BitsPerComponent"));
		this.samplesPerPixel = samplesPerPixel;
		
		// Width and height must be positive, and the row size in bits is a long so that an
		// overflowing size is rejected: width 100 with 3 samples of 8 bits is 2400 bits, or 300
		// bytes.
		if (width <= 0 || height <= 0)
			throw new PDFException("Invalid image size: " + width + " x " + height);
		long rowBits = (long) width * samplesPerPixel * bitsPerComponent;
		if (rowBits < 0 || (rowBits + 7) / 8 > Integer.MAX_VALUE)
			throw new PDFException("Invalid image size: " + width + " x " + height);
	}
	
	public ImageDecoder(DataInputStream inputStream, int width, int height, int bitsPerComponent, int samplesPerPixel) {
		stream = inputStream;
		this.width = width;
		this.height = height;
		this.bitsPerComponent = bitsPerComponent;
		this.samplesPerPixel = samplesPerPixel;
	}
	
	/**
	 * One sample per pixel selects a PixelDecoder by bit depth; any other count selects a
	 * PackedDecoder.
	 */
	public static ImageDecoder createDecoder(PdfStream imageStream, int samplesPerPixel) throws PDFException {
		if (samplesPerPixel == 1)
			return PixelDecoder.createPixelDecoder(imageStream);
		else
			return PackedDecoder.createDecoder(imageStream, samplesPerPixel);
	}
	
	public int getBitsPerComponent() {
		return bitsPerComponent;
	}
	
	/**
	 * Widens the canvas clip by one pixel on each side, then clamps top and left at 0 and bottom
	 * and right at the image height and width, treating canvas coordinates as image pixels.
	 */
	public Rect clipToImage(Canvas canvas) {
		Rect rect = canvas.getClipBounds();
		
		rect.top--;
		rect.top = rect.top < 0 ? 0 : rect.top;
		
		rect.bottom++;
		rect.bottom = rect.bottom <= height ? rect.bottom : height;
		
		rect.left--;
		rect.left = rect.left >= 0 ? rect.left : 0;
		
		rect.right++;
		rect.right = rect.right <= width ? rect.right : width;
		
		return rect;
	}
	
	public final void draw(ImageRenderer renderer, Canvas canvas, Paint paint) {
		try {
			int[][] colorData = new int[samplesPerPixel][];
			// Bytes per row is width times samples, divided by samples per byte and rounded up:
			// width 5 at 1 bit gives ceil(0.625) = 1 byte, while at 16 bits the divisor is 0.5, so
			// each sample takes two bytes.
			byte[] rowData = new byte[(int) Math.ceil(width * samplesPerPixel / (8 / (float) bitsPerComponent))];
			
			for (int k = 0; k < samplesPerPixel; k++)
				colorData[k] = new int[width];
			
			Rect r = clipToImage(canvas);
			// Whole rows above the clip are skipped, because every row takes exactly
			// rowData.length bytes.
			if (r.top > 0)
				stream.skip((long) r.top * rowData.length);
			
			Sampler colorSampler = renderer.getSampler();
			
			// The loop keeps its own local row counter, so the rowIndex field is left unchanged.
			for (int rowIndex = r.top; rowIndex < r.bottom; rowIndex++) {
				stream.readFully(rowData);
				decodeRow(rowData, colorData, r.left, r.right);
				// colorData is reused for every row, so the renderer must finish with it before
				// the next decodeRow overwrites it.
				renderer.renderRow(rowIndex, colorData, canvas, paint, colorSampler);
			}
			
		} catch (IOException e) {
			// A read error stops drawing; rows already rendered stay on the canvas, and the error
			// is only logged.
			LicenseChecker.logError(e);
		}
	}
	/**
	 * Fills byteOffsets[k][column] with sample k of each pixel from one packed row; startColumn
	 * and endColumn bound the columns draw needs, though some subclasses decode the whole row.
	 */
	public abstract void decodeRow(byte[] rowBytes, int[][] byteOffsets, int startColumn, int endColumn);

	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
}
