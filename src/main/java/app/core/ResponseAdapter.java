/*
 * Adapts an AlgorithmConverter to BerStreamFactory: engines wrap a digest chosen from the
 * converted headers, and options are parsed by SpecParser.
 */
package app.core;

import java.io.IOException;

/**
 * 对{@link AlgorithmConverter}的适配器
 * 
 */
public class ResponseAdapter extends BerStreamFactory {

	private AlgorithmConverter source;

	/**
	 * 创建对象
	 * 
	 * @param source
	 *            源对象
	 */
	public ResponseAdapter(AlgorithmConverter source) {

		this.source = source;
	}

	@Override
	public StreamEngine newEngine(NamePattern headers)
			throws CryptoException2 {

		// A new digest and DigestStreamEngine are built on every call.
		Digest3 digest = ResponseHandlerFactory
				.forRequest(this.source.convert(headers));

		return new DigestStreamEngine(digest);
	}

	@Override
	public EncodingOptions newOptions(DecodingParams headers)
			throws IOException {

		return SpecParser.parse(headers);
	}
}
