/*
 * Passes every write to one wrapped stream. On close, it closes that stream first and then the
 * tertiary, secondary and primary sinks, in that order.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public class MultiCloseOutputStream extends OutputStream
{
    private OutputStream out;
    public final StreamGroup outer;

    private ByteSink primarySink;
    private ByteSink secondarySink;
    private ByteSink tertiarySink;
    
    public MultiCloseOutputStream(StreamGroup a_cms, OutputStream a_out, ByteSink a_primary, 
    		ByteSink a_secondary, ByteSink a_tertiary)
    {
        super();
        outer = a_cms;
        out = a_out;
        primarySink = a_primary;
        secondarySink = a_secondary;
        tertiarySink = a_tertiary;
    }

    /**
     * If any close throws, the closes after it are skipped, so the sinks that follow stay open.
     */
    @Override public void close() throws IOException
    {
        out.close();
        tertiarySink.close();
        secondarySink.close();
        primarySink.close();
    }

    @Override public void write(int a_char) throws IOException
    {
        out.write(a_char);
    }

    @Override public void write(byte[] a_buf) throws IOException
    {
        out.write(a_buf);
    }

    @Override public void write(byte[] a_buf, int a_off, int a_len) throws IOException
    {
        out.write(a_buf, a_off, a_len);
    }
};
