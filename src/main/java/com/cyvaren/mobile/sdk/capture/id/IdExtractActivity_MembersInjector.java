/*
 * Fills the injectable fields of an IdExtractActivity from four providers. The image storage,
 * buttons bar view and image params store are set through ExtractActivity_MembersInjector's static
 * helpers, and only the extractor is assigned by this class.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import core.MembersInjector;
import app.core.Provider2;

public final class IdExtractActivity_MembersInjector implements MembersInjector<IdExtractActivity> {
  private final Provider2<IImageStorage> imageStoreProvider;
  private final Provider2<ButtonsBarView> buttonsBarViewProvider;
  private final Provider2<ImageParamsStore> imageParamsStoreProvider;
  private final Provider2<IdExtractor> extractorProvider;

  public IdExtractActivity_MembersInjector(Provider2<IImageStorage> imageStoreProvider, Provider2<ButtonsBarView> buttonsBarViewProvider, Provider2<ImageParamsStore> imageParamsStoreProvider, Provider2<IdExtractor> extractorProvider) {
    this.imageStoreProvider = imageStoreProvider;
    this.buttonsBarViewProvider = buttonsBarViewProvider;
    this.imageParamsStoreProvider = imageParamsStoreProvider;
    this.extractorProvider = extractorProvider;
  }

  public static MembersInjector<IdExtractActivity> create(Provider2<IImageStorage> imageStoreProvider, Provider2<ButtonsBarView> buttonsBarViewProvider, Provider2<ImageParamsStore> imageParamsStoreProvider, Provider2<IdExtractor> extractorProvider) {
    return new IdExtractActivity_MembersInjector(imageStoreProvider, buttonsBarViewProvider, imageParamsStoreProvider, extractorProvider);
  }

  @Override
  public void injectMembers(IdExtractActivity instance) {
    // Each provider is asked once per injectMembers call, with the three fields set through
    // ExtractActivity_MembersInjector first and the extractor last; whether repeated calls get the
    // same objects depends on the providers.
    ExtractActivity_MembersInjector.inject_imageStore(instance, imageStoreProvider.get());
    ExtractActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarViewProvider.get());
    ExtractActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStoreProvider.get());
    inject_extractor(instance, extractorProvider.get());
  }

  /**
   * Public and static so code that only needs the extractor can set it directly; the field is
   * assigned from this class, so it cannot be private.
   */
  public static void inject_extractor(IdExtractActivity instance, IdExtractor extractor) {
    instance.extractor = extractor;
  }
}
