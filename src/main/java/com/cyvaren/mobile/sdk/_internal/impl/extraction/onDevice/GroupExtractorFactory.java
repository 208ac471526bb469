/*
 * Obtains a Component from ExtractionModule.provideCopyIdToLicenseStage, feeding it a
 * LicenseNumberSync that is read from the stored nZ field only when a Component is requested. The
 * instance route (get, then provideExtractor) and the static checkedProvide, which takes the
 * LicenseNumberSync directly, both pass the module's result to Checks.checkNotNull with the same
 * message.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.BG;
import app.core.nZ;
import core.Checks;
import com.cyvaren.mobile.sdk.idprocessing.LicenseNumberSync;
import com.cyvaren.mobile.sdk.pipeline.Component;

public final class GroupExtractorFactory implements BG {
  private final ExtractionModule module;

  private final nZ<LicenseNumberSync> source;

  @Override
  public Object get() {
    // Returns Object, so a caller going through this route loses the Component type and must cast.
    return provideExtractor();
  }

  public GroupExtractorFactory(ExtractionModule module, nZ<LicenseNumberSync> source) {
    this.module = module;
    this.source = source;
  }

  public Component provideExtractor() {
    // No result is stored, so every call reads the source and calls the module again.
    return Checks.checkNotNull(module.provideCopyIdToLicenseStage(source.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GroupExtractorFactory create(ExtractionModule module,
      nZ<LicenseNumberSync> source) {
    return new GroupExtractorFactory(module, source);
  }

  public static Component checkedProvide(ExtractionModule module, LicenseNumberSync source) {
    return Checks.checkNotNull(module.provideCopyIdToLicenseStage(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
