/*
 * Turns each read from an input channel into a Params result: the text is read into a reusable
 * buffer, passed whole to the inherited converter, and the resulting request is wrapped by the
 * resolver. Running out of input throws instead of returning null. The constructors differ only in
 * how they handle a missing resolver.
 */
package app.core;

import java.io.IOException;

public class BufferedTextParser extends AbstractLoader<Params> {
	
	private final LocaleFactory resolver;
	
	public BufferedTextParser(InputChannel stream) {
		this(stream, (RequestProcessor) null, (LocaleFactory) null, GridPosition.DEFAULT);
	}
	
	/**
	 * Unlike the other constructors, this one rejects a null resolver instead of substituting the
	 * default factory.
	 */
	@Deprecated
	public BufferedTextParser(InputChannel stream, RequestProcessor expansion, LocaleFactory resolver, ParserSettings settings) {
		super(stream, expansion, settings);
		short s = (short) (SeedSource.value() ^ 0xffffc70b);
		short s1 = (short) (SeedSource.value() ^ 0xffffc3f7);
		int[] is = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int i = 0;
		while (reader.hasNext()) {
			int codePoint = reader.next();
			CharShifter shifter = CharShifter.of(codePoint);
			is[i] = shifter.fromValue(s + i + shifter.toValue(codePoint) - s1);
			i++;
		}
		this.resolver = Checks.notNull(resolver, new String(is, 0, i));
		this.buffer = new CharSequenceLike(128);
	}
	
	public BufferedTextParser(InputChannel stream, RequestProcessor expansion, LocaleFactory resolver, GridPosition allocator) {
		super(stream, expansion, allocator);
		// A null resolver falls back to LocalizingFactory.INSTANCE, which the two shorter
		// constructors rely on by passing null.
		this.resolver = resolver == null? LocalizingFactory.INSTANCE : resolver;
		this.buffer = new CharSequenceLike(128);
	}
	
	public BufferedTextParser(InputChannel stream, GridPosition allocator) {
		this(stream, (RequestProcessor) null, (LocaleFactory) null, allocator);
	}

	private final CharSequenceLike buffer;

	@Override
	public Params createResult(InputChannel stream) throws IOException, HttpException, ParseException3 {
		// Reset first so that text from an earlier call does not end up in this result.
		this.buffer.reset();
		// A return of -1 marks end of input and leads to ParseFailureException; otherwise the
		// whole buffer, from 0 to its length, becomes the request.
		if(stream.readChars(buffer) != -1) {
			int len = this.buffer.length();
			IndexRange selection = new IndexRange(0, len);
			PageInfo request = this.converter.createRequest(
					this.buffer,
					selection
			);
			return resolver.wrap(request, null);
		} else {
			short s = (short) (SeedSource.value() ^ 0xfffff56b);
			int[] is = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int i = 0;
			while (reader.hasNext()) {
				int codePoint = reader.next();
				CharShifter shifter = CharShifter.of(codePoint);
				is[i] = shifter.fromValue(s + s + s + i + shifter.toValue(codePoint));
				i++;
			}
			throw new ParseFailureException(new String(is, 0, i));
		}
	}

}
