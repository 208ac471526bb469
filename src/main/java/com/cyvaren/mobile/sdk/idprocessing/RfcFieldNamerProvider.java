/*
 * Builds RfcFieldNamer instances on demand. Each get or createNamer call creates a new namer and
 * fetches the FieldStore from the supplied Provider2 at that moment, not when the provider is
 * built.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk.fields.FieldStore;

public final class RfcFieldNamerProvider implements ObjectProvider
{
	private final Provider2<FieldStore> fieldStoreProvider;

	@Override
	public Object get()
	{
		return createNamer();
	}

	public RfcFieldNamerProvider(Provider2<FieldStore> fieldStoreProvider)
	{
		this.fieldStoreProvider = fieldStoreProvider;
	}

	public RfcFieldNamer createNamer()
	{
		return new RfcFieldNamer(fieldStoreProvider.get());
	}

	public static RfcFieldNamerProvider of(Provider2<FieldStore> fieldStoreProvider)
	{
		return new RfcFieldNamerProvider(fieldStoreProvider);
	}
}
