/*
 * Supplies ProcessingParameters. get() takes a ProcessingParameters from its provider, passes it
 * through BillCaptureModule.getProcessingParameters and refuses a null result. Input and output
 * share a type, and the static proxy applies the module call to a value the caller passes.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import app.core.ObjectProvider;
import app.core.Preconditions;
import app.core.Provider2;

public final class BillCaptureModule_GetProcessingParametersFactory implements ObjectProvider<ProcessingParameters> {
    private final BillCaptureModule module;
    /**
     * Gives only the module's input. The result handed out is the module's return value.
     */
    private final Provider2<ProcessingParameters> processingParametersProvider;

    public BillCaptureModule_GetProcessingParametersFactory(BillCaptureModule module, Provider2<ProcessingParameters> processingParametersProvider) {
        this.module = module;
        this.processingParametersProvider = processingParametersProvider;
    }

    @Override
    public ProcessingParameters get() {
        // A null from the module is stopped by checkNotNull with the message shown.
        return Preconditions.checkNotNull(this.module.getProcessingParameters(this.processingParametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BillCaptureModule_GetProcessingParametersFactory create(BillCaptureModule module, Provider2<ProcessingParameters> processingParametersProvider) {
        return new BillCaptureModule_GetProcessingParametersFactory(module, processingParametersProvider);
    }

    public static ProcessingParameters proxyGetProcessingParameters(BillCaptureModule instance, ProcessingParameters processingParameters) {
        // Skips the provider and runs the same module call and null check on the given value.
        return Preconditions.checkNotNull(instance.getProcessingParameters(processingParameters), "Cannot return null from a non-@Nullable @Provides method");
    }
}
