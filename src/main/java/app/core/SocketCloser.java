/*
 * A TimeoutBase hook that closes the wrapped socket and supplies the exception used for an
 * interrupted wait. Any Exception from close is logged as a warning, with a built prefix and the
 * socket, instead of propagating. An AssertionError is logged and swallowed only when it has a
 * cause and a message containing a built marker text. Every other AssertionError is rethrown.
 * newInterruptedException returns a SocketTimeoutException, chained to the given cause when there
 * is one.
 */
package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketCloser extends TimeoutBase {

    public final Socket socket;

    public SocketCloser(Socket s) {
        super();
        this.socket = s;
    }

    /**
     * The log prefix is built before close is called so that both catch branches can use it.
     */
    @Override
    public void onStart() {
        short key = (short) (KeyProviderD.nextInt() ^ 0xffffa2c9);
        short offset = (short) (KeyProviderD.nextInt() ^ 0xffffe24c);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            Glyph glyph = Glyph.of(codePoint);
            codes[count] = glyph.fromCode(glyph.toCode(codePoint) - (key + count) + offset);
            count++;
        }
        final String prefix = new String(codes, 0, count);
        try {
            socket.close();
        } catch (Exception e) {
            LogHolder.logger().log(Level.WARNING, prefix + socket, e);
        } catch (AssertionError e) {
            // Requiring a cause keeps plain assertion failures on the rethrow path. The message
            // check keeps contains from running on null.
            if (e.getCause() != null &&
                    e.getMessage() != null)
            {
                String message = e.getMessage();
                // Decodes the marker text looked for in the message.
                short markerKey = (short) (SeedKeys.nextInt() ^ 0xdfb);
                short markerOffset = (short) (SeedKeys.nextInt() ^ 0x2b9a);
                int[] markerCodes = new int["".length()];
                CodePointReader markerReader = new CodePointReader("");
                int markerCount = 0;
                while (markerReader.hasNext()) {
                    int codePoint = markerReader.next();
                    Glyph glyph = Glyph.of(codePoint);
                    markerCodes[markerCount] = glyph.fromCode(markerKey + markerCount + glyph.toCode(codePoint) + markerOffset);
                    markerCount++;
                }
                if (message.contains(new String(markerCodes, 0, markerCount))) {
                    LogHolder.logger().log(Level.WARNING, prefix + socket, e);
                    return;
                }
            }
            // Rethrows the original error unchanged when the marker is missing or either check
            // fails.
            throw e;
        }
    }

    @Override
    public IOException newInterruptedException(IOException cause) {
        short key = (short) (KeyProviderD.nextInt() ^ 0xffffa34c);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            Glyph glyph = Glyph.of(codePoint);
            codes[count] = glyph.fromCode(glyph.toCode(codePoint) - (key + key + count));
            count++;
        }
        // SocketTimeoutException is an InterruptedIOException, so callers that catch the broader
        // type still receive it.
        InterruptedIOException e = new SocketTimeoutException(new String(codes, 0, count));
        // The cause is attached only when one is given. This is a new exception, so its single
        // allowed initCause call is still free.
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }
}
