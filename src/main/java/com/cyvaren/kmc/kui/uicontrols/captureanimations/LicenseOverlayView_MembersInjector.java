package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewMembersInjection;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.FrameView;
import com.cyvaren.mobile.sdk._internal.view.GuideView;
import com.cyvaren.mobile.sdk._internal.view.OverlayView;
import com.cyvaren.mobile.sdk._internal.view.ProgressOverlay;

import core.MembersInjector;
import app.core.Provider2;

/**
 * Injects the six views into a LicenseOverlayView that already exists. This covers views created
 * outside LicenseOverlayView_Factory, such as ones inflated from a layout.
 */
public final class LicenseOverlayView_MembersInjector implements MembersInjector<LicenseOverlayView> {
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
	 * Instantiates a new license overlay view member injector setter.
	 *
	 * @param aViewDependencyOne Instance of FrameView.
	 * @param aViewDependencyTwo Instance of CaptureMessagesFrame.
	 * @param aViewDependencyThree Instance of GuideView.
	 * @param aViewDependencyFour Instance of CircleAnimationView.
	 * @param aViewDependencyFive Instance of ProgressOverlay.
	 * @param aViewDependencySix Instance of OverlayView.
	 */
	public LicenseOverlayView_MembersInjector(final Provider2<FrameView> aViewDependencyOne, final Provider2<CaptureMessagesFrame> aViewDependencyTwo, final Provider2<GuideView> aViewDependencyThree, final Provider2<CircleAnimationView> aViewDependencyFour, final Provider2<ProgressOverlay> aViewDependencyFive, final Provider2<OverlayView> aViewDependencySix) {
		// Providers are kept as given. A null provider is only noticed when injectMembers runs.
		this.viewDependencyOne = aViewDependencyOne;
		this.viewDependencyTwo = aViewDependencyTwo;
		this.viewDependencyThree = aViewDependencyThree;
		this.viewDependencyFour = aViewDependencyFour;
		this.viewDependencyFive = aViewDependencyFive;
		this.viewDependencySix = aViewDependencySix;
	}

	/**
	 * Creates a {@link com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView_MembersInjector} factory.
	 *
	 * @param aViewDependencyOne Instance of FrameView.
	 * @param aViewDependencyTwo Instance of CaptureMessagesFrame.
	 * @param aViewDependencyThree Instance of GuideView.
	 *
	 * @return the LicenseOverlayView_MembersInjector factory
	 */
	public static MembersInjector<LicenseOverlayView> create(final Provider2<FrameView> aViewDependencyOne, final Provider2<CaptureMessagesFrame> aViewDependencyTwo, final Provider2<GuideView> aViewDependencyThree, final Provider2<CircleAnimationView> aViewDependencyFour, final Provider2<ProgressOverlay> aViewDependencyFive, final Provider2<OverlayView> aViewDependencySix) {
		// This returns the MembersInjector interface type, so callers do not depend on this
		// concrete class.
		return new LicenseOverlayView_MembersInjector(
		     aViewDependencyOne, aViewDependencyTwo, aViewDependencyThree, aViewDependencyFour, aViewDependencyFive, aViewDependencySix
		);

	}

	/**
	 * Sets the {@link com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView} members.
	 *
	 * @param instance the {@link com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView}
	 */
	@Override
	public void injectMembers(final LicenseOverlayView instance) {
		// The injection order matches LicenseOverlayView_Factory.get. Each provider is asked again
		// on every call, so injecting the same instance twice may hand it different view objects.
		ViewMembersInjection.inject(instance, this.viewDependencyOne.get());
		ViewMembersInjection.inject(instance, this.viewDependencyTwo.get());
		ViewMembersInjection.inject(instance, this.viewDependencyThree.get());
		ViewMembersInjection.inject(instance, this.viewDependencyFour.get());
		ViewMembersInjection.inject(instance, this.viewDependencyFive.get());
		// Nothing here checks for a null instance. Each injection runs on whatever this method is
		// given.
		ViewMembersInjection.inject(instance, this.viewDependencySix.get());
	}
}
