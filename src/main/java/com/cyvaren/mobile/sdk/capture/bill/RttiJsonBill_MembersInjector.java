/*
 * Does for RttiJsonBill what the KtaJsonBill injector does: it assigns the jsonExactionHelper
 * field of an already built object, either from the stored provider or from a value passed to the
 * static method.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import core.FieldInjector;
import core.ValueProvider;

public final class RttiJsonBill_MembersInjector implements FieldInjector<RttiJsonBill> {
	private final ValueProvider<IJsonExactionHelper> jsonExactionHelper;

	public RttiJsonBill_MembersInjector(ValueProvider<IJsonExactionHelper> jsonExactionHelper) {
		this.jsonExactionHelper = jsonExactionHelper;
	}

	public static FieldInjector<RttiJsonBill> create(ValueProvider<IJsonExactionHelper> jsonExactionHelper) {
		return new RttiJsonBill_MembersInjector(jsonExactionHelper);
	}

	@Override
	public void injectMembers(RttiJsonBill instance) {
		inject_jsonExactionHelper(instance, jsonExactionHelper.get());
	}

	public static void inject_jsonExactionHelper(RttiJsonBill instance, IJsonExactionHelper jsonExactionHelper) {
		// Direct field assignment needs the field to be non-private and in this package; a null
		// value is stored as given, with no check.
		instance.jsonExactionHelper = jsonExactionHelper;
	}
}
