/*
 * Passes the context's extracted fields to the injected FieldStore under the License label. Which
 * fields change is decided entirely by FieldStore.nameFields.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.mobile.sdk.fields.FieldStore;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import javax.inject.Inject;

/**
 * Holds no state apart from the store, so it is repeatable whenever the pipeline calls process.
 */
public class LicenseFieldNamer extends ExtractionStep
{
	private final FieldStore fieldStore;

	@Inject
	public LicenseFieldNamer(FieldStore fieldStore)
	{
		this.fieldStore = fieldStore;
	}

	@Override
	public void process(ExtractionContext context)
	{
		List<DataField> fields = context.getFields();
		fieldStore.nameFields("License", fields);
	}
}
