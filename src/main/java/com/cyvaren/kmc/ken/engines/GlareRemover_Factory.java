/*
 * Creates a GlareRemover on each get call from a freshly provided Context, so each instance gets
 * its own native remover and its own DocumentDetector.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;

import core.Factory;
import app.core.Provider2;

public final class GlareRemover_Factory implements Factory<GlareRemover> {
  private final Provider2<Context> contextProvider;

  public GlareRemover_Factory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GlareRemover get() {
    return new GlareRemover(contextProvider.get());
  }

  public static GlareRemover_Factory create(Provider2<Context> contextProvider) {
    return new GlareRemover_Factory(contextProvider);
  }
}
