/*
 * Sets the IIdExtractor on a PassportOnDeviceExtractionServer that already exists, which covers
 * servers built without one, such as those from newPassportOnDeviceExtractionServer.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceExtractorInjector;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

import app.core.MembersInjector;
import app.core.Provider2;

public final class PassportCaptureModule_PassportOnDeviceExtractionServer_MembersInjector
  implements MembersInjector<PassportCaptureModule.PassportOnDeviceExtractionServer>
{
  private final Provider2<IIdExtractor> idExtractorProvider;
  
  public PassportCaptureModule_PassportOnDeviceExtractionServer_MembersInjector(Provider2<IIdExtractor> idExtractorProvider)
  {
    this.idExtractorProvider = idExtractorProvider;
  }
  
  public static MembersInjector<PassportCaptureModule.PassportOnDeviceExtractionServer> create(Provider2<IIdExtractor> idExtractorProvider)
  {
    return new PassportCaptureModule_PassportOnDeviceExtractionServer_MembersInjector(idExtractorProvider);
  }
  
  @Override
  public void injectMembers(PassportCaptureModule.PassportOnDeviceExtractionServer server)
  {
    // Each injectMembers call asks the provider afresh. The assignment itself is left to
    // OnDeviceExtractorInjector, the same helper the server factory's get() uses, so both paths
    // set the extractor the same way.
    OnDeviceExtractorInjector.injectIdExtractor(server, this.idExtractorProvider.get());
  }
}
