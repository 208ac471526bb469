package com.solvalio.android.pdfViewer.images;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfViewer.colorspace.ColorSpace;

/**
 * The mask of an image: a colour key (/Mask array of sample ranges), a stencil (/Mask image,
 * where 1 masks out) or a soft mask (/SMask, grey levels as opacity).
 */
public class MaskInfo {
	private int[] keyRanges;
	private int[] alpha;
	private int maskWidth;
	private int maskHeight;

	public MaskInfo(PdfStream image, boolean soft, ColorSpace colorSpace) throws PDFException {
		PdfObject m = image.get(soft ? "SMask" : "Mask");
		if (m instanceof PdfArray) {
			PdfArray a = (PdfArray) m;
			keyRanges = new int[a.size()];
			for (int i = 0; i < keyRanges.length; i++)
				keyRanges[i] = PdfUtils.toInt(a.get(i));
		} else if (m instanceof PdfStream) {
			PdfStream s = (PdfStream) m;
			maskWidth = PdfUtils.toInt(s.get("Width"));
			maskHeight = PdfUtils.toInt(s.get("Height"));
			PdfObject b = s.get("BitsPerComponent");
			int bpc = b == null ? 1 : PdfUtils.toInt(b);
			double[] decode = ImageBase.parseDecode(s.get("Decode"));
			boolean inverted = decode != null && decode[0] > decode[1];
			byte[] data = s.getData();
			int rowBytes = (maskWidth * bpc + 7) / 8;
			int max = (1 << bpc) - 1;
			alpha = new int[maskWidth * maskHeight];
			for (int y = 0; y < maskHeight; y++) {
				for (int x = 0; x < maskWidth; x++) {
					int bit = x * bpc;
					int i = y * rowBytes + (bit >> 3);
					int sample = i < data.length ? ((data[i] & 0xff) >> (8 - bpc - (bit & 7))) & max : 0;
					if (bpc == 16 && i + 1 < data.length)
						sample = (data[i] & 0xff) << 8 | (data[i + 1] & 0xff);
					int level = sample * 255 / max;
					if (inverted)
						level = 255 - level;
					// a stencil's 1 masks out; a soft mask's level is the opacity
					alpha[y * maskWidth + x] = soft ? level : 255 - level;
				}
			}
		}
	}

	/** True when the raw samples of pixel i fall in every colour-key range. */
	public boolean isKeyedOut(int[][] samples, int i) {
		if (keyRanges == null)
			return false;
		for (int c = 0; c < samples.length && 2 * c + 1 < keyRanges.length; c++) {
			int v = samples[c][i];
			if (v < keyRanges[2 * c] || v > keyRanges[2 * c + 1])
				return false;
		}
		return true;
	}

	/** The opacity (0..255) of image pixel (x, y) of an image width by height. */
	public int alphaAt(int x, int y, int width, int height) {
		if (alpha == null || maskWidth == 0 || maskHeight == 0)
			return 255;
		int mx = Math.min(maskWidth - 1, (int) ((long) x * maskWidth / width));
		int my = Math.min(maskHeight - 1, (int) ((long) y * maskHeight / height));
		return alpha[my * maskWidth + mx];
	}
}
