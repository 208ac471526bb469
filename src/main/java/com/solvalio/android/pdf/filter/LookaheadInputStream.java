/*
 * Abstract buffered filter whose subclasses implement fillBuffer to produce output into buffer and
 * set readLimit. The read, skip and available methods then serve buffer[readPos..readLimit). Input
 * arrives in sourceBuffer through fetchInput. When the wrapped stream is itself a
 * LookaheadInputStream, the upstream stage's output buffer is used directly as sourceBuffer, with
 * sourcePos and filled mirroring its readPos and readLimit. I/O errors are stored in pendingError
 * and thrown by the read methods once buffered output runs out. Either eof or pendingError stops
 * further refills.
 */
package com.solvalio.android.pdf.filter;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class LookaheadInputStream extends FilterInputStream
{
    public int filled = 0;
    public int sourcePos = 0;
    public byte[] buffer;
    public int readLimit = 0;
    public int readPos = 0;
    public byte[] sourceBuffer;
    public IOException pendingError = null;
    public boolean eof = false;
    public int lookahead;
    
    public LookaheadInputStream( InputStream in, int srcBufSize, int bufSize, int lookahead )
    {
        super( in );
        this.lookahead = lookahead;
        buffer = new byte[bufSize + lookahead + 1];

        if( in instanceof LookaheadInputStream )
        {
            LookaheadInputStream lookaheadInputStream = ( LookaheadInputStream )in;
            // Share the upstream stage's output array instead of allocating a separate input
            // buffer.
            sourceBuffer= lookaheadInputStream.buffer;
        }
        else
        {
            sourceBuffer = new byte[srcBufSize];
        }
    }
    
    @Override
    public synchronized int available()
    {
        if( readLimit <= readPos )
        {
            refill();
        }
        return readLimit - readPos;
    }
    
    /**
     * Returns true when unread source bytes exist in sourceBuffer[sourcePos..filled), fetching
     * more from the wrapped stream if needed. Returns false on eof, on a stored error, or when
     * nothing new arrived.
     */
    public boolean fetchInput()
    {
        if( filled > sourcePos ) return true;
        
        if( eof || pendingError != null )
        {
        	return false;
        }
        
        try
        {
        	if( in instanceof LookaheadInputStream )
        	{
        		LookaheadInputStream lin = ( LookaheadInputStream )in;
        		// Tell the upstream stage how much this stage has consumed before it refills. Its
        		// buffer and bounds then become this stage's input window.
        		lin.readPos = sourcePos;
        		lin.refill();
        		sourceBuffer = lin.buffer;
        		sourcePos = lin.readPos;
        		filled = lin.readLimit;
        	}
        	else
        	{
        		sourcePos = 0;
        		// A plain stream may return -1 here, which leaves filled below sourcePos and the
        		// method returning false.
        		filled = in.read( sourceBuffer, sourcePos, sourceBuffer.length );
        	}
        }
        catch( IOException e )
        {
        	pendingError = e;
        	return false;
        }

        return filled > sourcePos;
    }
    
	/**
	 * Consumes and discards all remaining output until end or error, then clears the source
	 * bookkeeping. An IOException is kept in pendingError instead of being thrown.
	 */
	public synchronized void drain()
	{
		try
		{
			while( !eof && pendingError == null )
			{
				// skip returns -1 once no more output can be produced, which ends the loop.
				if( skip( Long.MAX_VALUE ) < 0 )
				{
					eof = true;
				}
			}
		}
		catch( IOException e )
		{
			if( pendingError == null )
				pendingError = e;
		}
		
		filled = sourcePos = 0;
	}
	
	public abstract void fillBuffer();
	
	public void refill()
	{
		// After end or an error nothing is refilled, so readers keep seeing the empty buffer.
		if( eof || pendingError != null ) return;
		resetBuffer();
		fillBuffer();
	}
	
	public void resetBuffer()
	{
		readLimit = readPos = 0;
	}
	
	public synchronized int read() throws IOException
	{
		if( readLimit <= readPos )
		{
			refill();
			if( pendingError != null ) throw pendingError;
			if( readLimit <= readPos ) return -1;
		}
		
		int c = buffer[readPos++] & 0xFF;
        
        return c;
	}
	
	public synchronized int read( byte[] buf, int off, int len ) throws IOException
	{
		// A null target means skip up to len bytes instead of copying them.
		if( buf == null ) return ( int )skip( len );
		if( len <= 0 ) return len;
		if( readLimit <= readPos )
		{
			refill();
			if( readLimit <= readPos )
			{
				if( pendingError != null ) throw pendingError;
				return -1;
			}
		}
		
		int bytesAvailable = readLimit - readPos;
		// Returns at most what is buffered now, so a count shorter than len does not mean end of
		// stream.
		if( len > bytesAvailable ) len = bytesAvailable;

		System.arraycopy( buffer, readPos, buf, off, len );
		
		readPos += len;
		
		return len;
	}
	
	public synchronized long skip( long n ) throws IOException
	{
		// The full requested count is returned on success. Running out midway returns -1 even if
		// some bytes were already skipped.
		long totalSkipped = n;
		
		while( n > 0 )
		{
			if( readLimit <= readPos )
			{
				refill();
				if( readLimit <= readPos )
				{
					if( pendingError != null ) throw pendingError;
					return -1;
				}
			}
			
			int localBytesSkipped = readLimit - readPos;
			
			if( localBytesSkipped >= n )
			{
				readPos += n;
				n = 0;
			}
			else
			{
				readPos += localBytesSkipped;
				n -= localBytesSkipped;
			}
		}
		
		return totalSkipped;
	}
}
