/*
 * Static setters that each write one of the eleven package-level fields of a PassportExtractor
 * directly, with no checks: a null is stored as given, and a second call overwrites. The nine
 * collaborator setters must run before PassportExtractor.setParameters, which reads those fields.
 * The two address setters only need to run before a default address is asked for.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

/**
 * Sets the RTTI, KTA and on-device collaborators of a passport extractor.
 */
public final class PassportExtractor_MembersInjector {

    /**
     * Private so no instance is made; only the static setters are used.
     */
    private PassportExtractor_MembersInjector() {
    }

    /**
     * The address stored here is what PassportExtractor passes as the RTTI default address; the
     * KTA setter below works the same way.
     */
    public static void injectRttiExtractionServerUrl(PassportExtractor instance, String url) {
        instance.rttiServerUrl = url;
    }

    public static void injectKtaExtractionServerUrl(PassportExtractor instance, String url) {
        instance.ktaServerUrl = url;
    }

    public static void injectRttiExtractionServer(PassportExtractor instance, IExtractionServer server) {
        instance.rttiExtractionServer = server;
    }

    public static void injectRttiDeserializer(PassportExtractor instance, IPassportDeserializer deserializer) {
        instance.rttiDeserializer = deserializer;
    }

    public static void injectRttiExceptionResponseDeserializer(PassportExtractor instance, IExceptionResponseDeserializer deserializer) {
        instance.rttiExceptionResponseDeserializer = deserializer;
    }

    public static void injectKtaExtractionServer(PassportExtractor instance, IExtractionServer server) {
        instance.ktaExtractionServer = server;
    }

    public static void injectKtaDeserializer(PassportExtractor instance, IPassportDeserializer deserializer) {
        instance.ktaDeserializer = deserializer;
    }

    public static void injectKtaExceptionResponseDeserializer(PassportExtractor instance, IExceptionResponseDeserializer deserializer) {
        instance.ktaExceptionResponseDeserializer = deserializer;
    }

    /**
     * The on-device server, deserializer and error deserializer are stored like the RTTI and KTA
     * ones, but the on-device kind has no address setter.
     */
    public static void injectOnDeviceExtractionServer(PassportExtractor instance, IExtractionServer server) {
        instance.onDeviceExtractionServer = server;
    }

    public static void injectOnDeviceDeserializer(PassportExtractor instance, IPassportDeserializer deserializer) {
        instance.onDeviceDeserializer = deserializer;
    }

    public static void injectOnDeviceExceptionDeserializer(PassportExtractor instance, IExceptionResponseDeserializer deserializer) {
        instance.onDeviceExceptionDeserializer = deserializer;
    }
}
