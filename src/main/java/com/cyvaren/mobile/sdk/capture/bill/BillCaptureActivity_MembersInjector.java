/*
 * Fills the injectable fields of a BillCaptureActivity from eight providers that are held from
 * construction on. injectMembers asks each provider for a value on every call. It writes six of
 * those values through the static setters of CaptureActivity_MembersInjector, which set the
 * inherited fields, then writes the adapter and overlay view through this class's own two static
 * setters. Those setters are public and static, so they can also be called directly, without an
 * injector instance.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;
import com.cyvaren.mobile.sdk.capture.CaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.detection.CaptureAdapter;

import core.MembersInjector;
import app.core.Provider2;

public final class BillCaptureActivity_MembersInjector implements MembersInjector<BillCaptureActivity> {
  private final Provider2<PermissionChecker> permissionChecker;

  private final Provider2<IImageStorage> imageStorage;

  private final Provider2<ImageParamsStore> imageParamsStore;

  private final Provider2<CaptureController> captureController;

  private final Provider2<ButtonsBarView> buttonsBarView;

  private final Provider2<StringIdGenerator> stringIdGenerator;

  private final Provider2<CaptureAdapter> adapter;

  private final Provider2<IOverlayView> frameView;

  /**
   * Only stores the providers, with no null checks and no calls to them; nothing is fetched until
   * injectMembers runs.
   */
  public BillCaptureActivity_MembersInjector(Provider2<PermissionChecker> permissionChecker, Provider2<IImageStorage> imageStorage, Provider2<ImageParamsStore> imageParamsStore, Provider2<CaptureController> captureController, Provider2<ButtonsBarView> buttonsBarView, Provider2<StringIdGenerator> stringIdGenerator, Provider2<CaptureAdapter> adapter, Provider2<IOverlayView> frameView) {
    this.permissionChecker = permissionChecker;
    this.imageStorage = imageStorage;
    this.imageParamsStore = imageParamsStore;
    this.captureController = captureController;
    this.buttonsBarView = buttonsBarView;
    this.stringIdGenerator = stringIdGenerator;
    this.adapter = adapter;
    this.frameView = frameView;
  }

  public static MembersInjector<BillCaptureActivity> create(Provider2<PermissionChecker> permissionChecker, Provider2<IImageStorage> imageStorage, Provider2<ImageParamsStore> imageParamsStore, Provider2<CaptureController> captureController, Provider2<ButtonsBarView> buttonsBarView, Provider2<StringIdGenerator> stringIdGenerator, Provider2<CaptureAdapter> adapter, Provider2<IOverlayView> frameView) {
      return new BillCaptureActivity_MembersInjector(permissionChecker, imageStorage, imageParamsStore, captureController, buttonsBarView, stringIdGenerator, adapter, frameView);
  }

  /**
   * Calls get() once per provider for each activity passed in, inherited fields first, then the
   * activity's own two. Whether a value is shared between activities or newly built depends on
   * that provider.
   */
  @Override
  public void injectMembers(BillCaptureActivity instance) {
    CaptureActivity_MembersInjector.inject_permissionChecker(instance, permissionChecker.get());
    CaptureActivity_MembersInjector.inject_imageStorage(instance, imageStorage.get());
    CaptureActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStore.get());
    CaptureActivity_MembersInjector.inject_captureController(instance, captureController.get());
    CaptureActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarView.get());
    CaptureActivity_MembersInjector.inject_stringIdGenerator(instance, stringIdGenerator.get());
    // These two fields belong to BillCaptureActivity itself, so they are set here rather than
    // through the base injector.
    inject_adapter(instance, adapter.get());
    inject_frameView(instance, frameView.get());
  }

  /**
   * Assigns the public field directly, so whatever is passed, null included, is stored as is.
   */
  public static void inject_adapter(BillCaptureActivity instance, CaptureAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void inject_frameView(BillCaptureActivity instance, IOverlayView frameView) {
    instance.frameView = frameView;
  }
}
