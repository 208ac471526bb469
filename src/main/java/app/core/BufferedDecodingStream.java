/*
 * Pairs an AttributeType with an input stream that is buffered and then wrapped in
 * WrappedInputStream. Constructors that take a provider string build the AttributeType from it,
 * and those without options use AttributeDefaults.DEFAULT.getType(). Callers read through
 * getInputStream and finish with close.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BufferedDecodingStream
{
    /**
     * 32 * 1024 = 32768 bytes, used whenever no buffer size is passed.
     */
    private static final int BUFFER_SIZE = 32 * 1024;

    private final AttributeType     options;
    private final InputStream               bufferedInput;

    public BufferedDecodingStream(
        InputStream src)
    {
        this(AttributeDefaults.DEFAULT.getType(), src, BUFFER_SIZE);
    }

    public BufferedDecodingStream(
        String      provider,
        InputStream src)
    {
        this(new AttributeType(provider), src, BUFFER_SIZE);
    }

    public BufferedDecodingStream(
        String      provider,
        InputStream src,
        int         bufSize)
    {
        this(new AttributeType(provider), src, bufSize);
    }
    public BufferedDecodingStream(
        AttributeType options,
        InputStream   src)
    {
        this(options, src, BUFFER_SIZE);
    }

    public BufferedDecodingStream(
        AttributeType options,
        InputStream   src,
        int         bufSize)
    {
        this.options = options;

        // Buffering sits under the wrapper, so reads through getInputStream pass the wrapper first
        // and then hit the buffer.
        this.bufferedInput = new WrappedInputStream(new BufferedInputStream(src, bufSize));
    }

    public void close()
        throws IOException
    {
        // Draining must come before close, since a closed stream can no longer be read.
        Streams.drain(bufferedInput);
        bufferedInput.close();
    }

    public AttributeType getOptions()
    {
        return options;
    }

    public InputStream getInputStream()
    {
        return bufferedInput;
    }
}
