/*
 * Builds CaptureMessagesFrameView instances for the dependency container. Each call to get or
 * createCaptureMessagesFrameView constructs a new view from the Context the provider returns at
 * that moment.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class CaptureMessagesFrameViewFactory implements ObjectProvider
{
	private final Provider2<Context> context_Provider;

	@Override
	public Object get()
	{
		return createCaptureMessagesFrameView();
	}

	public CaptureMessagesFrameViewFactory(Provider2<Context> _context)
	{
		this.context_Provider = _context;
	}

	public CaptureMessagesFrameView createCaptureMessagesFrameView()
	{
		return new CaptureMessagesFrameView(context_Provider.get());
	}

	public static CaptureMessagesFrameViewFactory create(Provider2<Context> _context)
	{
		return new CaptureMessagesFrameViewFactory(_context);
	}

}
