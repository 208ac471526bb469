/*
 * Creates fully wired IdExtractor objects. The factory keeps eleven providers covering three
 * extraction routes: RTTI and KTA each supply a server URL, a server, a deserializer and an
 * exception-response deserializer, while the on-device route supplies the last three without a
 * URL. get() builds an empty IdExtractor and then sets every field through
 * IdExtractor_MembersInjector, so IdExtractor receives its dependencies by field injection, not
 * through its constructor.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class IdExtractor_Factory implements ObjectProvider<IdExtractor> {
  /**
   * RTTI route: URL, server, deserializer and exception deserializer, matching the order used in
   * get().
   */
  private final Provider2<String> rttiExtractionServerUrlProvider;

  private final Provider2<IIdExtractionServer> rttiExtractionServerProvider;

  private final Provider2<IIdDeserializer> rttiDeserializerProvider;

  private final Provider2<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider;

  /**
   * KTA route, laid out the same way as the RTTI fields above.
   */
  private final Provider2<String> ktaExtractionServerUrlProvider;

  private final Provider2<IIdExtractionServer> ktaExtractionServerProvider;

  private final Provider2<IIdDeserializer> ktaDeserializerProvider;

  private final Provider2<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider;

  /**
   * The on-device route has no URL provider, so it has only three fields.
   */
  private final Provider2<IIdExtractionServer> onDeviceExtractionServerProvider;

  private final Provider2<IIdDeserializer> onDeviceDeserializerProvider;

  private final Provider2<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs, so a provider that fails will
   * surface at get() time, not here.
   */
  public IdExtractor_Factory(Provider2<String> rttiExtractionServerUrlProvider, Provider2<IIdExtractionServer> rttiExtractionServerProvider, Provider2<IIdDeserializer> rttiDeserializerProvider, Provider2<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider, Provider2<String> ktaExtractionServerUrlProvider, Provider2<IIdExtractionServer> ktaExtractionServerProvider, Provider2<IIdDeserializer> ktaDeserializerProvider, Provider2<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider, Provider2<IIdExtractionServer> onDeviceExtractionServerProvider, Provider2<IIdDeserializer> onDeviceDeserializerProvider, Provider2<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider) {
    this.rttiExtractionServerUrlProvider = rttiExtractionServerUrlProvider;
    this.rttiExtractionServerProvider = rttiExtractionServerProvider;
    this.rttiDeserializerProvider = rttiDeserializerProvider;
    this.rttiExceptionResponseDeserializerProvider = rttiExceptionResponseDeserializerProvider;
    this.ktaExtractionServerUrlProvider = ktaExtractionServerUrlProvider;
    this.ktaExtractionServerProvider = ktaExtractionServerProvider;
    this.ktaDeserializerProvider = ktaDeserializerProvider;
    this.ktaExceptionResponseDeserializerProvider = ktaExceptionResponseDeserializerProvider;
    this.onDeviceExtractionServerProvider = onDeviceExtractionServerProvider;
    this.onDeviceDeserializerProvider = onDeviceDeserializerProvider;
    this.onDeviceExceptionDeserializerProvider = onDeviceExceptionDeserializerProvider;
  }

  @Override
  public IdExtractor get() {
    // The no-argument constructor leaves all eleven dependencies unset; the lines below fill them
    // in before the instance is returned.
    IdExtractor instance = new IdExtractor();
    // Each provider's get() is called once per factory get(), so a provider that creates new
    // objects gives every extractor its own copy, while a provider that returns a shared object
    // makes extractors reuse it.
    IdExtractor_MembersInjector.injectRttiExtractionServerUrl(instance, rttiExtractionServerUrlProvider.get());
    IdExtractor_MembersInjector.injectRttiExtractionServer(instance, rttiExtractionServerProvider.get());
    IdExtractor_MembersInjector.injectRttiDeserializer(instance, rttiDeserializerProvider.get());
    IdExtractor_MembersInjector.injectRttiExceptionResponseDeserializer(instance, rttiExceptionResponseDeserializerProvider.get());
    IdExtractor_MembersInjector.injectKtaExtractionServerUrl(instance, ktaExtractionServerUrlProvider.get());
    IdExtractor_MembersInjector.injectKtaExtractionServer(instance, ktaExtractionServerProvider.get());
    IdExtractor_MembersInjector.injectKtaDeserializer(instance, ktaDeserializerProvider.get());
    IdExtractor_MembersInjector.injectKtaExceptionResponseDeserializer(instance, ktaExceptionResponseDeserializerProvider.get());
    // The on-device group receives no URL injection, unlike the RTTI and KTA groups above.
    IdExtractor_MembersInjector.injectOnDeviceExtractionServer(instance, onDeviceExtractionServerProvider.get());
    IdExtractor_MembersInjector.injectOnDeviceDeserializer(instance, onDeviceDeserializerProvider.get());
    IdExtractor_MembersInjector.injectOnDeviceExceptionDeserializer(instance, onDeviceExceptionDeserializerProvider.get());
    return instance;
  }

  /**
   * Static convenience wrapper around the constructor, taking the same eleven providers in the
   * same order.
   */
  public static IdExtractor_Factory create(Provider2<String> rttiExtractionServerUrlProvider, Provider2<IIdExtractionServer> rttiExtractionServerProvider, Provider2<IIdDeserializer> rttiDeserializerProvider, Provider2<IExceptionResponseDeserializer> rttiExceptionResponseDeserializerProvider, Provider2<String> ktaExtractionServerUrlProvider, Provider2<IIdExtractionServer> ktaExtractionServerProvider, Provider2<IIdDeserializer> ktaDeserializerProvider, Provider2<IExceptionResponseDeserializer> ktaExceptionResponseDeserializerProvider, Provider2<IIdExtractionServer> onDeviceExtractionServerProvider, Provider2<IIdDeserializer> onDeviceDeserializerProvider, Provider2<IExceptionResponseDeserializer> onDeviceExceptionDeserializerProvider) {
    return new IdExtractor_Factory(rttiExtractionServerUrlProvider, rttiExtractionServerProvider, rttiDeserializerProvider, rttiExceptionResponseDeserializerProvider, ktaExtractionServerUrlProvider, ktaExtractionServerProvider, ktaDeserializerProvider, ktaExceptionResponseDeserializerProvider, onDeviceExtractionServerProvider, onDeviceDeserializerProvider, onDeviceExceptionDeserializerProvider);
  }

  /**
   * Returns a bare IdExtractor with no fields injected; a caller using it has to set the
   * dependencies itself, for example through IdExtractor_MembersInjector.
   */
  public static IdExtractor newIdExtractor() {
    return new IdExtractor();
  }
}
