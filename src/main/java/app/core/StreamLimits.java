package app.core;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The most bytes a DER stream may claim for one value: what the source still holds where that is known.
 */
public final class StreamLimits {

    private StreamLimits() {
    }

    public static int limitsFor(InputStream in) {
        try {
            if (in instanceof ByteArrayInputStream) {
                return in.available();
            }
            if (in instanceof FileInputStream) {
                long left = ((FileInputStream) in).getChannel().size() - ((FileInputStream) in).getChannel().position();
                if (left < Integer.MAX_VALUE) {
                    return (int) left;
                }
            }
        } catch (IOException ignored) {
            // no size known: no limit beyond the largest array
        }
        return Integer.MAX_VALUE;
    }

    public static int forStream(InputStream in) {
        return limitsFor(in);
    }
}
