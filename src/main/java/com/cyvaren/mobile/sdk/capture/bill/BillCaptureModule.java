package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/**
 * What a bill capture workflow is built from: the default addresses of its RTTI and KTA
 * extraction servers (as the app configures them), the reader of RTTI answers, and its parameters.
 */
@Module
public class BillCaptureModule {

    private final String uriRtti;
    private final String uriKta;

    public BillCaptureModule(String uriRtti, String uriKta) {
        this.uriRtti = uriRtti;
        this.uriKta = uriKta;
    }

    @Provides
    @Named("_bill_extract_rtti_")
    public String getUriRtti() {
        return uriRtti;
    }

    @Provides
    @Named("_bill_extract_kta_")
    public String getUriKta() {
        return uriKta;
    }

    @Provides
    public ExtractionParameters getExtractionParameters(ExtractionParameters parameters) {
        return parameters;
    }

    @Provides
    public IParameters getIParameters(BillParameters parameters) {
        return parameters;
    }

    @Provides
    public LookAndFeelParameters getLookAndFeelParameters(LookAndFeelParameters parameters) {
        return parameters;
    }

    @Provides
    public ProcessingParameters getProcessingParameters(ProcessingParameters parameters) {
        return parameters;
    }

    @Provides
    @Named("_bill_extract_rtti_")
    public IJsonExactionHelper getIJsonExactionHelperRtti(RttiJsonExactionHelper helper) {
        return helper;
    }
}
