package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import javax.inject.Inject;

/**
 * The KTA session the app has logged in to, null until it sets one.
 */
public class KtaSessionIdProviderFactoryImpl implements IKtaSessionIdProviderFactory {

    private static volatile String sessionId;

    @Inject
    public KtaSessionIdProviderFactoryImpl() {
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }
}
