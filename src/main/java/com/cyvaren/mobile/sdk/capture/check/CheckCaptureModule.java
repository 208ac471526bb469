package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.Module;
import dagger.Provides;

/**
 * What a check capture workflow is built from: the default addresses of its RTTI and KTA
 * extraction servers (as the app configures them), and its processing parameters.
 */
@Module
public class CheckCaptureModule {

    private final String uriRtti;
    private final String uriKta;

    public CheckCaptureModule(String uriRtti, String uriKta) {
        this.uriRtti = uriRtti;
        this.uriKta = uriKta;
    }

    @Provides
    public String getUriRtti() {
        return uriRtti;
    }

    @Provides
    public String getUriKta() {
        return uriKta;
    }

    @Provides
    public ProcessingParameters getProcessingParameters(ProcessingParameters parameters) {
        return parameters;
    }
}
