/*
 * A PdfInputStream whose single-byte read() also writes each byte it returns to the copy stream
 * while the stream is not paused. MarkedContentFilter toggles the pause to leave sections out of
 * the copy.
 */
package com.solvalio.android.pdf.content;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.io.PdfInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyingInputStream extends PdfInputStream
{
	private boolean paused = false;
	public OutputStream copy;
	
	public CopyingInputStream(InputStream in, OutputStream copy) throws PDFException
	{
		super(in);
		
		this.copy = copy;
	}
	
	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}
	
	@Override
	public int read() throws IOException
	{
		int read = super.read();
		
		// The end-of-stream value -1 is never written to the copy.
		if (read != -1 && !paused)
			copy.write(read);
				
		return read;
	}
}
