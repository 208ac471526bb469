package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The entity (body) of an HTTP message.
 */
public interface Context3 {
    boolean isRepeatable();

    long contentLength();

    void writeTo(OutputStream out) throws IOException;

    /** When the entity was stored, 0 when never. */
    long getTimestamp();
}
