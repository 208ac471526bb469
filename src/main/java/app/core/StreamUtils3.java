package app.core;

import java.io.Closeable;
import java.io.IOException;

/**
 * Helpers for closing IO resources.
 */
public class StreamUtils3 {

    private StreamUtils3() {
    }

    /**
     * Close a resource, ignoring any IOException.
     *
     * @param closeable a closeable resource; may be null
     */
    public static void closeQuietly(Releasable closeable) {
        if (closeable == null) {
            return;
        }

        if (closeable instanceof Closeable) {
            try {
                ((Closeable) closeable).close();
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    /**
     * Close a response closable and its underlying closable, ignoring any IOException.
     *
     * @param response a response; may be null
     */
    public static void closeSafely(final Response2 response) {
        if (response == null) {
            return;
        }

        try {
            try {
                ResourceCloser.close(response.getListener());
            } finally {
                response.close();
            }
        } catch (IOException e) {
            // Ignored.
        }
    }

    /**
     * Close the listener of the given params, ignoring any IOException.
     *
     * @param flight params; may be null
     */
    public static void closeResource(final Params flight) {
        if (flight == null) {
            return;
        }

        Context3 flightListener = flight.getListener();
        if (flightListener == null) {
            return;
        }

        try {
            ResourceCloser.close(flightListener);
        } catch (IOException e) {
            // Ignore
        }
    }
}
