/*
 * Creates PassportOnDeviceExtractionServer objects in two steps: construct the server with a
 * Context, then set its IIdExtractor through OnDeviceExtractorInjector. get() performs both steps.
 * The static newPassportOnDeviceExtractionServer performs only construction, so its caller must
 * inject the extractor itself, for example with the members injector for the same server type.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceExtractorInjector;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class PassportCaptureModule_PassportOnDeviceExtractionServer_Factory
  implements ObjectProvider<PassportCaptureModule.PassportOnDeviceExtractionServer>
{
  private final Provider2<Context> contextProvider;
  private final Provider2<IIdExtractor> idExtractorProvider;
  
  public PassportCaptureModule_PassportOnDeviceExtractionServer_Factory(Provider2<Context> contextProvider, Provider2<IIdExtractor> idExtractorProvider)
  {
    this.contextProvider = contextProvider;
    this.idExtractorProvider = idExtractorProvider;
  }
  
  public static PassportCaptureModule_PassportOnDeviceExtractionServer_Factory create(Provider2<Context> contextProvider, Provider2<IIdExtractor> idExtractorProvider)
  {
    return new PassportCaptureModule_PassportOnDeviceExtractionServer_Factory(contextProvider, idExtractorProvider);
  }
  
  /**
   * Returns a server on which no id extractor has been injected here.
   */
  public static PassportCaptureModule.PassportOnDeviceExtractionServer newPassportOnDeviceExtractionServer(Context context)
  {
    return new PassportCaptureModule.PassportOnDeviceExtractionServer(context);
  }
  
  @Override
  public PassportCaptureModule.PassportOnDeviceExtractionServer get()
  {
    PassportCaptureModule.PassportOnDeviceExtractionServer server = new PassportCaptureModule.PassportOnDeviceExtractionServer(this.contextProvider.get());
    // Injection runs only after the constructor returns, so the extractor from this factory is not
    // yet set while the server is being constructed.
    OnDeviceExtractorInjector.injectIdExtractor(server, this.idExtractorProvider.get());
    return server;
  }
}
