/*
 * Fills the parameters field of an already created BillWorkflowActivity from an IParameters
 * provider, reading the provider once per injectMembers call.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import core.FieldInjector;
import core.ValueProvider;

public final class BillWorkflowActivity_MembersInjector implements FieldInjector<BillWorkflowActivity> {
	private final ValueProvider<IParameters> parameters;

	public BillWorkflowActivity_MembersInjector(ValueProvider<IParameters> parameters) {
		this.parameters = parameters;
	}

	public static FieldInjector<BillWorkflowActivity> create(ValueProvider<IParameters> parameters) {
		return new BillWorkflowActivity_MembersInjector(parameters);
	}

	@Override
	public void injectMembers(BillWorkflowActivity instance) {
		inject_parameters(instance, parameters.get());
	}

	/**
	 * Assigns the field directly, so the field must stay visible to this package; a later call
	 * overwrites any earlier value.
	 */
	public static void inject_parameters(BillWorkflowActivity instance, IParameters parameters) {
		instance.parameters = parameters;
	}
}
