/*
 * Builds ProcessingParameters by taking an input object from a provider and handing it to
 * CheckCaptureModule.getProcessingParameters. The module's answer is then checked against null.
 * get() does this on demand, and the static proxy does the same work for a caller that already
 * holds the input.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import app.core.ObjectProvider;
import app.core.Preconditions;
import app.core.Provider2;

public final class CheckCaptureModule_GetProcessingParametersFactory implements ObjectProvider<ProcessingParameters> {
    private final CheckCaptureModule module;
    private final Provider2<ProcessingParameters> parametersProvider;

    public CheckCaptureModule_GetProcessingParametersFactory(CheckCaptureModule module, Provider2<ProcessingParameters> parametersProvider) {
        this.module = module;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public ProcessingParameters get() {
        // The provider is asked again on every call, so nothing is cached here. A null from the
        // module stops at the check instead of reaching the caller.
        return Preconditions.checkNotNull(this.module.getProcessingParameters(this.parametersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CheckCaptureModule_GetProcessingParametersFactory create(CheckCaptureModule module, Provider2<ProcessingParameters> parametersProvider) {
        return new CheckCaptureModule_GetProcessingParametersFactory(module, parametersProvider);
    }

    /**
     * Same null check as get(), with the input passed in directly and no provider involved.
     */
    public static ProcessingParameters proxyGetProcessingParameters(CheckCaptureModule module, ProcessingParameters param) {
        return Preconditions.checkNotNull(module.getProcessingParameters(param), "Cannot return null from a non-@Nullable @Provides method");
    }
}
