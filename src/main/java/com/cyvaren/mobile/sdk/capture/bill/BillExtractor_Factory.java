/*
 * Builds a BillExtractor by calling its no-argument constructor and then handing it eight
 * dependencies: a URL string, an extraction server, a bill deserializer and an exception-response
 * deserializer for each of the rtti and kta groups. The constructor only stores the eight
 * providers, and nothing is read from them until get() runs. Each get() call reads every provider
 * once, in field order, and passes each value to the matching BillExtractor_MembersInjector method
 * before returning the object.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import app.core.ObjectProvider;
import core.ValueProvider;

public final class BillExtractor_Factory implements ObjectProvider<BillExtractor> {
  /**
   * The rtti and kta groups use providers of the same types, so swapping two constructor arguments
   * of equal type still compiles; the argument order must match the field names.
   */
  private final ValueProvider<String> rttiExtractionServerUrl;

  private final ValueProvider<IExtractionServer> rttiExtractionServer;

  private final ValueProvider<IBillDeserializer> rttiDeserializer;

  private final ValueProvider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializer;

  private final ValueProvider<String> ktaExtractionServerUrl;

  private final ValueProvider<IExtractionServer> ktaExtractionServer;

  private final ValueProvider<IBillDeserializer> ktaDeserializer;

  private final ValueProvider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializer;

  public BillExtractor_Factory(
      ValueProvider<String> rttiExtractionServerUrl,
      ValueProvider<IExtractionServer> rttiExtractionServer,
      ValueProvider<IBillDeserializer> rttiDeserializer,
      ValueProvider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializer,
      ValueProvider<String> ktaExtractionServerUrl,
      ValueProvider<IExtractionServer> ktaExtractionServer,
      ValueProvider<IBillDeserializer> ktaDeserializer,
      ValueProvider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializer) {
    this.rttiExtractionServerUrl = rttiExtractionServerUrl;
    this.rttiExtractionServer = rttiExtractionServer;
    this.rttiDeserializer = rttiDeserializer;
    this.rttiExceptionResponseDeserializer = rttiExceptionResponseDeserializer;
    this.ktaExtractionServerUrl = ktaExtractionServerUrl;
    this.ktaExtractionServer = ktaExtractionServer;
    this.ktaDeserializer = ktaDeserializer;
    this.ktaExceptionResponseDeserializer = ktaExceptionResponseDeserializer;
  }

  @Override
  public BillExtractor get() {
    // The object exists before any dependency is read, so BillExtractor's own constructor runs
    // with all eight fields unset and cannot rely on them.
    BillExtractor instance = newBillExtractor();
    // Each provider's get() is called on every call of this method, one after another in this
    // order; if one throws, the partly filled instance is dropped and no later provider is read.
    BillExtractor_MembersInjector.injectRttiExtractionServerUrl(instance, rttiExtractionServerUrl.get());
    BillExtractor_MembersInjector.injectRttiExtractionServer(instance, rttiExtractionServer.get());
    BillExtractor_MembersInjector.injectRttiDeserializer(instance, rttiDeserializer.get());
    BillExtractor_MembersInjector.injectRttiExceptionResponseDeserializer(instance, rttiExceptionResponseDeserializer.get());
    BillExtractor_MembersInjector.injectKtaExtractionServerUrl(instance, ktaExtractionServerUrl.get());
    BillExtractor_MembersInjector.injectKtaExtractionServer(instance, ktaExtractionServer.get());
    BillExtractor_MembersInjector.injectKtaDeserializer(instance, ktaDeserializer.get());
    BillExtractor_MembersInjector.injectKtaExceptionResponseDeserializer(instance, ktaExceptionResponseDeserializer.get());
    return instance;
  }

  public static BillExtractor_Factory create(
      ValueProvider<String> rttiExtractionServerUrl,
      ValueProvider<IExtractionServer> rttiExtractionServer,
      ValueProvider<IBillDeserializer> rttiDeserializer,
      ValueProvider<IExceptionResponseDeserializer> rttiExceptionResponseDeserializer,
      ValueProvider<String> ktaExtractionServerUrl,
      ValueProvider<IExtractionServer> ktaExtractionServer,
      ValueProvider<IBillDeserializer> ktaDeserializer,
      ValueProvider<IExceptionResponseDeserializer> ktaExceptionResponseDeserializer) {
    return new BillExtractor_Factory(rttiExtractionServerUrl, rttiExtractionServer, rttiDeserializer, rttiExceptionResponseDeserializer, ktaExtractionServerUrl, ktaExtractionServer, ktaDeserializer, ktaExceptionResponseDeserializer);
  }

  /**
   * Returns an instance with none of the eight dependencies set; callers must inject them before
   * use, as get() does.
   */
  public static BillExtractor newBillExtractor() {
    return new BillExtractor();
  }
}
