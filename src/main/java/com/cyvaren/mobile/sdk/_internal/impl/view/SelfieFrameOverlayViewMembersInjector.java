/*
 * Fills the frameHost field of an existing SelfieFrameOverlayView. injectMembers casts its
 * argument and calls injectFrameHost, which takes one value from the provider and stores it
 * through the static setFrameHost. The factory calls setFrameHost directly for the views it
 * constructs.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import core.FieldInjector;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;

public final class SelfieFrameOverlayViewMembersInjector implements FieldInjector
{
	private final Provider2<OverlayFrameHost> frameHost_Provider;

	public SelfieFrameOverlayViewMembersInjector(Provider2<OverlayFrameHost> frameHost)
	{
		this.frameHost_Provider = frameHost;
	}

	@Override
	public void injectMembers(Object instance)
	{
		injectFrameHost((SelfieFrameOverlayView) instance);
	}

	public static FieldInjector<SelfieFrameOverlayView> create(Provider2<OverlayFrameHost> frameHost)
	{
		return new SelfieFrameOverlayViewMembersInjector(frameHost);
	}

	public void injectFrameHost(SelfieFrameOverlayView instance)
	{
		setFrameHost(instance, frameHost_Provider.get());
	}

	public static void setFrameHost(SelfieFrameOverlayView instance, OverlayFrameHost frameHost)
	{
		instance.frameHost = frameHost;
	}

}
