/*
 * Provider that builds an IdAcquisitionEngine from a Context, a ConfigStore and a
 * DocumentExtractor2. Each comes from its own provider when createEngine runs, so every get call
 * yields a new engine.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentExtractor2;
import com.cyvaren.mobile.sdk.config.ConfigStore;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class IdEngineFactory implements ObjectProvider {
	private final Provider2<Context> contextProvider;

	private final Provider2<ConfigStore> configProvider;

	private final Provider2<DocumentExtractor2> extractorFactoryProvider;

	@Override
	public Object get() {
		return createEngine();
	}

	public IdEngineFactory(Provider2<Context> provider, Provider2<ConfigStore> provider2, Provider2<DocumentExtractor2> provider3) {
		this.contextProvider = provider;
		this.configProvider = provider2;
		this.extractorFactoryProvider = provider3;
	}

	public IdAcquisitionEngine createEngine() {
		return new IdAcquisitionEngine(this.contextProvider.get(), this.configProvider.get(), this.extractorFactoryProvider.get());
	}

	/**
	 * Only stores the three providers. None of them is queried until createEngine or get is
	 * called.
	 */
	public static IdEngineFactory provide(Provider2<Context> provider, Provider2<ConfigStore> provider2, Provider2<DocumentExtractor2> provider3) {
		return new IdEngineFactory(provider, provider2, provider3);
	}

	/**
	 * Builds the engine directly from instances the caller already holds, without any provider.
	 */
	public static IdAcquisitionEngine create(Context context, ConfigStore configStore, DocumentExtractor2 documentExtractor2) {
		return new IdAcquisitionEngine(context, configStore, documentExtractor2);
	}
}
