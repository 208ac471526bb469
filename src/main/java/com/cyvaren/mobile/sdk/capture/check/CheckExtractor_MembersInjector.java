/*
 * Static setters that each write one RTTI or KTA collaborator into a CheckExtractor's
 * package-visible field. CheckExtractor.setParameters later reads these fields to choose a set.
 * Nothing is checked, so a null argument leaves that field null.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

/**
 * Sets the RTTI and KTA collaborators of a check extractor.
 */
public final class CheckExtractor_MembersInjector {

    /**
     * Private, so the class is used only through its static methods.
     */
    private CheckExtractor_MembersInjector() {
    }

    /**
     * The RTTI and KTA fields have separate setters, so setting one side leaves the other side as
     * it was.
     */
    public static void injectRttiExtractionServerUrl(CheckExtractor instance, String url) {
        instance.rttiServerUrl = url;
    }

    public static void injectRttiExtractionServer(CheckExtractor instance, ICheckExtractionServer server) {
        instance.rttiExtractionServer = server;
    }

    public static void injectRttiCheckDeserializer(CheckExtractor instance, ICheckDeserializer deserializer) {
        instance.rttiCheckDeserializer = deserializer;
    }

    public static void injectRttiExceptionResponseDeserializer(CheckExtractor instance, IExceptionResponseDeserializer deserializer) {
        instance.rttiExceptionResponseDeserializer = deserializer;
    }

    public static void injectKtaExtractionServerUrl(CheckExtractor instance, String url) {
        instance.ktaServerUrl = url;
    }

    /**
     * The server set here is the one setParameters uses for any type other than RTTI.
     */
    public static void injectKtaExtractionServer(CheckExtractor instance, ICheckExtractionServer server) {
        instance.ktaExtractionServer = server;
    }

    public static void injectKtaCheckDeserializer(CheckExtractor instance, ICheckDeserializer deserializer) {
        instance.ktaCheckDeserializer = deserializer;
    }

    public static void injectKtaExceptionResponseDeserializer(CheckExtractor instance, IExceptionResponseDeserializer deserializer) {
        instance.ktaExceptionResponseDeserializer = deserializer;
    }
}
