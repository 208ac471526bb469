package com.solvalio.android.pdf.content;

import com.solvalio.android.license.LicenseChecker;
import com.solvalio.android.pdf.source.PDFContent;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Implements the PDFContent interface to read data from a file.
 *
 */
public class FileContent implements PDFContent {
	/** The RandomFile used to read data from. */
	private RandomFile file;
	
	/**
	 * Creates a FileContent to read data from the given file.
	 * @param file The file to read from.
	 * @throws IOException Thrown if the file cannot be opened for some
	 * reason.
	 */
	public FileContent(File file) throws IOException {
		this.file = new RandomFile(file, "r"); //$NON-NLS-1$
	}
	
	/**
	 * mode is passed as given to RandomFile.
	 */
	public FileContent(File file, String mode) throws IOException {
		this.file = new RandomFile(file, mode);
	}
	
	@Override
	public void append(byte[] data) throws IOException {
		file.append(data);
	}

	/**
	 * Closes the RandomFile being used for data access when the Object is
	 * shut down.
	 * @see Object#finalize()
	 */
	@Override
	public void finalize() {
		try {
            if (file != null) {
			    file.close();
            }
		} catch (IOException e) {
		} finally {
            file = null;
        }
	}
	
	@Override
	public void close() {
		try {
			file.close();
		} catch (Throwable e) {
			LicenseChecker.logError(e);
		}
		
		// Cleared even when close fails; later calls on this object then fail.
		file = null;
	}

	@Override
	public long length() throws IOException {
		return file.length();
	}

	@Override
	public int read(long pos) throws IOException {
		return file.readByte(pos);
	}

	@Override
	public int read(long pos, byte[] buf, int off, int len) throws IOException {
		return file.read(pos, buf, off, len);		
	}

	@Override
	public void setBytes(byte[] buffer, long position) throws IOException {
		file.setBytes(buffer, position);
	}

	@Override
	public void writeContents(OutputStream ostream) throws IOException {
		// Writes the whole file from offset 0.
		file.writeTo(ostream, 0, file.length());
	}

	@Override
	public void writeContents(OutputStream ostream, long start, long length) throws IOException {
		file.writeTo(ostream, start, length);
	}
}
