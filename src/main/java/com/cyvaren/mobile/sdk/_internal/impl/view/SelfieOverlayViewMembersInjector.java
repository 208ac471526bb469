/*
 * Assigns the three collaborator fields of an existing SelfieOverlayView. injectMembers casts its
 * argument, throwing ClassCastException for anything else, and calls injectFields. injectFields
 * takes one value from each provider and stores it through the static setters, in the order selfie
 * frame, capture-messages frame, circle animation view. SelfieOverlayViewFactory calls the same
 * static setters for the views it builds, so both paths write the same fields.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import core.FieldInjector;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.SelfieFrameView;

public final class SelfieOverlayViewMembersInjector implements FieldInjector {
  private final Provider2<SelfieFrameView> selfieFrameProvider;
  private final Provider2<CaptureMessagesFrame> captureMessagesProvider;
  private final Provider2<CircleAnimationView> circleProvider;

  public SelfieOverlayViewMembersInjector(
    Provider2<SelfieFrameView> selfieFrameProvider,
    Provider2<CaptureMessagesFrame> captureMessagesProvider,
    Provider2<CircleAnimationView> circleProvider) {
    this.selfieFrameProvider = selfieFrameProvider;
    this.captureMessagesProvider = captureMessagesProvider;
    this.circleProvider = circleProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    injectFields((SelfieOverlayView) instance);
  }

  public static FieldInjector<SelfieOverlayView> create(
    Provider2<SelfieFrameView> selfieFrameProvider,
    Provider2<CaptureMessagesFrame> captureMessagesProvider,
    Provider2<CircleAnimationView> circleProvider) {
    return new SelfieOverlayViewMembersInjector(selfieFrameProvider, captureMessagesProvider, circleProvider);
  }

  /**
   * Each provider is queried once per call, so injecting the same view twice replaces all three
   * fields with whatever the providers return at that time.
   */
  public void injectFields(SelfieOverlayView instance) {
    setSelfieFrameView(instance, selfieFrameProvider.get());
    setCaptureMessagesFrame(instance, captureMessagesProvider.get());
    setCircleAnimationView(instance, circleProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument clears it.
   */
  public static void setSelfieFrameView(SelfieOverlayView instance, SelfieFrameView selfieFrameView) {
    instance._selfieOverlayFrameView = selfieFrameView;
  }

  public static void setCaptureMessagesFrame(SelfieOverlayView instance, CaptureMessagesFrame captureMessagesFrameView) {
    instance._captureMessagesFrameView = captureMessagesFrameView;
  }

  public static void setCircleAnimationView(SelfieOverlayView instance, CircleAnimationView circleAnimationView) {
    instance._circleAnimationView = circleAnimationView;
  }
}
