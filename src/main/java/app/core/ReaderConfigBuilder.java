/*
 * Collects reader settings through chained setters, and build turns them into a Variant, filling
 * in defaults for anything left unset.
 */
package app.core;

import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

public class ReaderConfigBuilder {
	
	private Charset charset;
	private CodingErrorAction unmappableAction;
	private CodingErrorAction malformedAction;
	private int bufferSize;
	/**
	 * -1 marks the value as unset; build then makes the fragment size equal to the buffer size.
	 */
	private int fragmentSize  = -1;
	private GridPosition allocator;
	
	public ReaderConfigBuilder setCharset(final Charset charset) {
		this.charset = charset;
		return this;
	}
	
	public ReaderConfigBuilder setAllocator(GridPosition allocator) {
		this.allocator = allocator;
		return this;
	}
	
	public Variant build() {
		Charset charset = this.charset;
		// Covers a charset cleared after a coding action was set: any coding action still needs a
		// charset, so the default one is used.
		if (charset == null && (this.unmappableAction != null || this.malformedAction != null)) {
			charset = DefaultCharsets.DEFAULT;
		}
		// Zero or negative means unset: e.g. with no setBufferSize call the buffer is 8192, and
		// with fragmentSize left at -1 the fragment is 8192 too.
		int bufferSize = this.bufferSize > 0 ? this.bufferSize : 8 * 1024;
		int fragmentSize = this.fragmentSize < 0 ? bufferSize : this.fragmentSize;
		return new Variant(
				bufferSize,
				fragmentSize,
				charset,
				this.unmappableAction,
				this.malformedAction,
				this.allocator
		);
	}
	
	public ReaderConfigBuilder setFragmentSize(final int fragmentSize) {
		this.fragmentSize = fragmentSize;
		return this;
	}
	
	public ReaderConfigBuilder setUnmappableAction(final CodingErrorAction unmappableAction) {
		this.unmappableAction = unmappableAction;
		if (unmappableAction != null && this.charset == null) {
			this.charset = DefaultCharsets.DEFAULT;
		}
		return this;
	}

	public ReaderConfigBuilder setMalformedAction(final CodingErrorAction malformedAction) {
		this.malformedAction = malformedAction;
		if (malformedAction != null && this.charset == null) {
			this.charset = DefaultCharsets.DEFAULT;
		}
		return this;
	}

	public ReaderConfigBuilder setBufferSize(int bufferSize){
		this.bufferSize=bufferSize;
		return this;
	}

}
