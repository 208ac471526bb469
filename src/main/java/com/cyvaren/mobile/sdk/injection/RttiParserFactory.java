/*
 * Feeds an RttiFieldHelper into the injection graph. The instance path get() → provideRttiParser()
 * pulls an RttiFieldHelperImpl from its Provider2, passes it to
 * ProvidersModule.provideRttiExtractor and checks the return value with NullChecks.checkNotNull
 * before handing it out. create() is a static twin of the constructor.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiFieldHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiFieldHelperImpl;

import app.core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

/**
 * Supplies an RttiFieldHelper built from RttiFieldHelperImpl by ProvidersModule.provideRttiExtractor.
 */
public final class RttiParserFactory implements ObjectProvider {
  private final ProvidersModule module;

  private final Provider2<RttiFieldHelperImpl> provider;

  @Override
  public Object get() {
    return provideRttiParser();
  }

  public RttiParserFactory(ProvidersModule module, Provider2<RttiFieldHelperImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The provider and the module are called afresh on each request. This factory keeps no result
   * between calls, so calls share an instance only if the provider or the module arranges it.
   */
  public RttiFieldHelper provideRttiParser() {
    return NullChecks.checkNotNull(module.provideRttiExtractor(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RttiParserFactory create(ProvidersModule module, Provider2<RttiFieldHelperImpl> provider) {
    return new RttiParserFactory(module, provider);
  }

  /**
   * Static variant taking an existing RttiFieldHelperImpl, with the same non-null requirement.
   */
  public static RttiFieldHelper proxyProvideRttiParser(ProvidersModule instance,
      RttiFieldHelperImpl provider) {
    return NullChecks.checkNotNull(instance.provideRttiExtractor(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
