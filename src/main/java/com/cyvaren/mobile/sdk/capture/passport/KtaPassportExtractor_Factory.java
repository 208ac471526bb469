/*
 * Builds KtaPassportExtractor objects from two providers, one for a session-id provider factory
 * and one for image-to-byte-array conversion. The providers are only stored at construction and
 * are queried inside get, so dependencies are fetched each time get runs, not when the factory is
 * built.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class KtaPassportExtractor_Factory implements ObjectProvider<KtaPassportExtractor> {
	private final Provider2<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider;
	private final Provider2<IImageToByteArray> imageToByteArrayProvider;

	public KtaPassportExtractor_Factory(
			Provider2<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider, Provider2<IImageToByteArray> imageToByteArrayProvider) {
		this.sessionIdProviderFactoryProvider = sessionIdProviderFactoryProvider;
		this.imageToByteArrayProvider = imageToByteArrayProvider;
	}

	@Override
	public KtaPassportExtractor get() {
		// Argument order must match the KtaPassportExtractor constructor: session-id factory
		// first, then the image converter.
		return new KtaPassportExtractor(sessionIdProviderFactoryProvider.get(), imageToByteArrayProvider.get());
	}

	public static KtaPassportExtractor_Factory create(
			Provider2<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider, Provider2<IImageToByteArray> imageToByteArrayProvider) {
		return new KtaPassportExtractor_Factory(sessionIdProviderFactoryProvider, imageToByteArrayProvider);
	}
}
