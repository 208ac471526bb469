package app.core;

import java.nio.charset.StandardCharsets;

/** Converts between strings and their UTF-8 bytes; null stays null. */
public final class StringBytes {

    private StringBytes() {
    }

    public static byte[] toBytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public static String toText(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
