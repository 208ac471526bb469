/*
 * Writes an FDF document holding one form field to memory and parses it back, checking that the
 * field name and value survive, including parentheses in the value. The field sits in the Fields
 * array of the FDF dictionary, under the trailer's Root dictionary, which a new FdfDocument is
 * expected to provide.
 */
package com.solvalio.android.pdf.content;

import static org.junit.Assert.assertEquals;

import com.solvalio.android.pdf.io.PdfOutput;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfString;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class FdfDocumentTest {
    @Test
    public void formFieldValueWrittenToFdfReadsBack() throws Exception {
        FdfDocument fdf = new FdfDocument();
        PdfDictionary field = new PdfDictionary();
        field.put("T", new PdfString("name".getBytes(StandardCharsets.ISO_8859_1)));
        // The parentheses check that string delimiters are escaped on write and restored on read.
        field.put("V", new PdfString("Jane (Doe)".getBytes(StandardCharsets.ISO_8859_1)));
        PdfDictionary body = new PdfDictionary();
        body.put("Fields", new PdfArray(field));
        ((PdfDictionary) fdf.getTrailer().get("Root")).put("FDF", body);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        fdf.writeFdf(new PdfOutput(bytes));

        // Parsing the written bytes means the check covers writeFdf and the reader together.
        FdfDocument read = new FdfDocument(new ByteArrayInputStream(bytes.toByteArray()));
        PdfDictionary root = (PdfDictionary) read.getTrailer().get("Root");
        PdfArray fields = (PdfArray) ((PdfDictionary) root.get("FDF")).get("Fields");
        assertEquals("name", ((PdfString) ((PdfDictionary) fields.get(0)).get("T")).getText());
        assertEquals("Jane (Doe)", ((PdfString) ((PdfDictionary) fields.get(0)).get("V")).getText());
        read.close();
    }
}
