/*
 * One shared factory; get and newInstance return a new RttiJsonExactionHelper each time, so each
 * response keeps its own parse cache.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import app.core.ObjectProvider;

public final class RttiJsonHelperFactory implements ObjectProvider {
  private static final RttiJsonHelperFactory INSTANCE = new RttiJsonHelperFactory();

  @Override
  public Object get() {
    return newInstance();
  }

  public RttiJsonExactionHelper newInstance() {
    return new RttiJsonExactionHelper();
  }

  public static RttiJsonHelperFactory getInstance() {
    return INSTANCE;
  }
}
