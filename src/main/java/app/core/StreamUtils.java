/*
 * Static precondition checks that throw IllegalStateException with the caller's message, some with
 * a decoded suffix appended. It also has helpers that copy a stream to its end, read a stream
 * fully as UTF-8 text, and close streams while swallowing IOException.
 */
package app.core;

public class StreamUtils {

    public static void checkNotEmpty(CharSequence str, String msg) {
        // Throws when Strings.isEmpty reports str empty; the message is msg followed by a decoded
        // suffix.
        if (Strings.isEmpty(str))
            throw new IllegalStateException(msg + StringDecoder.decode("", (short) (SeedProvider.seed() ^ 0xffff9947)));
    }

    public static void checkNotNull(Object object, String msg) {
        // Returns early for any non-null object, so the message is only built on failure.
        if (object != null) return;
        StringBuilder builder = new StringBuilder().append(msg);
        short key = (short) (MaskProvider.mask() ^ 0xffff8124);
        // decode the message suffix
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            CharMapper mapper = CharMapper.of(c);
            // Each suffix character is its code minus the key and its position.
            codes[i] = mapper.charOf(mapper.codeOf(c) - (key + i));
            i++;
        }
        throw new IllegalStateException(builder.append(new String(codes, 0, i)).toString());
    }

    /**
     * The template is formatted only when the check fails, so a passing check costs no
     * String.format call.
     */
    public static void checkArgumentFormat(boolean expr, String errorMessageTemplate, Object p1) {
        if (!expr)
            throw new IllegalStateException(String.format(errorMessageTemplate, p1));
    }

    public static void checkArgument(boolean expr, String msg) {
        if (!expr) throw new IllegalStateException(msg);
    }

    public static void checkEmpty(CharSequence str, String msg) {
        // Throws only when str has content, which is the opposite sense of checkNotEmpty.
        if (!Strings.isNotEmpty(str)) return;
        StringBuilder builder = new StringBuilder().append(msg);
        short key = (short) (SaltProvider.salt() ^ 0x7eef);
        // decode the message suffix
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            CharMapper mapper = CharMapper.of(c);
            // Here each code is shifted down by three times the key plus its position.
            codes[i] = mapper.charOf(mapper.codeOf(c) - (key + key + key + i));
            i++;
        }
        throw new IllegalStateException(builder.append(new String(codes, 0, i)).toString());
    }

    public static void checkArgumentFormatArgs(boolean expr, String errorMessageTemplate, Object... p1) {
        if (!expr)
            throw new IllegalStateException(String.format(errorMessageTemplate, p1));
    }


    /**
     * Reads until the end of the stream, so it blocks while the stream stays open and holds the
     * whole content in memory before decoding it as UTF-8.
     */
    public static String readString(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        copy(in, out);
        return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    public static long copy(java.io.InputStream in, java.io.OutputStream out) throws java.io.IOException {
        // One 8192-byte buffer is reused for every read, and total counts the bytes actually
        // written; for example, reads of 8192 and 100 bytes return 8292.
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        // Only -1 ends the loop; a read returning 0 writes nothing and reads again.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    public static void closeStream(java.io.InputStream in) {
        closeQuietly(in);
    }

    public static void closeOutput(java.io.OutputStream out) {
        closeQuietly(out);
    }

    /**
     * A null argument is ignored and a failing close is discarded, so callers get no signal when
     * close throws.
     */
    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (java.io.IOException ignored) {
        }
    }
}
