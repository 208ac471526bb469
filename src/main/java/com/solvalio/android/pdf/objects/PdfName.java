package com.solvalio.android.pdf.objects;

/**
 * A PDF name object (/Name), held without its leading slash.
 */
public class PdfName extends PdfObject {
    private final String name;

    public PdfName(String name) {
        this.name = name;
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
    public String toString() {
        return name;
    }
}
