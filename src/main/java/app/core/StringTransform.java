package app.core;

/** String-hiding helper: a transform of hidden text; in its plainest form it returns the text it is given. */
public class StringTransform {

    public String decode(String text, char first, char second) {
        return text;
    }
}
