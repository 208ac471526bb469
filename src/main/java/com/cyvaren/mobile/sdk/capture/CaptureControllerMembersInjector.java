/*
 * Fills the view, capture-state and glare-remover fields of an already built CaptureController
 * from three providers. Each injection asks every provider for a value again and writes it
 * straight into the controller's fields through the static setters. CaptureControllerProvider
 * calls the same setters right after constructing a controller. injectMembers only casts its
 * argument and hands it to injectFields.
 */
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.kmc.ken.engines.IGlareRemover;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState2;
import com.cyvaren.mobile.sdk._internal.impl.view.CaptureView;

import app.core.MembersInjector;
import app.core.Provider2;

public final class CaptureControllerMembersInjector implements MembersInjector {
    private final Provider2<CaptureView> viewProvider;
    private final Provider2<CaptureState2> captureStateProvider;
    private final Provider2<IGlareRemover> glareRemoverProvider;

    public CaptureControllerMembersInjector(Provider2<CaptureView> viewProvider, Provider2<CaptureState2> captureStateProvider, Provider2<IGlareRemover> glareRemoverProvider) {
        this.viewProvider = viewProvider;
        this.captureStateProvider = captureStateProvider;
        this.glareRemoverProvider = glareRemoverProvider;
    }

    /**
     * Fields are written in a fixed order: view, capture state, then glare remover. Whether each
     * get returns a shared or a new object is up to the provider passed to the constructor.
     */
    public void injectFields(final CaptureController obj) {
        setView(obj,
                viewProvider.get());
        setCaptureState(obj,
                captureStateProvider.get());
        setGlareRemover(obj,
                glareRemoverProvider.get());
    }

    public static MembersInjector<CaptureController> create(Provider2<CaptureView> viewProvider, Provider2<CaptureState2> captureStateProvider, Provider2<IGlareRemover> glareRemoverProvider) {
        return new CaptureControllerMembersInjector(viewProvider, captureStateProvider, glareRemoverProvider);
    }

    @Override
    public void injectMembers(Object obj) {
        // An argument that is not a CaptureController fails here with ClassCastException before
        // any field is written.
        injectFields((CaptureController) obj);
    }

    public static void setView(CaptureController instance, CaptureView
            view) {
        instance.view = view;
    }

    public static void setCaptureState(CaptureController instance, CaptureState2
            captureState) {
        instance.captureState = captureState;
    }

    public static void setGlareRemover(CaptureController instance, IGlareRemover
            glareRemover) {
        instance.glareRemover = glareRemover;
    }
}
