/*
 * Builds IdNumberFieldNamer instances on demand. Each get or createNamer call creates a new namer
 * and fetches the FieldStore from the supplied Provider2 at that time, not when the provider
 * itself is built.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk.fields.FieldStore;

public final class IdNumberFieldNamerProvider implements ObjectProvider
{
	private final Provider2<FieldStore> fieldStoreProvider;

	@Override
	public Object get()
	{
		return createNamer();
	}

	public IdNumberFieldNamerProvider(Provider2<FieldStore> fieldStoreProvider)
	{
		this.fieldStoreProvider = fieldStoreProvider;
	}

	public IdNumberFieldNamer createNamer()
	{
		return new IdNumberFieldNamer(fieldStoreProvider.get());
	}

	public static IdNumberFieldNamerProvider of(Provider2<FieldStore> fieldStoreProvider)
	{
		return new IdNumberFieldNamerProvider(fieldStoreProvider);
	}
}
