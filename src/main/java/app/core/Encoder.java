package app.core;

import java.io.IOException;
import java.io.OutputStream;

/** A text encoding of bytes, written to a stream. */
public interface Encoder {

    /** Encodes {@code len} bytes of {@code data} from {@code off}; returns the number of chars written. */
    int encodeRangeTo(byte[] data, int off, int len, OutputStream out) throws IOException;

    /** Encodes as {@link #encodeRangeTo} does, without padding. */
    int encodeBytes(byte[] data, int off, int len, OutputStream out) throws IOException;

    /** Decodes {@code encoded}; returns the number of bytes written. */
    int decodeTo(String encoded, OutputStream out) throws IOException;
}
