/*
 * Wraps a BodyBuffer with its media type as a body source; both the byte array and the output
 * stream come from the stream that BodyBuffer.getStream returns for that buffer.
 */
package app.core;

import java.io.OutputStream;

public class BufferedBody implements BodySource {

	public BufferedBody(BodyBuffer buffer, MediaType type) {

		this.buffer = buffer;
		
		mediaType = type;
	}
	
	@Override
	public MediaType getMediaType() {

		return mediaType;
	}

	@Override
	public byte[] toByteArray() {

		return BodyBuffer.getStream(buffer).getBytes();
	}
	
	@Override
	public OutputStream getOutputStream() {

		return BodyBuffer.getStream(buffer);
	}
	
	private final MediaType mediaType;

	public final BodyBuffer buffer;
}
