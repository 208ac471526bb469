package com.solvalio.android.pdfViewer.render;

import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdfViewer.colorspace.ColorSpaceFactory;
import com.solvalio.android.pdfViewer.function.IdScoreSource;

/**
 * What drawing the pages of one document shares: its functions, colour spaces and the
 * document's optional content configuration (/OCProperties).
 */
public class RenderContext {
	private final IdScoreSource functionFactory = new IdScoreSource();
	private final ColorSpaceFactory colorSpaceFactory = new ColorSpaceFactory();
	private final PdfDictionary optionalContent;

	public RenderContext(PdfDictionary optionalContent) {
		this.optionalContent = optionalContent;
	}

	public IdScoreSource getFunctionFactory() {
		return functionFactory;
	}

	public ColorSpaceFactory getColorSpaceFactory() {
		return colorSpaceFactory;
	}

	public PdfDictionary getOptionalContent() {
		return optionalContent;
	}
}
