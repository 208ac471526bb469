/*
 * Provider whose get and createInstance calls each build a new XmlDataFieldMerger, handing it the
 * FileResolver the injected provider returns at that moment.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.project.FileResolver;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class IdExtractorProviderFactory2 implements ObjectProvider {
	private final Provider2<FileResolver> storeProvider;

	@Override
	public Object get() {
		return createInstance();
	}

	public IdExtractorProviderFactory2(Provider2<FileResolver> provider) {
		this.storeProvider = provider;
	}

	public XmlDataFieldMerger createInstance() {
		return new XmlDataFieldMerger(this.storeProvider.get());
	}

	/**
	 * Only wraps the provider. No FileResolver is fetched here.
	 */
	public static IdExtractorProviderFactory2 create(Provider2<FileResolver> provider) {
		return new IdExtractorProviderFactory2(provider);
	}
}
