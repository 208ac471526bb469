/*
 * Supplies the KTA URI string from BillCaptureModule.getUriKta, with no inputs beyond the module,
 * and rejects a null value.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import app.core.ObjectProvider;
import app.core.Preconditions;

public final class BillCaptureModule_GetUriKtaFactory implements ObjectProvider<String> {
    private final BillCaptureModule module;

    public BillCaptureModule_GetUriKtaFactory(BillCaptureModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // Calls the module on every get(), so the string is not cached here; a null fails the
        // check with the given message.
        return Preconditions.checkNotNull(this.module.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BillCaptureModule_GetUriKtaFactory create(BillCaptureModule module) {
        return new BillCaptureModule_GetUriKtaFactory(module);
    }

    public static String proxyGetUriKta(BillCaptureModule instance) {
        return Preconditions.checkNotNull(instance.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
