/*
 * Builds a PassportExtractor in two stages: a bare instance from its no-argument constructor, then
 * eleven values written into it through PassportExtractor_MembersInjector. The values come from
 * providers held in three groups, RTTI, KTA and on-device. Each group pairs an extraction server
 * with a passport deserializer and an exception-response deserializer, and RTTI and KTA also carry
 * a server URL. The constructor only stores the providers and get() asks them for values, so each
 * get() call makes a new extractor and resolves its dependencies afresh.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class PassportExtractor_Factory implements ObjectProvider<PassportExtractor> {
  /**
   * RTTI group: URL, server, passport deserializer and exception deserializer providers, injected
   * in this order by get().
   */
  private final Provider2<String> rttiExtractionServerUrl;

  private final Provider2<IExtractionServer> rttiExtractionServer;

  private final Provider2<IPassportDeserializer> rttiDeserializer;

  private final Provider2<IExceptionResponseDeserializer> rttiExceptionResponseDeserializer;

  /**
   * KTA group, with the same four kinds of provider as the RTTI group.
   */
  private final Provider2<String> ktaExtractionServerUrl;

  private final Provider2<IExtractionServer> ktaExtractionServer;

  private final Provider2<IPassportDeserializer> ktaDeserializer;

  private final Provider2<IExceptionResponseDeserializer> ktaExceptionResponseDeserializer;

  /**
   * The on-device group has only three providers and no URL provider, so this factory gives the
   * extractor no on-device URL.
   */
  private final Provider2<IExtractionServer> onDeviceExtractionServer;

  private final Provider2<IPassportDeserializer> onDeviceDeserializer;

  private final Provider2<IExceptionResponseDeserializer> onDeviceExceptionDeserializer;

  /**
   * Only stores the providers; none is asked for a value here, so resolution waits for each get()
   * call.
   */
  public PassportExtractor_Factory(Provider2<String> rttiExtractionServerUrl,
      Provider2<IExtractionServer> rttiExtractionServer,
      Provider2<IPassportDeserializer> rttiDeserializer,
      Provider2<IExceptionResponseDeserializer> rttiExceptionResponseDeserializer,
      Provider2<String> ktaExtractionServerUrl,
      Provider2<IExtractionServer> ktaExtractionServer,
      Provider2<IPassportDeserializer> ktaDeserializer,
      Provider2<IExceptionResponseDeserializer> ktaExceptionResponseDeserializer,
      Provider2<IExtractionServer> onDeviceExtractionServer,
      Provider2<IPassportDeserializer> onDeviceDeserializer,
      Provider2<IExceptionResponseDeserializer> onDeviceExceptionDeserializer) {
    this.rttiExtractionServerUrl = rttiExtractionServerUrl;
    this.rttiExtractionServer = rttiExtractionServer;
    this.rttiDeserializer = rttiDeserializer;
    this.rttiExceptionResponseDeserializer = rttiExceptionResponseDeserializer;
    this.ktaExtractionServerUrl = ktaExtractionServerUrl;
    this.ktaExtractionServer = ktaExtractionServer;
    this.ktaDeserializer = ktaDeserializer;
    this.ktaExceptionResponseDeserializer = ktaExceptionResponseDeserializer;
    this.onDeviceExtractionServer = onDeviceExtractionServer;
    this.onDeviceDeserializer = onDeviceDeserializer;
    this.onDeviceExceptionDeserializer = onDeviceExceptionDeserializer;
  }

  @Override
  public PassportExtractor get() {
    // The instance exists before any dependency is set, so PassportExtractor's constructor cannot
    // rely on these eleven fields; only the injector calls below fill them.
    PassportExtractor instance = newPassportExtractor();
    // Each provider is asked exactly once per get() call, in field order: RTTI, then KTA, then
    // on-device. An exception from any provider stops get() before the half-built instance is
    // returned.
    PassportExtractor_MembersInjector.injectRttiExtractionServerUrl(instance, rttiExtractionServerUrl.get());
    PassportExtractor_MembersInjector.injectRttiExtractionServer(instance, rttiExtractionServer.get());
    PassportExtractor_MembersInjector.injectRttiDeserializer(instance, rttiDeserializer.get());
    PassportExtractor_MembersInjector.injectRttiExceptionResponseDeserializer(instance, rttiExceptionResponseDeserializer.get());
    PassportExtractor_MembersInjector.injectKtaExtractionServerUrl(instance, ktaExtractionServerUrl.get());
    PassportExtractor_MembersInjector.injectKtaExtractionServer(instance, ktaExtractionServer.get());
    PassportExtractor_MembersInjector.injectKtaDeserializer(instance, ktaDeserializer.get());
    PassportExtractor_MembersInjector.injectKtaExceptionResponseDeserializer(instance, ktaExceptionResponseDeserializer.get());
    PassportExtractor_MembersInjector.injectOnDeviceExtractionServer(instance, onDeviceExtractionServer.get());
    PassportExtractor_MembersInjector.injectOnDeviceDeserializer(instance, onDeviceDeserializer.get());
    PassportExtractor_MembersInjector.injectOnDeviceExceptionDeserializer(instance, onDeviceExceptionDeserializer.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor, taking the same eleven providers in the same
   * order; swapping two providers of the same type, such as the two URL providers, would still
   * compile but would cross the groups.
   */
  public static PassportExtractor_Factory create(Provider2<String> rttiExtractionServerUrl,
      Provider2<IExtractionServer> rttiExtractionServer,
      Provider2<IPassportDeserializer> rttiDeserializer,
      Provider2<IExceptionResponseDeserializer> rttiExceptionResponseDeserializer,
      Provider2<String> ktaExtractionServerUrl,
      Provider2<IExtractionServer> ktaExtractionServer,
      Provider2<IPassportDeserializer> ktaDeserializer,
      Provider2<IExceptionResponseDeserializer> ktaExceptionResponseDeserializer,
      Provider2<IExtractionServer> onDeviceExtractionServer,
      Provider2<IPassportDeserializer> onDeviceDeserializer,
      Provider2<IExceptionResponseDeserializer> onDeviceExceptionDeserializer) {
    return new PassportExtractor_Factory(rttiExtractionServerUrl, rttiExtractionServer, rttiDeserializer, rttiExceptionResponseDeserializer, ktaExtractionServerUrl, ktaExtractionServer, ktaDeserializer, ktaExceptionResponseDeserializer, onDeviceExtractionServer, onDeviceDeserializer, onDeviceExceptionDeserializer);
  }

  /**
   * Returns a bare extractor with none of the eleven dependencies set; a caller that uses it
   * directly must inject them itself.
   */
  public static PassportExtractor newPassportExtractor() {
    return new PassportExtractor();
  }
}
