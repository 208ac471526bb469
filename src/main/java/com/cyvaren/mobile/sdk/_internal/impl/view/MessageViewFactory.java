/*
 * Builds MessageView instances for the injection framework. get and createView make a view from
 * the provided Context, then fill its four injected fields through MessageViewMembersInjector's
 * static setters, fetching each dependency from its provider on every call. The static create
 * wraps the five providers, and newInstance constructs a view without setting any fields.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.capture.ViewAnnouncer;
import com.cyvaren.mobile.sdk._internal.view.FrameTicker;
import com.cyvaren.mobile.sdk._internal.view.OrientationLayoutHelper;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;

public final class MessageViewFactory implements ObjectProvider {
    private final Provider2<Context> contextProvider;
    private final Provider2<FrameTicker> tickerProvider;
    private final Provider2<OverlayFrameHost> layoutConfigProvider;
    private final Provider2<ViewAnnouncer> accessibilityProvider;
    private final Provider2<OrientationLayoutHelper> drawerProvider;

    @Override
    public Object get() {
        return this.createView();
    }

    public MessageViewFactory(Provider2<Context> contextProvider, Provider2<FrameTicker> tickerProvider,
                              Provider2<OverlayFrameHost> layoutConfigProvider, Provider2<ViewAnnouncer> accessibilityProvider,
                              Provider2<OrientationLayoutHelper> drawerProvider) {
        this.contextProvider = contextProvider;
        this.tickerProvider = tickerProvider;
        this.layoutConfigProvider = layoutConfigProvider;
        this.accessibilityProvider = accessibilityProvider;
        this.drawerProvider = drawerProvider;
    }

    public MessageView createView() {
        // The constructor takes only the Context and the other dependencies are set afterwards, so
        // the view is complete only when this method returns.
        MessageView messageView = new MessageView(contextProvider.get());
        MessageViewMembersInjector.setTicker(messageView, this.tickerProvider.get());
        MessageViewMembersInjector.setLayoutConfig(messageView, this.layoutConfigProvider.get());
        MessageViewMembersInjector.setAccessibility(messageView, this.accessibilityProvider.get());
        MessageViewMembersInjector.setDrawer(messageView, this.drawerProvider.get());
        return messageView;
    }

    public static MessageViewFactory create(Provider2<Context> contextProvider, Provider2<FrameTicker> tickerProvider,
                                            Provider2<OverlayFrameHost> layoutConfigProvider, Provider2<ViewAnnouncer> accessibilityProvider,
                                            Provider2<OrientationLayoutHelper> drawerProvider) {
        return new MessageViewFactory(contextProvider, tickerProvider, layoutConfigProvider, accessibilityProvider, drawerProvider);
    }

    /**
     * The returned view has its ticker, drawer, announcer and frame host unset. They must be
     * injected before the view is attached, since onAttachedToWindow starts the ticker.
     */
    public static MessageView newInstance(Context context) {
        return new MessageView(context);
    }
}
