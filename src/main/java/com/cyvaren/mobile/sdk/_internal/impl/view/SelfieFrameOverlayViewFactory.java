/*
 * Creates SelfieFrameOverlayView instances for the dependency container.
 * createSelfieFrameOverlayView builds the view from the provided Context, then sets its frameHost
 * field from the second provider before returning it. Because frameHost is set right after
 * construction, it is in place before the view can be laid out, which the view's geometry code
 * needs.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;

public final class SelfieFrameOverlayViewFactory implements ObjectProvider
{
	private final Provider2<Context> context_Provider;

	private final Provider2<OverlayFrameHost> frameHost_Provider;

	@Override
	public Object get()
	{
		return createSelfieFrameOverlayView();
	}

	public SelfieFrameOverlayViewFactory(Provider2<Context> _context, Provider2<OverlayFrameHost> frameHost)
	{
		this.context_Provider = _context;
		this.frameHost_Provider = frameHost;
	}

	public SelfieFrameOverlayView createSelfieFrameOverlayView()
	{
		SelfieFrameOverlayView instance = newOverlayView(context_Provider.get());
		SelfieFrameOverlayViewMembersInjector.setFrameHost(instance, frameHost_Provider.get());
		return instance;
	}

	public static SelfieFrameOverlayViewFactory create(Provider2<Context> _context, Provider2<OverlayFrameHost> frameHost)
	{
		return new SelfieFrameOverlayViewFactory(_context, frameHost);
	}

	/**
	 * Builds a view with frameHost still null; callers of this method alone must set it before the
	 * view gets a size.
	 */
	public static SelfieFrameOverlayView newOverlayView(Context context)
	{
		return new SelfieFrameOverlayView(context);
	}

}
