/*
 * Checks that a page text search finds "pdf" in the sample file from PDFDocumentTest regardless of
 * case, returns the page's own spelling, and places the match. The second page has no content
 * stream, so it gives no hits.
 */
package com.solvalio.android.pdfProcess;

import static org.junit.Assert.assertEquals;

import com.solvalio.android.pdf.TextPosition;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextSearchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void findsTextOnAPageWithItsPosition() throws Exception {
        PDFDocument doc = new PDFDocument(PDFDocumentTest.writeSamplePdf(tmp.newFile("s.pdf")).getPath(), null);
        try {
            // "Hello PDF" is shown at (20, 300) in 12 pt with half-em default widths: "PDF" starts 6 chars in.
            List<? extends TextPosition> hits = doc.getPage(0).findTextOccurrences("pdf");
            assertEquals(1, hits.size());
            assertEquals("PDF", hits.get(0).getText());
            float minX = Float.MAX_VALUE;
            for (android.graphics.PointF p : hits.get(0).getCorners())
                minX = Math.min(minX, p.x);
            // The leftmost corner is where the match starts: six chars at 6 pt each (half of 12
            // pt) make 36, plus the start at x 20 gives 56.
            assertEquals(56f, minX, 0.5f);
            assertEquals(0, doc.getPage(1).findTextOccurrences("pdf").size());
        } finally {
            doc.close();
        }
    }
}
