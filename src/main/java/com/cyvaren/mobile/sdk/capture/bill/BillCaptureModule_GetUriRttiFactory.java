/*
 * Supplies the RTTI URI string from BillCaptureModule.getUriRtti. It needs only the module and
 * refuses a null value.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import app.core.ObjectProvider;
import app.core.Preconditions;

public final class BillCaptureModule_GetUriRttiFactory implements ObjectProvider<String> {
    private final BillCaptureModule module;

    public BillCaptureModule_GetUriRttiFactory(BillCaptureModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // The module is called again on each get() because nothing is cached; a null result fails
        // checkNotNull.
        return Preconditions.checkNotNull(this.module.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BillCaptureModule_GetUriRttiFactory create(BillCaptureModule module) {
        return new BillCaptureModule_GetUriRttiFactory(module);
    }

    public static String proxyGetUriRtti(BillCaptureModule instance) {
        return Preconditions.checkNotNull(instance.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
