package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charsets the text codecs use: UTF-8 first and by default, US-ASCII second. */
public final class CharsetHolder {

    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    public static final Charset primary = StandardCharsets.UTF_8;

    public static final Charset secondary = StandardCharsets.US_ASCII;

    private CharsetHolder() {
    }
}
