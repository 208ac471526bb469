/*
 * Builds ProgressOverlayView instances for the dependency container. Each call to get or
 * createProgressOverlayView constructs a new, initially hidden overlay from the Context the
 * provider returns at that moment.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class ProgressOverlayViewFactory implements ObjectProvider
{
	private final Provider2<Context> context_Provider;

	@Override
	public Object get()
	{
		return createProgressOverlayView();
	}

	public ProgressOverlayViewFactory(Provider2<Context> _context)
	{
		this.context_Provider = _context;
	}

	public ProgressOverlayView createProgressOverlayView()
	{
		return new ProgressOverlayView(context_Provider.get());
	}

	public static ProgressOverlayViewFactory create(Provider2<Context> _context)
	{
		return new ProgressOverlayViewFactory(_context);
	}

}
