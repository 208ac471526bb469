/*
 * Supplies new ImageReader objects through ObjectProvider, with getInstance returning one shared
 * factory.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import app.core.ObjectProvider;

public final class DefaultComponentFactory implements ObjectProvider {

	public ImageReader create() {
		return new ImageReader();
	}

	@Override
	public Object get() {
		return create();
	}

	public static DefaultComponentFactory getInstance() {
		return instance;
	}

	private static final DefaultComponentFactory instance = new DefaultComponentFactory();
}
