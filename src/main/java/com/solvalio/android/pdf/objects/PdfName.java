/*
 * Keeps a name's text without its slash and writes it in PDF syntax, escaping characters the
 * syntax does not allow; equality and hashing use the text alone.
 */
package com.solvalio.android.pdf.objects;

/**
 * A PDF name object (/Name), held without its leading slash.
 */
public class PdfName extends PdfObject {
    private final String name;

    public PdfName(String name) {
        this.name = name;
    }

    @Override
    public String getStringValue() {
        return getName();
    }

    /** Writes a value as a PDF name (/Yes, /Off ...). */
    public static void writeValue(com.solvalio.android.pdf.io.PdfOutput out, String value) throws java.io.IOException {
        // Null encryption and -1 numbers suit a direct object that is not encrypted.
        new PdfName(value).write(out, null, -1, -1);
    }

    public String getName() {
        return name;
    }

    /** True when this is the given name. */
    public boolean matches(String other) {
        return name.equals(other);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PdfName && ((PdfName) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public void write(com.solvalio.android.pdf.io.PdfOutput out, Object encryption, int objectNumber, int generation)
            throws java.io.IOException {
        StringBuilder sb = new StringBuilder("/");
        for (char c : name.toCharArray()) {
            // Characters outside printable ASCII and the delimiters become "#" and two hex digits,
            // so "A B" is written "/A#20B"; only the low eight bits of a character are kept.
            if (c < 0x21 || c > 0x7e || "()<>[]{}/%#".indexOf(c) >= 0)
                sb.append('#').append(String.format("%02X", c & 0xff));
            else
                sb.append(c);
        }
        out.writeString(sb.toString());
    }

    @Override
    public String toString() {
        return name;
    }
}
