/*
 * Dagger bindings for bill capture. Each RTTI or KTA collaborator is bound to its interface under
 * one of two names, so a consumer that asks for one name gets that server's URL, server, answer
 * reader and error reader together. The two URLs come from the constructor. The bill readers are
 * built by hand, and each call makes a new bill and a new helper. The parameter groups pass
 * through unchanged.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExceptionResponse;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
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

    /**
     * The default RTTI server address, handed out under the RTTI name; it is stored as given, with
     * no check.
     */
    private final String uriRtti;
    private final String uriKta;

    public BillCaptureModule(String uriRtti, String uriKta) {
        this.uriRtti = uriRtti;
        this.uriKta = uriKta;
    }

    /**
     * The name string must match the one used at each injection point, because the RTTI and KTA
     * String bindings are told apart only by it.
     */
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

    /**
     * Hands back the instance it is given, adding nothing to it.
     */
    @Provides
    public ExtractionParameters getExtractionParameters(ExtractionParameters parameters) {
        return parameters;
    }

    /**
     * Binds IParameters to BillParameters, so anything that asks for the interface in a bill
     * workflow gets the bill's three parameter groups.
     */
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

    /**
     * The RTTI and KTA JSON helpers share one interface, and the name picks which one is injected.
     */
    @Provides
    @Named("_bill_extract_rtti_")
    public IJsonExactionHelper getIJsonExactionHelperRtti(RttiJsonExactionHelper helper) {
        return helper;
    }

    @Provides
    @Named("_bill_extract_kta_")
    public IJsonExactionHelper getIJsonExactionHelperKta(KtaJsonExactionHelper helper) {
        return helper;
    }

    @Provides
    @Named("_bill_extract_rtti_")
    public IExtractionServer getIExtractionServerRtti(RttiBillExtractor server) {
        return server;
    }

    @Provides
    @Named("_bill_extract_kta_")
    public IExtractionServer getIExtractionServerKta(KtaBillExtractor server) {
        return server;
    }

    @Provides
    @Named("_bill_extract_rtti_")
    public IExceptionResponseDeserializer getIExceptionResponseDeserializerRtti(RttiExceptionResponseDeserializer deserializer) {
        return deserializer;
    }

    @Provides
    @Named("_bill_extract_kta_")
    public IExceptionResponseDeserializer getIExceptionResponseDeserializerKta(KtaExceptionResponseDeserializer deserializer) {
        return deserializer;
    }

    /**
     * Each answer is read by a new bill with a new RTTI helper.
     */
    @Provides
    @Named("_bill_extract_rtti_")
    public IBillDeserializer getIBillDeserializerRtti() {
        return jsonText -> {
            RttiJsonBill bill = new RttiJsonBill();
            // The helper is set before init, which calls it first. getIJsonExactionHelperRtti is
            // called here as a plain method, so it returns the new helper unchanged.
            RttiJsonBill_MembersInjector.inject_jsonExactionHelper(bill, getIJsonExactionHelperRtti(new RttiJsonExactionHelper()));
            bill.init(jsonText);
            return bill;
        };
    }

    @Provides
    @Named("_bill_extract_kta_")
    public IBillDeserializer getIBillDeserializerKta() {
        return jsonText -> {
            KtaJsonBill bill = new KtaJsonBill();
            // Same steps as the RTTI reader, but with the KTA helper; the bill reads the same
            // three keys.
            KtaJsonBill_MembersInjector.inject_jsonExactionHelper(bill, getIJsonExactionHelperKta(new KtaJsonExactionHelper()));
            bill.init(jsonText);
            return bill;
        };
    }

    /**
     * Reads the RTTI server's error answer.
     */
    public static class RttiExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        /**
         * KtaExceptionResponseDeserializer inherits this method unchanged, so KTA errors are read
         * as RTTI error responses.
         */
        @Override
        public ExceptionResponse deserialize(String jsonText) {
            return new RttiExceptionResponse(jsonText);
        }
    }

    /**
     * Reads the KTA server's error answer, which has the RTTI server's form.
     */
    public static class KtaExceptionResponseDeserializer extends RttiExceptionResponseDeserializer {
    }
}
