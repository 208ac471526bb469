/*
 * Fills the injectable fields of a PassportCaptureActivity from eight providers supplied at
 * construction. injectMembers first sets the six fields declared on CaptureActivity through that
 * class's static injector helpers, then sets the passport-specific adapter and overlay view
 * through the two static setters here. The providers are stored untouched and asked for a value
 * only when injectMembers runs, once per field per call.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;
import com.cyvaren.mobile.sdk.capture.CaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.detection.PassportDetectorAdapter;

import app.core.MembersInjector;
import app.core.Provider2;

public final class PassportCaptureActivity_MembersInjector implements MembersInjector<PassportCaptureActivity> {

	private final Provider2<PermissionChecker> permissionCheckerProvider;
    private final Provider2<IImageStorage> imageStorageProvider;
    private final Provider2<ImageParamsStore> imageParamsStoreProvider;
    private final Provider2<CaptureController> captureControllerProvider;
    private final Provider2<ButtonsBarView> buttonsBarViewProvider;
    private final Provider2<StringIdGenerator> stringIdGeneratorProvider;
    private final Provider2<PassportDetectorAdapter> adapterProvider;
    private final Provider2<IOverlayView> frameViewProvider;

    /**
     * frameViewProvider is the provider that ends up feeding the overlayView field; the differing
     * name is easy to miss when tracing where the overlay comes from.
     */
    public PassportCaptureActivity_MembersInjector(
    		Provider2<PermissionChecker> permissionCheckerProvider,
            Provider2<IImageStorage> imageStorageProvider, 
            Provider2<ImageParamsStore> imageParamsStoreProvider, 
            Provider2<CaptureController> captureControllerProvider, 
            Provider2<ButtonsBarView> buttonsBarViewProvider, 
            Provider2<StringIdGenerator> stringIdGeneratorProvider,
            Provider2<PassportDetectorAdapter> adapterProvider,
            Provider2<IOverlayView> frameViewProvider) {
    	this.permissionCheckerProvider = permissionCheckerProvider;
        this.imageStorageProvider = imageStorageProvider;
        this.imageParamsStoreProvider = imageParamsStoreProvider;
        this.captureControllerProvider = captureControllerProvider;
        this.buttonsBarViewProvider = buttonsBarViewProvider;
        this.stringIdGeneratorProvider = stringIdGeneratorProvider;
        this.adapterProvider = adapterProvider;
        this.frameViewProvider = frameViewProvider;
    }

    /**
     * Forwards the eight providers in unchanged order; since each provider has a different type
     * argument, a misordered call fails to compile rather than injecting the wrong object.
     */
    public static MembersInjector<PassportCaptureActivity> create(
    		Provider2<PermissionChecker> permissionCheckerProvider,
            Provider2<IImageStorage> imageStorageProvider,
            Provider2<ImageParamsStore> imageParamsStoreProvider,
            Provider2<CaptureController> captureControllerProvider,
            Provider2<ButtonsBarView> buttonsBarViewProvider,
            Provider2<StringIdGenerator> stringIdGeneratorProvider,
            Provider2<PassportDetectorAdapter> adapterProvider,
            Provider2<IOverlayView> frameViewProvider) {
        return new PassportCaptureActivity_MembersInjector(permissionCheckerProvider, imageStorageProvider,
        		imageParamsStoreProvider, captureControllerProvider, buttonsBarViewProvider, stringIdGeneratorProvider, adapterProvider, frameViewProvider);
    }

    @Override
    public void injectMembers(PassportCaptureActivity instance) {
    	// Inherited CaptureActivity fields are assigned through CaptureActivity_MembersInjector's
    	// static helpers rather than directly here, so a new base-class field needs a matching
    	// line in this method too.
    	CaptureActivity_MembersInjector.inject_permissionChecker(instance, permissionCheckerProvider.get());
    	CaptureActivity_MembersInjector.inject_imageStorage(instance, imageStorageProvider.get());
        CaptureActivity_MembersInjector.inject_imageParamsStore(instance, imageParamsStoreProvider.get());
        CaptureActivity_MembersInjector.inject_captureController(instance, captureControllerProvider.get());
        CaptureActivity_MembersInjector.inject_buttonsBarView(instance, buttonsBarViewProvider.get());
        CaptureActivity_MembersInjector.inject_stringIdGenerator(instance, stringIdGeneratorProvider.get());
        // These two fields are the ones PassportCaptureActivity.onCreate passes to initController
        // and setSettings right after its inject call, so skipping either leaves it null there.
        inject_adapter(instance, adapterProvider.get());
        inject_frameView(instance, frameViewProvider.get());
    }

    /**
     * Static so it can be called without an injector instance; assigns the adapter as given, null
     * included.
     */
    public static void inject_adapter(PassportCaptureActivity instance, PassportDetectorAdapter adapter) {
        instance.adapter = adapter;
    }
    
    /**
     * Writes to overlayView even though the parameter and provider are named frameView.
     */
    public static void inject_frameView(PassportCaptureActivity instance, IOverlayView frameView) {
        instance.overlayView = frameView;
    }
}
