package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

/**
 * Calls the KTA server's services.
 */
public interface KtaCaller {
}
