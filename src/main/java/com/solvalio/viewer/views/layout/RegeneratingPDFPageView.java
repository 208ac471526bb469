/*
 * PDF page view that only adds a public flag, mGenNewContents, which is false at creation and
 * never read or written in this class.
 */
package com.solvalio.viewer.views.layout;

import com.solvalio.android.pdfProcess.PDFPage;
import com.solvalio.viewer.QPDFViewerView;
import com.solvalio.viewer.views.PDFPageView;

public class RegeneratingPDFPageView extends PDFPageView {
	public boolean mGenNewContents = false;
	public RegeneratingPDFPageView(QPDFViewerView context, PDFPage page,
			float scale) {
		super(context, page, scale);
	}

}
