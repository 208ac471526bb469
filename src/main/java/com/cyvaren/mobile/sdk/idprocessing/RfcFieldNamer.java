/*
 * Passes the context's extracted fields to the injected FieldStore under the RFC label. How fields
 * are named is decided by FieldStore.nameFields.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.mobile.sdk.fields.FieldStore;
import com.cyvaren.mobile.sdk.context.ExtractionContext;

import javax.inject.Inject;

public class RfcFieldNamer extends ExtractionStep
{
	private final FieldStore fieldStore;

	@Inject
	public RfcFieldNamer(FieldStore fieldStore)
	{
		this.fieldStore = fieldStore;
	}

	@Override
	public void process(ExtractionContext context)
	{
		// The field list goes straight from the context to the store, with no null check.
		fieldStore.nameFields("RFC", context.getFields());
	}
}
