/*
 * Builds LicenseFieldNamer instances. Each get or createNamer call creates a new namer and pulls
 * the FieldStore from the supplied Provider2 at creation time, so a provider may hand out
 * different stores per namer.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk.fields.FieldStore;

public final class LicenseFieldNamerProvider implements ObjectProvider
{
	private final Provider2<FieldStore> fieldStoreProvider;

	@Override
	public Object get()
	{
		return createNamer();
	}

	public LicenseFieldNamerProvider(Provider2<FieldStore> fieldStoreProvider)
	{
		this.fieldStoreProvider = fieldStoreProvider;
	}

	public LicenseFieldNamer createNamer()
	{
		return new LicenseFieldNamer(fieldStoreProvider.get());
	}

	public static LicenseFieldNamerProvider of(Provider2<FieldStore> fieldStoreProvider)
	{
		return new LicenseFieldNamerProvider(fieldStoreProvider);
	}
}
