/*
 * Builds NameFieldsAdapter instances. Unlike the other factories, it is not a singleton: it holds
 * a matcher provider and asks it for a matcher on every build.
 */
package com.cyvaren.mobile.sdk.idadapters;

import core.InstanceProvider;
import app.core.ObjectProvider;

public final class NameFieldsAdapterFactory implements ObjectProvider {
     /**
      * The provider is queried on every build, so each adapter gets whatever matcher the provider
      * returns at that moment.
      */
     private final InstanceProvider<com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher> idExtractorProvider;

     @Override
     public Object get() { return this.createNameFieldsAdapter(); }

     public NameFieldsAdapterFactory(InstanceProvider<com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher> idExtractorProvider) {
          this.idExtractorProvider = idExtractorProvider;
     }

     public NameFieldsAdapter createNameFieldsAdapter() { return new NameFieldsAdapter(idExtractorProvider.get()); }

     /**
      * A static shortcut that wraps the given provider in a new factory.
      */
     public static NameFieldsAdapterFactory create(InstanceProvider<com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher> idExtractorProvider) {
          return new NameFieldsAdapterFactory( idExtractorProvider );
     }
}
