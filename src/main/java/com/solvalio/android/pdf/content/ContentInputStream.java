/*
 * Reads a PDFContent as a sequential byte stream, tracking an absolute position and serving bytes
 * from a 64-byte buffer that is refilled by positional content.read calls. peek fills the buffer
 * without consuming anything. read() consumes one byte and advances position and bufferPos
 * together. Bulk reads copy from the buffer when it holds more than is needed; otherwise they read
 * straight from the content and empty the buffer.
 */
package com.solvalio.android.pdf.content;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.io.PdfCountingReader;
import com.solvalio.android.pdf.source.PDFContent;

import java.io.IOException;

/**
 * 
 * Buffered input wrapper around a PDF content
 *
 */
public class ContentInputStream extends PdfCountingReader {

	private PDFContent content;
	/**
	 * Absolute offset in the content of the next byte to hand out; a buffer refill always starts
	 * here.
	 */
	private long position;
	/**
	 * Cached once from content.length() at construction; reads stop at this offset even if the
	 * content grows later.
	 */
	private long length;
	
	/**
	 * Buffered bytes from bufferPos up to bufferLen are the unconsumed bytes that begin at
	 * position.
	 */
	private int bufferPos;
	private byte [] buffer;
	private int bufferLen;
	
	public ContentInputStream (PDFContent content) throws PDFException {
		this.bufferPos = 0;
		this.bufferLen = 0;
		this.buffer = new byte[64];
		try {
			this.content = content;
			this.position = 0;
			this.length = content.length();
		} catch (IOException e) {
			throw new PDFException("Error creating PDF input stream.", e);
		}
	}
	
	/**
	 * Starts at the given offset instead of 0; the buffer starts empty, so the first access
	 * fetches from that offset.
	 */
	public ContentInputStream(PDFContent content, long offset) throws PDFException {
		this.bufferPos = 0;
		this.bufferLen = 0;
		this.buffer = new byte[64];
		try {
			this.content = content;
			this.position = offset;
			this.length = content.length();
		} catch (IOException e) {
			throw new PDFException("Error creating PDF input stream.", e);
		}
	}

	@Override
	public long getPosition() {
		return position;
	}
	
	@Override
	public int peek() throws IOException {
		if(position < length) {
			byte b;
			if (bufferPos < bufferLen) {
				b = buffer[bufferPos];
			}
			else {
				// Refills from the current position, but bufferPos stays at 0 and position does
				// not move, so a following read() returns the same byte.
				bufferLen = content.read(position, buffer, 0, buffer.length);
				if (bufferLen <= 0) {
					return -1;
				}
				bufferPos = 0;		// Reset
				b = buffer[bufferPos];
			}
			return b & 0xff;
		} else {
			return -1;
		}
	}

	@Override
	public int read() throws IOException {
		if(position < length) {
			byte b;
			if (bufferPos < bufferLen) {
				// position and bufferPos advance together so the buffered bytes stay aligned with
				// the content offset.
				++position;
				b = buffer[bufferPos++];
			}
			else {
				bufferLen = content.read(position, buffer, 0, buffer.length);
				if (bufferLen <= 0) {
					return -1;
				}
				++position;
				bufferPos = 0;		// Reset
				b = buffer[bufferPos++];
			}
			return b & 0xff;
		} else {
			return -1;
		}
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int start, int length) throws IOException {		
		// Clamped to the bytes left in the content, e.g. length 100, position 95 and a request of
		// 10 give avail 5.
		int avail = (int) Math.min((this.length - position), length);
		if(avail > 0) {
			if (bufferPos < bufferLen) {
				// Copy remaining buffered bytes
				if (bufferLen - bufferPos > avail) {
					// Only used when the buffer holds strictly more than avail, e.g. 10 buffered
					// and avail 4 copy 4 and leave 6 buffered.
					System.arraycopy(buffer, bufferPos, b, start, avail);
					bufferPos += avail;
				}
				else {
					// Don't copy bytes but read directly from content. Makes sure buffer is invalidated
					bufferLen = 0;
					content.read(position, b, start, avail);
				}
			}
			else {
				content.read(position, b, start, avail);
			}

			// position advances by avail in every branch, so the next refill starts right after
			// the delivered bytes.
			position += avail;
			return avail;
		} else {
			return -1;
		}
	}
}
