package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class uZ {
    private final String text;
    private int index;

    public uZ(String text) {
        this.text = text;
    }

    public boolean GDh() {
        return index < text.length();
    }

    public int pDh() {
        int codePoint = text.codePointAt(index);
        index += Character.charCount(codePoint);
        return codePoint;
    }
}
