/*
 * Supplies new ViewInvalidator objects through ObjectProvider, with getInstance returning one
 * shared factory.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import app.core.ObjectProvider;

public final class ViewInvalidatorFactory implements ObjectProvider {

	public ViewInvalidator create() {
		return new ViewInvalidator();
	}

	@Override
	public Object get() {
		return create();
	}

	public static ViewInvalidatorFactory getInstance() {
		return instance;
	}

	private static final ViewInvalidatorFactory instance = new ViewInvalidatorFactory();
}
