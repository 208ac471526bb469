package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import javax.inject.Inject;

/**
 * The KTA caller the module binds.
 */
public class KtaServiceCaller implements KtaCaller {

    @Inject
    public KtaServiceCaller() {
    }
}
