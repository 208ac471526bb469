package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

/**
 * Gives the KTA session that extraction jobs run in (null for the server's default session).
 */
public interface IKtaSessionIdProviderFactory {

    String getSessionId();
}
