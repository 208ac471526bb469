/*
 * Exposes an InputSource as a ContentStream. Streams wrap the source's raw input in a ValueSet,
 * and the unchecked variant rethrows an IOException as a ReadException that keeps its message and
 * cause.
 */
package app.core;

import java.io.IOException;

public class StreamSourceAdapter implements ContentStream {
	
	private InputSource source;

	public StreamSourceAdapter(InputSource source) {
		this.source = source;
	}

	@Override
	public Asn1Primitive openInputStreamUnchecked() {
		try {
			return openInputStream();
		} catch (IOException e) {
			throw new ReadException(e.getMessage(), e);
		}
	}

	@Override
	public Asn1Primitive openInputStream() throws IOException {
		return new ValueSet(this.source.openRaw(), false);
	}

	@Override
	public AlgorithmParams3 getContent() throws IOException {
		return source.readContent();
	}

}
