/*
 * Builds CaptureController instances in two steps. Context and bus go through the constructor,
 * then view, capture state and glare remover are written by the setters of
 * CaptureControllerMembersInjector. Every provide or get call creates a new controller and asks
 * all five providers again, so nothing is cached here. createController uses only the constructor
 * arguments and leaves the other three fields unset.
 */
package com.cyvaren.mobile.sdk.capture;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.IGlareRemover;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState2;
import com.cyvaren.mobile.sdk._internal.impl.view.CaptureView;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class CaptureControllerProvider implements ObjectProvider {
    private final Provider2<Context> contextProvider;
    private final Provider2<IBus> busProvider;
    private final Provider2<CaptureView> viewProvider;
    private final Provider2<CaptureState2> captureStateProvider;
    private final Provider2<IGlareRemover> glareRemoverProvider;

    public CaptureControllerProvider(Provider2<Context> contextProvider, Provider2<IBus> busProvider, Provider2<CaptureView> viewProvider, Provider2<CaptureState2> captureStateProvider, Provider2<IGlareRemover> glareRemoverProvider) {
        this.contextProvider = contextProvider;
        this.busProvider = busProvider;
        this.viewProvider = viewProvider;
        this.captureStateProvider = captureStateProvider;
        this.glareRemoverProvider = glareRemoverProvider;
    }

    public CaptureController provide() {
        // Constructor arguments are resolved first and the three setters run only after the object
        // exists. While the constructor runs, view, capture state and glare remover still hold
        // their default values.
        CaptureController controller = new CaptureController(
                contextProvider.get(),
                busProvider.get());
        CaptureControllerMembersInjector.setView(controller, viewProvider.get());
        CaptureControllerMembersInjector.setCaptureState(controller, captureStateProvider.get());
        CaptureControllerMembersInjector.setGlareRemover(controller, glareRemoverProvider.get());
        return controller;
    }


    @Override
    public Object get() {
        return provide();
    }

    public static CaptureControllerProvider create(Provider2<Context> contextProvider, Provider2<IBus> busProvider, Provider2<CaptureView> viewProvider, Provider2<CaptureState2> captureStateProvider, Provider2<IGlareRemover> glareRemoverProvider) {
        return new CaptureControllerProvider(contextProvider, busProvider, viewProvider, captureStateProvider, glareRemoverProvider);
    }

    /**
     * Unlike provide, this leaves view, capture state and glare remover unset. A caller that needs
     * them has to set them, for example with CaptureControllerMembersInjector.
     */
    public static CaptureController createController(Context context, IBus bus) {
        return new CaptureController(context, bus);
    }
}
