/*
 * Static setters that each write one RTTI or KTA collaborator straight into a BillExtractor's
 * package-visible field. Nothing is checked, so a null argument leaves that field null. The class
 * holds no state and cannot be instantiated.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

/**
 * Sets the RTTI and KTA collaborators of a bill extractor.
 */
public final class BillExtractor_MembersInjector {

    /**
     * Private, so the class is used only through its static methods.
     */
    private BillExtractor_MembersInjector() {
    }

    /**
     * The RTTI and KTA fields have separate setters, so setting an RTTI field leaves its KTA
     * counterpart as it was.
     */
    public static void injectRttiExtractionServerUrl(BillExtractor instance, String url) {
        instance.rttiServerUrl = url;
    }

    public static void injectRttiExtractionServer(BillExtractor instance, IExtractionServer server) {
        instance.rttiExtractionServer = server;
    }

    /**
     * Order among these calls does not matter, since each writes exactly one field and reads
     * nothing.
     */
    public static void injectRttiDeserializer(BillExtractor instance, IBillDeserializer deserializer) {
        instance.rttiResultDeserializer = deserializer;
    }

    public static void injectRttiExceptionResponseDeserializer(BillExtractor instance, IExceptionResponseDeserializer deserializer) {
        instance.rttiExceptionResponseDeserializer = deserializer;
    }

    public static void injectKtaExtractionServerUrl(BillExtractor instance, String url) {
        instance.ktaServerUrl = url;
    }

    public static void injectKtaExtractionServer(BillExtractor instance, IExtractionServer server) {
        instance.ktaExtractionServer = server;
    }

    public static void injectKtaDeserializer(BillExtractor instance, IBillDeserializer deserializer) {
        instance.ktaResultDeserializer = deserializer;
    }

    public static void injectKtaExceptionResponseDeserializer(BillExtractor instance, IExceptionResponseDeserializer deserializer) {
        instance.ktaExceptionResponseDeserializer = deserializer;
    }
}
