/*
 * Fills the four injected fields of a PassportExtractActivity after the activity has been created.
 * The image store, buttons bar view and image params store are set through the static helpers of
 * ExtractActivity_MembersInjector. The PassportExtractor is set here by inject_extractor, which
 * writes the activity's extractor field directly.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import app.core.MembersInjector;
import app.core.Provider2;

public final class PassportExtractActivity_MembersInjector
  implements MembersInjector<PassportExtractActivity>
{
  private final Provider2<ButtonsBarView> buttonsBarViewProvider;
  private final Provider2<PassportExtractor> extractorProvider;
  private final Provider2<ImageParamsStore> imageParamsStoreProvider;
  private final Provider2<IImageStorage> imageStoreProvider;
  
  /**
   * The parameter order (image store, buttons bar, image params, extractor) must match create();
   * only the field declarations use a different order.
   */
  public PassportExtractActivity_MembersInjector(Provider2<IImageStorage> imageStoreProvider, Provider2<ButtonsBarView> buttonsBarViewProvider, Provider2<ImageParamsStore> imageParamsStoreProvider, Provider2<PassportExtractor> extractorProvider)
  {
    this.imageStoreProvider = imageStoreProvider;
    this.buttonsBarViewProvider = buttonsBarViewProvider;
    this.imageParamsStoreProvider = imageParamsStoreProvider;
    this.extractorProvider = extractorProvider;
  }
  
  /**
   * Static, so code that already holds an extractor can set it without a provider; the value is
   * assigned as given, with no null check.
   */
  public static void inject_extractor(PassportExtractActivity activity, PassportExtractor extractor)
  {
    activity.extractor = extractor;
  }
  
  public static MembersInjector<PassportExtractActivity> create(Provider2<IImageStorage> imageStoreProvider, Provider2<ButtonsBarView> buttonsBarViewProvider, Provider2<ImageParamsStore> imageParamsStoreProvider, Provider2<PassportExtractor> extractorProvider)
  {
    return new PassportExtractActivity_MembersInjector(imageStoreProvider, buttonsBarViewProvider, imageParamsStoreProvider, extractorProvider);
  }
  
  @Override
  public void injectMembers(PassportExtractActivity activity)
  {
    // Each provider is queried once per injectMembers call, in this fixed order, and the extractor
    // is assigned last.
    ExtractActivity_MembersInjector.inject_imageStore(activity, this.imageStoreProvider.get());
    ExtractActivity_MembersInjector.inject_buttonsBarView(activity, this.buttonsBarViewProvider.get());
    ExtractActivity_MembersInjector.inject_imageParamsStore(activity, this.imageParamsStoreProvider.get());
    inject_extractor(activity, this.extractorProvider.get());
  }
}
