/*
 * Sets the jsonExactionHelper field of an existing KtaJsonBill, either from its stored provider
 * through injectMembers or from a given value through the static inject_jsonExactionHelper.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import core.FieldInjector;
import core.ValueProvider;

public final class KtaJsonBill_MembersInjector implements FieldInjector<KtaJsonBill> {
	private final ValueProvider<IJsonExactionHelper> jsonExactionHelper;

	public KtaJsonBill_MembersInjector(ValueProvider<IJsonExactionHelper> jsonExactionHelper) {
		this.jsonExactionHelper = jsonExactionHelper;
	}

	public static FieldInjector<KtaJsonBill> create(ValueProvider<IJsonExactionHelper> jsonExactionHelper) {
		return new KtaJsonBill_MembersInjector(jsonExactionHelper);
	}

	@Override
	public void injectMembers(KtaJsonBill instance) {
		// The provider is read on every call, so injecting the same instance twice replaces the
		// helper with whatever the provider returns the second time.
		inject_jsonExactionHelper(instance, jsonExactionHelper.get());
	}

	public static void inject_jsonExactionHelper(KtaJsonBill instance, IJsonExactionHelper jsonExactionHelper) {
		instance.jsonExactionHelper = jsonExactionHelper;
	}
}
