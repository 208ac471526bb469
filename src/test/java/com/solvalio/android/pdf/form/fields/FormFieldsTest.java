/*
 * Builds small PDF files by hand in a temporary folder and checks the form field classes on them.
 * The cases cover a text field's value, limits, written entry and form-data encoding, a check
 * box's on state and appearance state, and a combo box's export and display values. They also
 * cover a validate script that refuses or changes a value, and an XFA form that takes its values
 * from its data and saves them back there. writePdf numbers the objects from 1 in array order, so
 * every reference in the object strings must match a position in the array. Each test closes its
 * document in a finally block.
 */
package com.solvalio.android.pdf.form.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvalio.android.pdf.io.PdfOutput;
import com.solvalio.android.pdfProcess.PDFDocument;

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
public class FormFieldsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One page and a form: a text field "person.name" (multi-line, at most 20 characters) whose value is
     * "Ann", a check box "agree", unchecked, whose on state is "Agreed", and a combo box "size" set to "s"
     * of the options s (Small) and l (Large), and a text field "code" whose validate script refuses more
     * than three characters and upper-cases the rest.
     */
    private File writeFormPdf() throws Exception {
        // Object numbers follow array positions: 1 catalog, 2 pages, 3 page, 4 the person parent,
        // 5 its name widget, 6 the agree box, 7 an empty stream used for both appearances, 8 the
        // size combo and 9 the code field. Ff 4096 and 131072 are the multiline and combo flags of
        // the PDF form fields. Parentheses inside the script are backslash-escaped because they
        // sit in a PDF literal string.
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [4 0 R 6 0 R 8 0 R 9 0 R] >> >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 /MediaBox [0 0 300 400] >>",
                "<< /Type /Page /Parent 2 0 R /Annots [5 0 R 6 0 R] >>",
                "<< /T (person) /FT /Tx /Kids [5 0 R] >>",
                "<< /Type /Annot /Subtype /Widget /Parent 4 0 R /T (name) /V (Ann) /MaxLen 20 /Ff 4096 /Rect [10 10 110 30] >>",
                "<< /Type /Annot /Subtype /Widget /FT /Btn /T (agree) /V /Off /AS /Off /Rect [10 40 20 50] /AP << /N << /Agreed 7 0 R /Off 7 0 R >> >> >>",
                "<< /Length 0 >>\nstream\n\nendstream",
                "<< /FT /Ch /Ff 131072 /T (size) /Opt [[(s) (Small)] [(l) (Large)]] /V (s) >>",
                "<< /FT /Tx /T (code) /V (AB) /AA << /V << /S /JavaScript /JS (if \\(event.value.length > 3\\) event.rc = false; else event.value = event.value.toUpperCase\\(\\);) >> >> >>" };
        return writePdf("form.pdf", objects);
    }

    /**
     * Writes the header, then each object at a recorded offset, then an xref table and a trailer.
     * The table starts with free entry 0 and has one in-use entry per object. The trailer's Size
     * counts entry 0, its Root is object 1, and startxref gives the offset of the xref keyword.
     * Offsets are byte counts, which equal char counts because the text is written as ISO-8859-1.
     */
    private File writePdf(String fileName, String... objects) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.size();
            out.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        int xref = out.size();
        // Every entry is exactly 20 bytes: ten offset digits, a space, five generation digits, a
        // space, a type letter, a space and a newline.
        StringBuilder sb = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets)
            sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        File file = tmp.newFile(fileName);
        try (FileOutputStream f = new FileOutputStream(file)) {
            out.writeTo(f);
        }
        return file;
    }

    @Test
    public void textFieldValueIsSetAndReadBack() throws Exception {
        PDFDocument doc = new PDFDocument(writeFormPdf().getPath(), null);
        try {
            // The field is looked up by its full dotted name, built from the parent's T followed
            // by the widget's T.
            TextFieldWidget field = (TextFieldWidget) doc.getAcroForm().getField("person.name");
            assertEquals("Ann", field.getValue());
            assertEquals(20, field.getMaxLength());
            assertTrue(field.isMultiLine());

            // The new value contains parentheses, so the written entry below must escape them.
            field.setValue("Bob (2nd)");
            assertEquals("Bob (2nd)", field.getValue());
            // Setting a value must mark the document as modified.
            assertTrue(doc.isDocumentModified());
            ByteArrayOutputStream written = new ByteArrayOutputStream();
            PdfOutput out = new PdfOutput(written);
            field.writeValueEntry(out);
            out.flush();
            // The V key is expected with the value as a literal string, its parentheses escaped,
            // followed by a newline.
            assertEquals("/V (Bob \\(2nd\\))\n", written.toString("ISO-8859-1"));
            // Form data is URL-encoded: the space becomes + and the parentheses become %28 and
            // %29.
            assertEquals("person.name=Bob+%282nd%29", appendFormData(field));
        } finally {
            doc.close();
        }
    }

    @Test
    public void checkBoxIsCheckedAndItsWidgetShowsIt() throws Exception {
        PDFDocument doc = new PDFDocument(writeFormPdf().getPath(), null);
        try {
            CheckBoxFieldImpl box = (CheckBoxFieldImpl) doc.getAcroForm().getField("agree");
            assertEquals("Off", box.getValue());
            assertEquals("Agreed", box.getOnValue());

            // The box is checked by setting its value to the on state. The widget's AS entry must
            // follow, since AS selects which appearance is shown.
            box.setValue(box.getOnValue());
            assertEquals("Agreed", box.getValue());
            assertEquals("Agreed", box.fieldDict.get("AS").getStringValue());
            // In form data, the value of the checked box is the name of its on state.
            assertEquals("agree=Agreed", appendFormData(box));
        } finally {
            doc.close();
        }
    }

    @Test
    public void comboBoxSelectsAnExportValue() throws Exception {
        PDFDocument doc = new PDFDocument(writeFormPdf().getPath(), null);
        try {
            ComboBoxFieldImpl size = (ComboBoxFieldImpl) doc.getAcroForm().getField("size");
            assertEquals("s", size.getValue());
            // getDisplayValue maps an export value to its label from the Opt pairs.
            assertEquals("Small", size.getDisplayValue("s"));

            size.setValue("l");
            assertEquals("l", size.getValue());
            // The field dictionary's V must hold the export value, not the label.
            assertEquals("l", size.fieldDict.get("V").getStringValue());
            assertEquals("Large", size.getDisplayValue(size.getValue()));
        } finally {
            doc.close();
        }
    }

    @Test
    public void validateScriptRefusesOrChangesTheValue() throws Exception {
        PDFDocument doc = new PDFDocument(writeFormPdf().getPath(), null);
        // Scripts need an activity, so one is set statically here and cleared in the finally block
        // so it does not outlive the test.
        com.solvalio.notes.javascript.support.JavaScriptHandler.setActivity(
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        try {
            TextFieldWidget code = (TextFieldWidget) doc.getAcroForm().getField("code");
            // long has four characters, so the script sets rc to false and the old value AB stays.
            commitAndWait(code, "long");
            assertEquals("AB", code.getValue());
            // xyz passes the length check, and the script upper-cases it.
            commitAndWait(code, "xyz");
            assertEquals("XYZ", code.getValue());
        } finally {
            com.solvalio.notes.javascript.support.JavaScriptHandler.setActivity(null);
            doc.close();
        }
    }

    /** Sets a value as the viewer does: the scripts run on a thread of their own, rc tells when they are done. */
    private static void commitAndWait(TextFieldWidget field, String value) throws Exception {
        // rc[0] stays null until the scripts report back; the array doubles as the lock the loop
        // waits on.
        Integer[] rc = new Integer[1];
        field.applyValueChecked(value, false, false, false, rc);
        synchronized (rc) {
            // Waits at most ten seconds. wait(100) releases the lock while sleeping, and the loop
            // re-checks after each wake-up, whether or not a result came.
            long until = System.currentTimeMillis() + 10000;
            while (rc[0] == null && System.currentTimeMillis() < until)
                rc.wait(100);
        }
        // A code of 1 is expected for both a refused and an accepted value.
        assertEquals(Integer.valueOf(1), rc[0]);
    }

    @Test
    public void xfaFormTakesAndSavesValuesInItsData() throws Exception {
        // The data gives name the value Zed while the AcroForm field holds Old, and the test
        // expects the data to win.
        String data = "<xfa:datasets xmlns:xfa=\"http://www.xfa.org/schema/xfa-data/1.0/\"><xfa:data>"
                + "<form1><name>Zed</name></form1></xfa:data></xfa:datasets>";
        String template = "<template><subform name=\"form1\"><field name=\"name\"/></subform></template>";
        // The XFA array pairs packet names with streams: template is object 7 and datasets is
        // object 6. Each stream's Length is the string's char count, which equals its byte count
        // for this plain ASCII text.
        File pdf = writePdf("xfa.pdf",
                "<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [4 0 R] /XFA [(template) 7 0 R (datasets) 6 0 R] >> >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 /MediaBox [0 0 300 400] >>",
                "<< /Type /Page /Parent 2 0 R >>",
                "<< /T (form1[0]) /Kids [5 0 R] >>",
                "<< /FT /Tx /T (name[0]) /Parent 4 0 R /V (Old) >>",
                "<< /Length " + data.length() + " >>\nstream\n" + data + "\nendstream",
                "<< /Length " + template.length() + " >>\nstream\n" + template + "\nendstream");
        PDFDocument doc = new PDFDocument(pdf.getPath(), null);
        try {
            // The full name form1[0].name[0] is built from the parent and child T entries.
            TextFieldWidget name = (TextFieldWidget) doc.getAcroForm().getField("form1[0].name[0]");
            assertEquals("Zed", name.getValue());
            name.setValue("Amy");
            // The new value must reach the XFA data node the field saves to.
            assertEquals("Amy", name.saveNode.getText());
        } finally {
            doc.close();
        }
    }

    /**
     * Collects one field's form data into a fresh buffer, so the tests can compare the whole
     * string.
     */
    private static String appendFormData(FormFieldBase field) throws Exception {
        StringBuffer sb = new StringBuffer();
        field.appendFormData(sb, false);
        return sb.toString();
    }
}
