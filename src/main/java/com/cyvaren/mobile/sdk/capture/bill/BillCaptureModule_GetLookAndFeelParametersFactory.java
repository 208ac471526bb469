/*
 * Supplies LookAndFeelParameters. get() reads a LookAndFeelParameters from its provider and
 * returns what BillCaptureModule.getLookAndFeelParameters gives back for it, refusing null. Input
 * and output have the same type, and the static proxy runs that step on a caller-supplied value.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;

import app.core.ObjectProvider;
import app.core.Preconditions;
import app.core.Provider2;

public final class BillCaptureModule_GetLookAndFeelParametersFactory implements ObjectProvider<LookAndFeelParameters> {
    private final BillCaptureModule module;
    /**
     * Its value is only the module's input. The returned object is whatever the module returns,
     * which this factory does not check against the input.
     */
    private final Provider2<LookAndFeelParameters> lookAndFeelParametersProvider;

    public BillCaptureModule_GetLookAndFeelParametersFactory(BillCaptureModule module, Provider2<LookAndFeelParameters> lookAndFeelParametersProvider) {
        this.module = module;
        this.lookAndFeelParametersProvider = lookAndFeelParametersProvider;
    }

    @Override
    public LookAndFeelParameters get() {
        // checkNotNull rejects a null from the module with the given message.
        return Preconditions.checkNotNull(this.module.getLookAndFeelParameters(this.lookAndFeelParametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BillCaptureModule_GetLookAndFeelParametersFactory create(BillCaptureModule module, Provider2<LookAndFeelParameters> lookAndFeelParametersProvider) {
        return new BillCaptureModule_GetLookAndFeelParametersFactory(module, lookAndFeelParametersProvider);
    }

    public static LookAndFeelParameters proxyGetLookAndFeelParameters(BillCaptureModule instance, LookAndFeelParameters lookAndFeelParameters) {
        // Same module call and null check as get(), using a value from the caller rather than the
        // provider.
        return Preconditions.checkNotNull(instance.getLookAndFeelParameters(lookAndFeelParameters), "Cannot return null from a non-@Nullable @Provides method");
    }
}
