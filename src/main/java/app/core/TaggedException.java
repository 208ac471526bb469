package app.core;

import java.io.IOException;
import java.io.Serializable;

/**
 * An I/O failure marked with the stream it came from, so that the owner can tell its own
 * failures from those of the streams around it.
 */
public class TaggedException extends IOException {
    private final Serializable tag;

    public TaggedException(IOException original, Serializable tag) {
        super(original.getMessage(), original);
        this.tag = tag;
    }

    public static boolean isOwn(Throwable throwable, Object tag) {
        return tag != null && throwable instanceof TaggedException && tag.equals(((TaggedException) throwable).tag);
    }

    /** Throws the original failure when the exception is tagged with the given tag. */
    public static void send(Throwable throwable, Object tag) throws IOException {
        if (isOwn(throwable, tag)) {
            throw (IOException) throwable.getCause();
        }
    }

    @Override
    public synchronized IOException getCause() {
        return (IOException) super.getCause();
    }
}
