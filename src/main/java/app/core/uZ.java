package app.core;

// String-hiding helper: a CodePointReader under another name; it decodes nothing.
public class uZ extends CodePointReader {
    public uZ(String text) {
        super(text);
    }

    public boolean GDh() {
        return hasNext();
    }

    public int pDh() {
        return next();
    }
}
