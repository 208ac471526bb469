/*
 * Static setters that each write one of the eleven package-level fields of an IdExtractor
 * directly, with no checks: a null is stored as given, and a second call overwrites. The nine
 * collaborator setters must run before IdExtractor.setParameters, which reads those fields. The
 * two address setters only need to run before a default address is asked for.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

/**
 * Sets the RTTI, KTA and on-device collaborators of a ID extractor.
 */
public final class IdExtractor_MembersInjector {

    /**
     * Private so no instance is made; only the static setters are used.
     */
    private IdExtractor_MembersInjector() {
    }

    /**
     * The address stored here is what IdExtractor passes as the RTTI default address; the KTA
     * setter below works the same way.
     */
    public static void injectRttiExtractionServerUrl(IdExtractor instance, String url) {
        instance.rttiServerUrl = url;
    }

    public static void injectKtaExtractionServerUrl(IdExtractor instance, String url) {
        instance.ktaServerUrl = url;
    }

    public static void injectRttiExtractionServer(IdExtractor instance, IIdExtractionServer server) {
        instance.rttiExtractionServer = server;
    }

    public static void injectRttiDeserializer(IdExtractor instance, IIdDeserializer deserializer) {
        instance.rttiDeserializer = deserializer;
    }

    public static void injectRttiExceptionResponseDeserializer(IdExtractor instance, IExceptionResponseDeserializer deserializer) {
        instance.rttiExceptionResponseDeserializer = deserializer;
    }

    public static void injectKtaExtractionServer(IdExtractor instance, IIdExtractionServer server) {
        instance.ktaExtractionServer = server;
    }

    public static void injectKtaDeserializer(IdExtractor instance, IIdDeserializer deserializer) {
        instance.ktaDeserializer = deserializer;
    }

    public static void injectKtaExceptionResponseDeserializer(IdExtractor instance, IExceptionResponseDeserializer deserializer) {
        instance.ktaExceptionResponseDeserializer = deserializer;
    }

    public static void injectOnDeviceExtractionServer(IdExtractor instance, IIdExtractionServer server) {
        instance.onDeviceExtractionServer = server;
    }

    public static void injectOnDeviceDeserializer(IdExtractor instance, IIdDeserializer deserializer) {
        instance.onDeviceDeserializer = deserializer;
    }

    public static void injectOnDeviceExceptionDeserializer(IdExtractor instance, IExceptionResponseDeserializer deserializer) {
        instance.onDeviceExceptionDeserializer = deserializer;
    }
}
