/*
 * Supplies the KTA URI string by asking CheckCaptureModule.getUriKta each time get() runs and
 * checking the result against null. The static proxy does the same for callers holding the module
 * directly.
 */
package com.cyvaren.mobile.sdk.capture.check;

import app.core.ObjectProvider;
import app.core.Preconditions;

public final class CheckCaptureModule_GetUriKtaFactory implements ObjectProvider<String> {
    private final CheckCaptureModule module;

    public CheckCaptureModule_GetUriKtaFactory(CheckCaptureModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // Nothing is stored, so a change in the module's URI is seen on the next call.
        return Preconditions.checkNotNull(this.module.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CheckCaptureModule_GetUriKtaFactory create(CheckCaptureModule module) {
        return new CheckCaptureModule_GetUriKtaFactory(module);
    }

    public static String proxyGetUriKta(CheckCaptureModule module) {
        return Preconditions.checkNotNull(module.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
