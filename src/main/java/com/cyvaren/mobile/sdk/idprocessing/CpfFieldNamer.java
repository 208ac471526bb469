/*
 * Passes the context's extracted fields to the injected FieldStore under the CPF label. What
 * naming changes is decided entirely by FieldStore.nameFields.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.mobile.sdk.fields.FieldStore;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import javax.inject.Inject;

public class CpfFieldNamer extends ExtractionStep
{
	private static final String CPF_LABEL = "CPF";

	private final FieldStore fieldStore;

	@Inject
	public CpfFieldNamer(FieldStore fieldStore)
	{
		this.fieldStore = fieldStore;
	}

	@Override
	public void process(ExtractionContext context)
	{
		List<DataField> fields = context.getFields();
		// The field list is passed as is, without a null check, so the field store receives
		// exactly what the context holds.
		fieldStore.nameFields(CPF_LABEL, fields);
	}
}
