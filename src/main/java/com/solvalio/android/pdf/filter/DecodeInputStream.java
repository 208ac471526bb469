/*
 * Base class for decoding streams. Subclasses implement fill to decode the next chunk from source
 * into buffer, and the read methods serve bytes from buffer, calling fill again whenever it is
 * used up. A fill result of zero or less is taken as end of data. Mark and reset are passed to
 * source, and reset also drops buffered decoded bytes so decoding restarts from the reset source
 * position.
 */
package com.solvalio.android.pdf.filter;

import java.io.IOException;
import java.io.InputStream;

public abstract class DecodeInputStream extends InputStream
{
    public static final int EOF = -1;
    public InputStream source;
    public byte[] buffer;
    /**
     * Unreturned decoded bytes are buffer[pos] through buffer[limit - 1]; pos >= limit means the
     * buffer is empty.
     */
    public int pos;
    public int limit;
    
    public DecodeInputStream( InputStream source )
    {
        // The default buffer is 512 bytes. Subclasses may replace buffer with one of their own
        // size, as PredictorInputStream does.
        this( source, 512 );
    }
    
    public DecodeInputStream( InputStream source, int bufSize )
    {
        buffer = new byte[bufSize];
        pos = 0;
        limit = 0;
        this.source = source;
    }
    
    public abstract int fill( byte[] buf ) throws IOException;
    
    public synchronized void mark( int readlimit )
    {
        source.mark( readlimit );
    }
    
    public boolean markSupported()
    {
        return source.markSupported();
    }
    
    public int read() throws IOException
    {
        if( pos >= limit )
        {
            limit = fill( buffer );
            pos = 0;
        }
        if( pos < limit )
        {
            // The mask makes bytes 0x80-0xFF return 128-255, so only EOF is negative.
            int c = buffer[pos++] & 0xFF;
            return c;
        }
        else
        {
            return EOF;
        }
    }
    
    public int read( byte[] buf, int off, int len ) throws IOException
    {
        int bytesRead = 0;
        
        // Hand out what is left of the current buffer first, before decoding more.
        if( pos < limit )
        {
            int bytesAvailable = Math.min( len, limit - pos );
            
            System.arraycopy( buffer, pos, buf, off, bytesAvailable );
            off += bytesAvailable;
            len -= bytesAvailable;
            bytesRead += bytesAvailable;
            pos += bytesAvailable;
        }
        
        while( len > 0 )
        {
            limit = fill( buffer );
            pos = 0;
            
            if( limit <= 0 )
            {
                // Returns the bytes already copied, or EOF only if none were; 10 bytes copied
                // before the end gives 10.
                return bytesRead == 0 ? EOF : bytesRead;
            }
            
            int bytesAvailable = Math.min( len, limit );
            System.arraycopy( buffer, 0, buf, off, bytesAvailable );
            off += bytesAvailable;
            len -= bytesAvailable;
            bytesRead += bytesAvailable;
            pos += bytesAvailable;
        }
        return bytesRead;
    }
    
    public synchronized void reset() throws IOException
    {
        pos = 0;
        limit = 0;
        source.reset();
    }
}
