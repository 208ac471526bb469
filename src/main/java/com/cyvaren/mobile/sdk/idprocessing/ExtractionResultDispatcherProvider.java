/*
 * Builds ExtractionResultDispatcher instances for the container. Each get or createDispatcher call
 * creates a new dispatcher and fetches a ClassIdParser from the supplied Provider2 at that moment.
 * Consequently each dispatcher also gets its own cancel exception instance.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk.project.ClassIdParser;

public final class ExtractionResultDispatcherProvider implements ObjectProvider
{
	private final Provider2<ClassIdParser> resultFormatterProvider;

	@Override
	public Object get()
	{
		return createDispatcher();
	}

	public ExtractionResultDispatcherProvider(Provider2<ClassIdParser> resultFormatterProvider)
	{
		this.resultFormatterProvider = resultFormatterProvider;
	}

	public ExtractionResultDispatcher createDispatcher()
	{
		return new ExtractionResultDispatcher(resultFormatterProvider.get());
	}

	public static ExtractionResultDispatcherProvider of(Provider2<ClassIdParser> resultFormatterProvider)
	{
		return new ExtractionResultDispatcherProvider(resultFormatterProvider);
	}
}
