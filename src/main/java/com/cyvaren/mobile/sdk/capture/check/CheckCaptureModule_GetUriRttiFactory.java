/*
 * Supplies the RTTI URI string from CheckCaptureModule.getUriRtti and checks the value against
 * null on every get(). The static proxy runs the same lookup for a caller holding the module.
 */
package com.cyvaren.mobile.sdk.capture.check;

import app.core.ObjectProvider;
import app.core.Preconditions;

public final class CheckCaptureModule_GetUriRttiFactory implements ObjectProvider<String> {
    private final CheckCaptureModule module;

    public CheckCaptureModule_GetUriRttiFactory(CheckCaptureModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // Each call reads the module again, so there is no stored copy to go stale.
        return Preconditions.checkNotNull(this.module.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CheckCaptureModule_GetUriRttiFactory create(CheckCaptureModule module) {
        return new CheckCaptureModule_GetUriRttiFactory(module);
    }

    public static String proxyGetUriRtti(CheckCaptureModule module) {
        return Preconditions.checkNotNull(module.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
