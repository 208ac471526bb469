/*
 * Supplies IParameters. get() takes a BillParameters from its provider, passes it to
 * BillCaptureModule.getIParameters and rejects a null result. The static proxy does the same with
 * a BillParameters from the caller.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import app.core.ObjectProvider;
import app.core.Preconditions;
import app.core.Provider2;

public final class BillCaptureModule_GetIParametersFactory implements ObjectProvider<IParameters> {
    private final BillCaptureModule module;
    /**
     * Asked on each get(), so reuse of one BillParameters depends on this provider.
     */
    private final Provider2<BillParameters> parametersProvider;

    public BillCaptureModule_GetIParametersFactory(BillCaptureModule module, Provider2<BillParameters> parametersProvider) {
        this.module = module;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public IParameters get() {
        // A null returned by the module is stopped by checkNotNull with the message shown.
        return Preconditions.checkNotNull(this.module.getIParameters(this.parametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BillCaptureModule_GetIParametersFactory create(BillCaptureModule module, Provider2<BillParameters> parametersProvider) {
        return new BillCaptureModule_GetIParametersFactory(module, parametersProvider);
    }

    public static IParameters proxyGetIParameters(BillCaptureModule instance, BillParameters billParameters) {
        // The caller's BillParameters replaces the provider; the null check is the same.
        return Preconditions.checkNotNull(instance.getIParameters(billParameters), "Cannot return null from a non-@Nullable @Provides method");
    }
}
