/*
 * Singleton provider whose get and createInstance calls each build a new DateFormatter.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;

public final class DateFormatterFactory implements ObjectProvider {

	/**
	 * The JVM initializes this holder, and so creates the single factory, only when getInstance
	 * first reads INSTANCE.
	 */
	private static final class InstanceHolder {
		private static final DateFormatterFactory INSTANCE = new DateFormatterFactory();

		private InstanceHolder() {
		}
	}

	@Override
	public Object get() {
		return createInstance();
	}

	public DateFormatter createInstance() {
		return newDateFormatter();
	}

	public static DateFormatterFactory getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public static DateFormatter newDateFormatter() {
		return new DateFormatter();
	}
}
