package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.UUID;

/**
 * Wraps an {@link OutputStream} and rethrows its write failures tagged
 * with an id unique to this stream.
 */
public class TaggedOutputStream extends FilterSink {
    private final Serializable ownerId;

    public TaggedOutputStream(OutputStream out) {
        super(out);
        ownerId = UUID.randomUUID();
    }

    /**
     * Hands the exception and this stream's id to
     * {@link TaggedException#send(Exception, java.io.Serializable)}.
     */
    public void sendException(Exception exception) throws IOException {
        TaggedException.send(exception, ownerId);
    }
    
    @Override
    public void writeFailed(IOException e) throws IOException {
        throw new TaggedException(e, ownerId);
    }

    /**
     * Checks the given exception against this stream's id.
     * @see TaggedException#isOwn(java.lang.Exception, java.io.Serializable) 
     */
    public boolean isOwnException(Exception exception) {
        return TaggedException.isOwn(exception, ownerId);
    }
}
