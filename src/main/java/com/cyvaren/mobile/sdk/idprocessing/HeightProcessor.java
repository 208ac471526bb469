/*
 * For US-region documents, asks the FieldFilter to replace the "Height" entry in the context's
 * field list, using a mapper that runs the value through the formatter's formatMonthYear. Other
 * regions return without touching the list.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import android.text.TextUtils;

import com.cyvaren.mobile.sdk.fieldfilter.DateFormatterApi;
import com.cyvaren.mobile.sdk.fieldfilter.FieldFilter;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import javax.inject.Inject;

public class HeightProcessor extends ExtractionStep {

	private final FieldFilter dataSource;

	private final DateFormatterApi converter;

	@Inject
	public HeightProcessor(FieldFilter dataSource, DateFormatterApi converter) {
		this.dataSource = dataSource;
		this.converter = converter;
	}


	@Override
	public void process(ExtractionContext context) {
		if (!context.isRegion(IdRegion.US)) {
			return;
		}
		dataSource.replaceField(context.getFields(), "Height", new FieldFilter.FieldMapper() {
			@Override
			public DataField map(DataField f) {
				// Null fields and empty values go back unchanged, so this mapper never calls the
				// formatter with no text.
				if (f == null || TextUtils.isEmpty(f.getObject())) {
					return f;
				}
				// The replacement keeps the original name, confidence and location. Only the value
				// is reformatted.
				return new DataField(f.getName(),
						converter.formatMonthYear(f.getObject()), f.getConfidence(), f.getLocation());
			}
		});
	}
}
