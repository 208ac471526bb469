/*
 * Sets the bus field of a BoundingBoxOverlayView from a provider. injectMembers casts its argument
 * and calls injectBus, which fetches one value from the provider and stores it through the static
 * setBus; callers can also use setBus directly.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.IBus;

import core.FieldInjector;
import app.core.Provider2;

public final class BoundingBoxOverlayViewMembersInjector implements FieldInjector
{
	private final Provider2<IBus> bus_Provider;

	public BoundingBoxOverlayViewMembersInjector(Provider2<IBus> _bus)
	{
		this.bus_Provider = _bus;
	}

	@Override
	public void injectMembers(Object instance)
	{
		// The cast throws ClassCastException for anything that is not a BoundingBoxOverlayView.
		injectBus((BoundingBoxOverlayView) instance);
	}

	public static FieldInjector<BoundingBoxOverlayView> create(Provider2<IBus> _bus)
	{
		return new BoundingBoxOverlayViewMembersInjector(_bus);
	}

	public void injectBus(BoundingBoxOverlayView instance)
	{
		setBus(instance, bus_Provider.get());
	}

	public static void setBus(BoundingBoxOverlayView instance, IBus _bus)
	{
		instance._bus = _bus;
	}

}
