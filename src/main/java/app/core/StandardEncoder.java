package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Base64;

/** Base64 in the standard alphabet (RFC 4648), padded with '='; decoding skips whitespace. */
public class StandardEncoder implements Encoder {

    @Override
    public int encodeRangeTo(byte[] data, int off, int len, OutputStream out) throws IOException {
        byte[] encoded = Base64.getEncoder().encode(Arrays.copyOfRange(data, off, off + len));
        out.write(encoded);
        return encoded.length;
    }

    @Override
    public int encodeBytes(byte[] data, int off, int len, OutputStream out) throws IOException {
        byte[] encoded = Base64.getEncoder().withoutPadding().encode(Arrays.copyOfRange(data, off, off + len));
        out.write(encoded);
        return encoded.length;
    }

    @Override
    public int decodeTo(String encoded, OutputStream out) throws IOException {
        byte[] decoded;
        try {
            decoded = Base64.getDecoder().decode(encoded.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new IOException("invalid base64 text: " + e.getMessage(), e);
        }
        out.write(decoded);
        return decoded.length;
    }
}
