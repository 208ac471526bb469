/*
 * Creates SelfieOverlayView instances for the dependency container from four providers.
 * createSelfieOverlayView constructs the view from the current Context. It then assigns the selfie
 * frame, capture-messages frame and circle animation fields through the static setters of
 * SelfieOverlayViewMembersInjector, so all three are assigned before any caller sees the view.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.SelfieFrameView;

public final class SelfieOverlayViewFactory implements ObjectProvider
{
  private final Provider2<Context> context_Provider;
  private final Provider2<SelfieFrameView> selfieFrameProvider;
  private final Provider2<CaptureMessagesFrame> captureMessagesProvider;
  private final Provider2<CircleAnimationView> circleProvider;

  /**
   * Satisfies the untyped ObjectProvider interface by delegating to createSelfieOverlayView, so
   * each call yields a new view.
   */
  @Override
  public Object get()
  {
    return createSelfieOverlayView();
  }

  public SelfieOverlayViewFactory(Provider2<Context> contextProvider,
                             Provider2<SelfieFrameView> selfieFrameProvider,
                             Provider2<CaptureMessagesFrame> captureMessagesProvider,
                             Provider2<CircleAnimationView> circleProvider)
  {
    this.context_Provider = contextProvider;
    this.selfieFrameProvider = selfieFrameProvider;
    this.captureMessagesProvider = captureMessagesProvider;
    this.circleProvider = circleProvider;
  }

  /**
   * Each call asks every provider once, so whether views share these parts depends on what the
   * providers return.
   */
  public SelfieOverlayView createSelfieOverlayView()
  {
    SelfieOverlayView instance = newOverlayView(
      context_Provider.get()
    );

    SelfieOverlayViewMembersInjector.setSelfieFrameView(instance, selfieFrameProvider.get());
    SelfieOverlayViewMembersInjector.setCaptureMessagesFrame(instance, captureMessagesProvider.get());
    SelfieOverlayViewMembersInjector.setCircleAnimationView(instance, circleProvider.get());
    return instance;
  }

  public static SelfieOverlayViewFactory create(Provider2<Context> contextProvider,
                                                Provider2<SelfieFrameView> selfieFrameProvider,
                                                Provider2<CaptureMessagesFrame> captureMessagesProvider,
                                                Provider2<CircleAnimationView> circleProvider)
  {
    return new SelfieOverlayViewFactory(contextProvider, selfieFrameProvider, captureMessagesProvider, circleProvider);
  }

  /**
   * Builds the view with no field injection; callers that use only this method must set the three
   * fields themselves, for example through the members injector.
   */
  public static SelfieOverlayView newOverlayView(Context context)
  {
    return new SelfieOverlayView(
      context
    );
  }

}
