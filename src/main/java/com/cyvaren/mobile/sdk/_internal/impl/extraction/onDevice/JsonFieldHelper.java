/*
 * Parses a JSON array of DataField objects in init and then looks fields up by exact name.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import core.JsonConverter;
import core.TypeHolder;

public class JsonFieldHelper implements IJsonExactionHelper {
	private List<DataField> dataFields;

	@Override
	public void init(String str) {
		this.dataFields = (List) new JsonConverter().fromJson(str, new TypeHolder<List<DataField>>() {
		}.getType());
	}

	/**
	 * Returns the first field whose name equals the argument, or null if none does. init must run
	 * first so that the list is set.
	 */
	@Override
	public Field<String> getString(String str) {
		for (DataField dataField : this.dataFields) {
			if (dataField.getName().equals(str)) {
				return dataField;
			}
		}
		return null;
	}
}
