/*
 * Sets MessageView's four public injected fields (ticker, frame host, announcer and orientation
 * helper) from providers. injectMembers casts its argument to MessageView, so any other type fails
 * with a ClassCastException. injectFields then fetches one value per provider on each call and
 * assigns it through the static setters, which MessageViewFactory also calls directly. None of the
 * setters checks for null.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import core.FieldInjector;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.capture.ViewAnnouncer;
import com.cyvaren.mobile.sdk._internal.view.FrameTicker;
import com.cyvaren.mobile.sdk._internal.view.OrientationLayoutHelper;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;

public final class MessageViewMembersInjector implements FieldInjector {
    private final Provider2<FrameTicker> tickerProvider;
    private final Provider2<OverlayFrameHost> layoutConfigProvider;
    private final Provider2<ViewAnnouncer> accessibilityProvider;
    private final Provider2<OrientationLayoutHelper> drawerProvider;

    @Override
    public void injectMembers(Object instance) {
        this.injectFields((MessageView) instance);
    }

    public MessageViewMembersInjector(Provider2<FrameTicker> tickerProvider, Provider2<OverlayFrameHost> layoutConfigProvider,
                                      Provider2<ViewAnnouncer> accessibilityProvider, Provider2<OrientationLayoutHelper> drawerProvider) {
        this.tickerProvider = tickerProvider;
        this.layoutConfigProvider = layoutConfigProvider;
        this.accessibilityProvider = accessibilityProvider;
        this.drawerProvider = drawerProvider;
    }

    public static FieldInjector<MessageView> create(Provider2<FrameTicker> tickerProvider, Provider2<OverlayFrameHost> layoutConfigProvider,
                                                    Provider2<ViewAnnouncer> accessibilityProvider, Provider2<OrientationLayoutHelper> drawerProvider) {
        return new MessageViewMembersInjector(tickerProvider, layoutConfigProvider, accessibilityProvider, drawerProvider);
    }

    public void injectFields(MessageView messageView) {
        // Each provider's get is called once per injection, so whether views share instances
        // depends on the providers.
        setTicker(messageView, this.tickerProvider.get());
        setLayoutConfig(messageView, this.layoutConfigProvider.get());
        setAccessibility(messageView, this.accessibilityProvider.get());
        setDrawer(messageView, this.drawerProvider.get());
    }

    public static void setLayoutConfig(MessageView messageView, OverlayFrameHost layoutConfig) {
        messageView.layoutConfig = layoutConfig;
    }

    public static void setAccessibility(MessageView messageView, ViewAnnouncer accessibility) {
        messageView.accessibility = accessibility;
    }

    public static void setTicker(MessageView messageView, FrameTicker ticker) {
        messageView.ticker = ticker;
    }

    public static void setDrawer(MessageView messageView, OrientationLayoutHelper drawer) {
        messageView.drawer = drawer;
    }
}
