package com.solvalio.android.pdfProcess;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PDFDocumentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A two-page PDF with a cross-reference table; the second page is rotated and cropped. */
    static File writeSamplePdf(File file) throws Exception {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 300 400] >>",
                "<< /Type /Page /Parent 2 0 R /Contents 5 0 R >>",
                "<< /Type /Page /Parent 2 0 R /Rotate 90 /CropBox [10 20 210 120] >>",
                "<< /Length 44 >>\nstream\nBT /F1 12 Tf 20 300 Td (Hello PDF) Tj ET\n\nendstream" };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.size();
            out.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        int xref = out.size();
        StringBuilder sb = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets)
            sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        try (FileOutputStream f = new FileOutputStream(file)) {
            out.writeTo(f);
        }
        return file;
    }

    @Test
    public void opensSmallPdfWithPageCountAndFirstPage() throws Exception {
        File pdf = writeSamplePdf(tmp.newFile("sample.pdf"));
        PDFDocument doc = new PDFDocument(pdf.getPath(), null);
        try {
            assertEquals(2, doc.getPageCount());
            PDFPage first = doc.getPage(0);
            assertEquals(new RectF(0, 0, 300, 400), first.getCropBox());
            assertEquals(300f, first.getDisplayWidth(), 0f);
            PDFPage second = doc.getPage(1);
            assertEquals(90, second.getPageRotation());
            assertEquals(100f, second.getDisplayWidth(), 0f);
            assertEquals(200f, second.getDisplayHeight(), 0f);
        } finally {
            doc.close();
        }
    }
}
