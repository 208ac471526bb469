package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewMembersInjection;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.FrameView;
import com.cyvaren.mobile.sdk._internal.view.GuideView;
import com.cyvaren.mobile.sdk._internal.view.OverlayView;
import com.cyvaren.mobile.sdk._internal.view.ProgressOverlay;

import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Builds a LicenseOverlayView from its context and six view providers. Each call to get creates a
 * new view and asks every provider again, so provider scoping decides whether injected views are
 * shared between instances.
 */
public final class LicenseOverlayView_Factory implements ObjectProvider<LicenseOverlayView> {
	/**
	 * Provides the context of the application or the activity.
	 */
	private final Provider2<Context> contextProvider;
	
	/**
	 * Instance of {@link com.cyvaren.mobile.sdk._internal.view.FrameView}.
	 */
	private final Provider2<FrameView> viewDependencyOne;
	
	/**
	 * Instance of {@link com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame}.
	 */
	private final Provider2<CaptureMessagesFrame> viewDependencyTwo;
	
	/**
	 * Instance of {@link com.cyvaren.mobile.sdk._internal.view.GuideView}.
	 */
	private final Provider2<GuideView> viewDependencyThree;
	
	/**
	 * Animation view.
	 */
	private final Provider2<CircleAnimationView> viewDependencyFour;
	
	/**
	 * View to show the progress to the user.
	 */
	private final Provider2<ProgressOverlay> viewDependencyFive;
	
	/**
	 * View that overlays the preview and its guides.
	 */
	private final Provider2<OverlayView> viewDependencySix;

	/**
	 *
	 * Instantiates a new license overlay view factory.
	 *
	 * @param contextProvider Provides the context of the application or the activity.
	 * @param aViewDependencyOne Instance of FrameView.
	 * @param aViewDependencyTwo Instance of CaptureMessagesFrame.
	 * @param aViewDependencyThree Instance of GuideView.
	 * @param aViewDependencyFour Instance of CircleAnimationView.
	 * @param aViewDependencyFive Instance of ProgressOverlay.
	 * @param aViewDependencySix Instance of OverlayView.
	 */
	public LicenseOverlayView_Factory(final Provider2<Context> contextProvider, final Provider2<FrameView> aViewDependencyOne, final Provider2<CaptureMessagesFrame> aViewDependencyTwo, final Provider2<GuideView> aViewDependencyThree, final Provider2<CircleAnimationView> aViewDependencyFour, final Provider2<ProgressOverlay> aViewDependencyFive, final Provider2<OverlayView> aViewDependencySix) {
		// Providers are stored without checks. A null provider only fails later, when get is
		// called.
		this.contextProvider = contextProvider;
		this.viewDependencyOne = aViewDependencyOne;
		this.viewDependencyTwo = aViewDependencyTwo;
		this.viewDependencyThree = aViewDependencyThree;
		this.viewDependencyFour = aViewDependencyFour;
		this.viewDependencyFive = aViewDependencyFive;
		this.viewDependencySix = aViewDependencySix;
	}

	/**
	 * Gets the instance of {@link com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView} with the dependencies injected.
	 * @see app.core.ObjectProvider#get()
	 * @return the instance of LicenseOverlayView with the dependencies injected.
	 */
	@Override
	public LicenseOverlayView get() {
		// The context is read before any injection, because the view cannot exist without it. The
		// six injections then run in a fixed order: FrameView, CaptureMessagesFrame, GuideView,
		// CircleAnimationView, ProgressOverlay, OverlayView.
		final LicenseOverlayView instance = new LicenseOverlayView(this.contextProvider.get());
		// This order is the same one used by LicenseOverlayView_MembersInjector. Keep the two in
		// step so factory-built and member-injected views end up configured the same way.
		ViewMembersInjection.inject(instance, this.viewDependencyOne.get());
		ViewMembersInjection.inject(instance, this.viewDependencyTwo.get());
		ViewMembersInjection.inject(instance, this.viewDependencyThree.get());
		ViewMembersInjection.inject(instance, this.viewDependencyFour.get());
		ViewMembersInjection.inject(instance, this.viewDependencyFive.get());
		ViewMembersInjection.inject(instance, this.viewDependencySix.get());
		// The view is returned only after all six injections. If any provider throws, no partly
		// injected view is handed out.
		return instance;
	}

	/**
	 * Creates a {@link com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView_Factory} factory.
	 *
	 * @param contextProvider Provides the context of the application or the activity.
	 * @param aViewDependencyOne Instance of FrameView.
	 * @param aViewDependencyTwo Instance of CaptureMessagesFrame.
	 * @param aViewDependencyThree Instance of GuideView.
	 *
	 * @return the LicenseOverlayView_Factory factory
	 */
	public static LicenseOverlayView_Factory create(final Provider2<Context> contextProvider, final Provider2<FrameView> aViewDependencyOne, final Provider2<CaptureMessagesFrame> aViewDependencyTwo, final Provider2<GuideView> aViewDependencyThree, final Provider2<CircleAnimationView> aViewDependencyFour, final Provider2<ProgressOverlay> aViewDependencyFive, final Provider2<OverlayView> aViewDependencySix) {
		// This is the same as calling the constructor. It exists so generated wiring code can
		// build the factory through a static method.
		return new LicenseOverlayView_Factory(
		    contextProvider,aViewDependencyOne, aViewDependencyTwo, aViewDependencyThree, aViewDependencyFour, aViewDependencyFive, aViewDependencySix
		);

	}

	/**
	 * Creates a new instance of {@link com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView} without the dependencies injected.
	 *
	 * @param context Provides the context of the application or the activity.
	 * @return the instance of LicenseOverlayView without the dependencies injected.
	 */
	public static LicenseOverlayView newLicenseOverlayView(final Context context) {
		// Nothing is injected here. The caller has to run LicenseOverlayView_MembersInjector or
		// inject the views itself before the overlay is used.
		return new LicenseOverlayView(context);

	}
}
