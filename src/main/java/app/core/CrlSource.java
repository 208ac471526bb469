/*
 * Wraps a SignatureEngine produced through CertificateUtil behind SignatureService, together with
 * the Provider it came from. The three factories differ only in how the engine is obtained: by a
 * provider looked up from a name, by a Provider object, or by engine name alone. Each factory
 * builds the engine-type string at run time and initialises the engine with the given Marker4
 * scheme before constructing the wrapper. NoSuchAlgorithmException is rethrown as CodecException
 * carrying only its message.
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.util.Collection;

public class CrlSource implements SignatureService {

	private Provider provider;
	private SignatureEngine delegate;

	/**
	 * The constructor is private and called only from wrap, so every instance holds an engine that
	 * has already had init called.
	 */
	private CrlSource(Provider provider, SignatureEngine delegate) {
		this.provider = provider;
		this.delegate = delegate;
	}

	public static CrlSource create(String keyData, Marker4 scheme,
			String engineName) throws CodecException, NoSuchProviderException {
		// A failed provider lookup propagates as NoSuchProviderException; only
		// NoSuchAlgorithmException is converted.
		Provider provider = CertificateUtil.findProvider(engineName);
		return createWithProvider(keyData, scheme, provider);
	}

	public static CrlSource createWithProvider(String keyData,
			Marker4 scheme, Provider provider) throws CodecException {
		String engineType = StringDecoder.decodeName("", (short) (KeyMask.current() ^ 0xffffdb4d));
		try {
			EngineFactory<SignatureEngine> engineFactory = CertificateUtil
					.createEngineWithProvider(engineType, keyData, provider);
			return wrap(engineFactory, scheme);
		} catch (NoSuchAlgorithmException e) {
			// Only the message survives; the original exception is not attached as a cause.
			throw new CodecException(e.getMessage());
		}
	}

	private static CrlSource wrap(EngineFactory<SignatureEngine> engineFactory,
			Marker4 scheme) {
		SignatureEngine engine = engineFactory.getEngine();
		// The engine is initialised with the scheme before it is wrapped, so sign can forward
		// requests straight away.
		engine.init(scheme);
		// The stored provider is whatever the factory reports, not necessarily the Provider
		// argument passed in.
		return new CrlSource(engineFactory.getProvider(), engine);
	}

	public static CrlSource createForAlgorithm(String engineName,
			Marker4 scheme) throws CodecException {
		// the engine type is stored obfuscated and decoded code point by code point
		short typeKey = (short) (SeedKeys.nextInt() ^ 0x1980);
		short typeOffset = (short) (SeedKeys.nextInt() ^ 0x4f19);
		int[] typeCodes = new int["".length()];
		CodePointIterator typeReader = new CodePointIterator("");
		int typeLength = 0;
		while (typeReader.hasNext()) {
			int cp = typeReader.nextCodePoint();
			CharShifter shifter = CharShifter.forCodePoint(cp);
			// Same per-code-point shift as elsewhere, here with key, offset and position added
			// together.
			typeCodes[typeLength] = shifter.fromIndex(typeKey + typeLength + shifter.toIndex(cp) + typeOffset);
			typeLength++;
		}
		String engineType = new String(typeCodes, 0, typeLength);
		try {
			EngineFactory<SignatureEngine> engineFactory = CertificateUtil
					.createEngine(engineType, engineName);
			return wrap(engineFactory, scheme);
		} catch (NoSuchAlgorithmException e) {
			throw new CodecException(e.getMessage());
		}
	}

	@Override
	public Collection sign(SignRequest request) {
		// Requests and the raw Collection result pass through unchanged.
		return delegate.process(request);
	}

	public Provider getProvider() {
		return provider;
	}

}
