/*
 * Dagger module that maps the interfaces used by the capture code to concrete classes and makes a
 * few runtime choices. Most @Provides methods return their argument unchanged, so Dagger builds
 * the implementation and only the declared type changes. Four methods choose between candidates.
 * The camera source and the video camera depend on the static settings in
 * CameraSourceParametersHolder, the API selector on the Android SDK level, and the extraction
 * server on the ExtractionParameters held by the Injector. The factory classes in this package
 * call these methods directly on a ProvidersModule instance and null-check the result, while the
 * nested CameraSizeFactory builds Camera.Size values reflectively.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceView;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.GlareRemover;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.IGlareRemover;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.ILicenseOverlayView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.CaptureComponent;
import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.ExtractionEngineProvider;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.camera.CameraControl;
import com.cyvaren.mobile.sdk._internal.camera.CameraDelegate;
import com.cyvaren.mobile.sdk._internal.camera.CameraFeature;
import com.cyvaren.mobile.sdk._internal.camera.CameraLayer;
import com.cyvaren.mobile.sdk._internal.camera.CameraPreview;
import com.cyvaren.mobile.sdk._internal.camera.CameraSizeProvider;
import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.CameraSourceParametersHolder;
import com.cyvaren.mobile.sdk._internal.camera.CameraState;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.camera.VideoCamera;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.capture.CaptureFeedbackProvider;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState2;
import com.cyvaren.mobile.sdk._internal.capture.ViewAnnouncer;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.Base64ImageDecoderImpl;
import com.cyvaren.mobile.sdk._internal.impl.BitmapDecoder;
import com.cyvaren.mobile.sdk._internal.impl.DataDecoderImpl;
import com.cyvaren.mobile.sdk._internal.impl.IBase64ImageDecoder;
import com.cyvaren.mobile.sdk._internal.impl.event.OttoBus;
import com.cyvaren.mobile.sdk._internal.impl.ImageMetadataStore;
import com.cyvaren.mobile.sdk._internal.impl.ImageReader;
import com.cyvaren.mobile.sdk._internal.impl.ImageToByteArrayImpl;
import com.cyvaren.mobile.sdk._internal.impl.StringIdGeneratorImpl;
import com.cyvaren.mobile.sdk._internal.impl.ViewInvalidator;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraApi;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraFeatureImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraHolderImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraLayerImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraStateImpl;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSurfaceView;
import com.cyvaren.mobile.sdk._internal.impl.camera.DefaultCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraApi;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSourceType;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaCaller;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaServiceCaller;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaSessionIdProviderFactoryImpl;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiFieldHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiFieldHelperImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarViewImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.CaptureMessageRenderer;
import com.cyvaren.mobile.sdk._internal.impl.view.CaptureMessagesFrameView;
import com.cyvaren.mobile.sdk._internal.impl.view.CaptureView;
import com.cyvaren.mobile.sdk._internal.impl.view.FrameOverlayImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.OrientationLayoutHelperImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.OverlayFrameViewImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ProgressOverlayView;
import com.cyvaren.mobile.sdk._internal.impl.view.ProgressViewImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.SelfieFrameOverlayView;
import com.cyvaren.mobile.sdk._internal.impl.view.TextMessageViewImpl;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessageView;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessagesFrame;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.FrameOverlay;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk._internal.impl.view.MessageView;
import com.cyvaren.mobile.sdk._internal.view.OrientationLayoutHelper;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;
import com.cyvaren.mobile.sdk._internal.view.OverlayView;
import com.cyvaren.mobile.sdk._internal.view.ProgressOverlay;
import com.cyvaren.mobile.sdk._internal.view.ProgressView;
import com.cyvaren.mobile.sdk._internal.view.SelfieFrameView;
import com.cyvaren.mobile.sdk._internal.view.TextMessageView;
import com.cyvaren.mobile.sdk._internal.view.ViewRefresher;
import com.cyvaren.mobile.sdk.analysis.ImageAnalysis;
import com.cyvaren.mobile.sdk.analysis.ImageAnalyzer;
import com.cyvaren.mobile.sdk.analysisimpl.ImageAnalysisImpl;
import com.cyvaren.mobile.sdk.analysisimpl.ImageAnalyzerImpl;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;
import com.cyvaren.mobile.sdk.capture.AccessibilityViewAnnouncer;
import com.cyvaren.mobile.sdk.capturecore.CaptureControllerImpl;
import com.cyvaren.mobile.sdk.capture.CaptureFeedback;
import com.cyvaren.mobile.sdk.capture.CaptureStateHolder;
import com.cyvaren.mobile.sdk.legacyapi.LegacyApiSelector;
import com.cyvaren.mobile.sdk.modernapi.Camera2ApiSelector;
import com.cyvaren.mobile.sdk.permission.ApiSelector;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;
import com.cyvaren.mobile.sdk.permissioncheck.PermissionCheckerImpl;
import com.cyvaren.mobile.sdk.processing.ImageProcessorImpl;

import dagger.Module;
import dagger.Provides;

import java.lang.reflect.Constructor;

import javax.inject.Inject;

import app.core.IO;

/**
 * The only instance state is the Context passed in at construction. The other choices read static
 * state (CameraSourceParametersHolder, Build.VERSION, the Injector) at the moment each method is
 * called.
 */
@Module
public class ProvidersModule {

    /**
     * Returned as is by provideContext; no copy or application-context lookup is made here.
     */
    private final Context context;

    public ProvidersModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return this.context;
    }

    /**
     * Both candidate sources are built by Dagger before this runs, even though only one is
     * returned.
     */
    @Provides
    public CameraSource provideCameraSource(DefaultCameraSource defaultCameraSource,
                                            VideoPlayerCameraSource videoPlayerCameraSource) {
        // The video-player source needs both the flag and the VIDEO_PLAYER type; for example, a
        // set flag with any other type still yields defaultCameraSource. Calling equals on the
        // enum constant means a null type simply selects the default source instead of throwing.
        return CameraSourceParametersHolder.isVideoPlayerCameraSourceProvider() &&
            VideoPlayerCameraSourceType.VIDEO_PLAYER.equals(CameraSourceParametersHolder.getCameraSourceType())
            ? videoPlayerCameraSource
            : defaultCameraSource;
    }

    /**
     * Both selectors are constructed before the choice is made.
     */
    @Provides
    public ApiSelector provideApiSelector( Camera2ApiSelector camera2ApiSelector,
                                           LegacyApiSelector legacyApiSelector ) {
        // API level 23 (M) or higher gets camera2ApiSelector; for example, a device on API 22 gets
        // legacyApiSelector.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? camera2ApiSelector : legacyApiSelector;
    }

    /**
     * Unlike provideCameraSource, this tests only the video-player flag, not the source type, so
     * whenever the flag is set the camera comes from videoPlayerCameraApi.
     */
    @Provides
    public VideoCamera provideVideoCamera( CameraApi cameraApi,
                                           VideoPlayerCameraApi videoPlayerCameraApi,
                                           IVideoResourceProvider videoFileResourceProvider ) {
        if (CameraSourceParametersHolder.isVideoPlayerCameraSourceProvider()) {
            // The file name, storage type and source type are pushed into the video objects before
            // getCamera is called on videoPlayerCameraApi.
            videoFileResourceProvider.setFileParameters(CameraSourceParametersHolder.getFilename(),
                    CameraSourceParametersHolder.getStorageType());
            videoPlayerCameraApi.setCameraSourceType(CameraSourceParametersHolder.getCameraSourceType());
            return videoPlayerCameraApi.getCamera();
        } else {
            // On this path videoFileResourceProvider and videoPlayerCameraApi are received but
            // left untouched.
            return cameraApi.getCamera();
        }
    }

    /**
     * The choice comes from the ExtractionParameters registered with the Injector for the given
     * context, not from any state in this module.
     */
    @Provides
    public IExtractionServer provideExtractionServer(Context context) {
        ExtractionParameters parameters = Injector.getInjector(context).getExtractionParameters();
        // A null extraction type would throw NullPointerException here, as switching on a null
        // enum does.
        switch (parameters.getExtractionType()) {
            case KTA:
                throw new UnsupportedOperationException("KTA server not implemented");
            // ON_DEVICE returns the on-device extraction server from the Injector.
            case ON_DEVICE:
                return Injector.getInjector(context).getOnDeviceExtractionServer();
            // Any type without its own case falls through to the RTTI extractor.
            default:
                return Injector.getInjector(context).getRttiExtractor();
        }
    }

    /**
     * Exposes the concrete CameraSurfaceView under the plain SurfaceView type, so consumers see
     * only the Android view API.
     */
    @Provides
    public SurfaceView provideSurfaceView(CameraSurfaceView cameraSurfaceView) {
        return cameraSurfaceView;
    }

    /**
     * From here on, most methods only narrow the declared type: the argument, built by Dagger, is
     * returned unchanged, so swapping an implementation means changing the parameter type of the
     * matching method.
     */
    @Provides
    public IDocumentDetector provideDocumentDetector(DocumentDetector documentDetector) {
        return documentDetector;
    }

    @Provides
    public IGlareRemover provideGlareRemover(GlareRemover glareRemover) {
        return glareRemover;
    }

    @Provides
    public IImageToByteArray provideImageToByteArray(ImageToByteArrayImpl imageToByteArrayConverter) {
        return imageToByteArrayConverter;
    }

    /**
     * CaptureFactory calls this; the CaptureComponent binding is met by DataDecoderImpl.
     */
    @Provides
    public CaptureComponent provideCaptureComponent(DataDecoderImpl dataDecoderImpl) {
        return dataDecoderImpl;
    }

    @Provides
    public CameraLayer provideCameraLayer(CameraLayerImpl cameraLayerImpl) {
        return cameraLayerImpl;
    }

    @Provides
    public CameraControl provideCameraControl(CameraHolderImpl cameraHolderImpl) {
        return cameraHolderImpl;
    }

    @Provides
    public CameraSizeProvider provideCameraSizeFactory(CameraSizeFactory cameraSizeFactory) {
        return cameraSizeFactory;
    }

    @Provides
    public CameraFeature provideCameraFeature(CameraFeatureImpl cameraFeatureImpl) {
        return cameraFeatureImpl;
    }

    @Provides
    public CameraState provideCameraState(CameraStateImpl cameraStateImpl) {
        return cameraStateImpl;
    }

    @Provides
    public CaptureState2 provideCaptureEvents(CaptureStateHolder captureEvents) {
        return captureEvents;
    }

    @Provides
    public ViewAnnouncer provideCaptureSettings(AccessibilityViewAnnouncer captureSettings) {
        return captureSettings;
    }

    @Provides
    public ImageParamsStore provideImageParamsStore(ImageMetadataStore imageMetadataStore) {
        return imageMetadataStore;
    }

    /**
     * ExtractionEngineProvider is satisfied by BitmapDecoder, and Engine below by ImageReader.
     */
    @Provides
    public ExtractionEngineProvider provideExtractionEngineProvider(
        BitmapDecoder extractionEngineProvider) {
        return extractionEngineProvider;
    }

    @Provides
    public Engine provideEngine(ImageReader engine) {
        return engine;
    }

    @Provides
    public StringIdGenerator provideStringIdGenerator(StringIdGeneratorImpl stringIdGenerator) {
        return stringIdGenerator;
    }

    /**
     * Also reached through Base64DecoderFactory, which passes in the instance from its own
     * provider.
     */
    @Provides
    public IBase64ImageDecoder provideBase64ImageDecoder(Base64ImageDecoderImpl base64ImageDecoder) {
        return base64ImageDecoder;
    }

    @Provides
    public IKtaSessionIdProviderFactory provideKtaSessionIdProviderFactory(KtaSessionIdProviderFactoryImpl ktaSessionIdProviderFactory) {
        return ktaSessionIdProviderFactory;
    }

    @Provides
    public KtaCaller provideKtaServiceCaller(KtaServiceCaller ktaServiceCaller) {
        return ktaServiceCaller;
    }

    @Provides
    public RttiFieldHelper provideRttiExtractor(RttiFieldHelperImpl rttiFieldHelper) {
        return rttiFieldHelper;
    }

    /**
     * OverlayFrameHost resolves to CaptureView; ViewFactory calls this with the CaptureView from
     * its provider.
     */
    @Provides
    public OverlayFrameHost provideOverlayFrameHost(CaptureView view) {
        return view;
    }

    @Provides
    public FrameOverlay provideFrameOverlay(FrameOverlayImpl frameOverlay) {
        return frameOverlay;
    }

    @Provides
    public TextMessageView provideTextMessageView(TextMessageViewImpl textMessageView) {
        return textMessageView;
    }

    @Provides
    public OrientationLayoutHelper provideOrientationLayoutHelper(OrientationLayoutHelperImpl orientationLayoutHelper) {
        return orientationLayoutHelper;
    }

    @Provides
    public ProgressOverlay provideProgressOverlay(ProgressOverlayView progressOverlayView) {
        return progressOverlayView;
    }

    @Provides
    public PermissionChecker providePermissionChecker(PermissionCheckerImpl permissionChecker) {
        return permissionChecker;
    }

    @Provides
    public ImageAnalyzer provideImageAnalyzer(ImageAnalyzerImpl imageAnalyzer) {
        return imageAnalyzer;
    }

    @Provides
    public IImageProcessor provideImageProcessor(ImageProcessorImpl iImageProcessor) {
        return iImageProcessor;
    }

    @Provides
    public ILicenseOverlayView provideLicenseOverlay(LicenseOverlayView licenseOverlayView) {
        return licenseOverlayView;
    }

    @Provides
    public ButtonsBarView provideButtonsBarView(ButtonsBarViewImpl buttonsBarView) {
        return buttonsBarView;
    }

    /**
     * The parameter type is written out in full because the imported OverlayView is the interface
     * being returned and both types share that simple name.
     */
    @Provides
    public OverlayView provideOverlay(com.cyvaren.mobile.sdk._internal.impl.view.OverlayView overlayView) {
        return overlayView;
    }

    /**
     * MessageView, CaptureMessagesFrame below and, through provideCircleAnimationView,
     * CircleAnimationView all end up as a CaptureMessagesFrameView.
     */
    @Provides
    public MessageView provideMessageView(CaptureMessagesFrameView captureMessagesFrameView) {
        return captureMessagesFrameView;
    }

    @Provides
    public ImageAnalysis provideImageAnalysis(ImageAnalysisImpl imageAnalysis) {
        return imageAnalysis;
    }

    @Provides
    public IO provideIo(OttoBus io) {
        return io;
    }

    @Provides
    public CaptureMessagesFrame provideCaptureMessagesFrame(CaptureMessagesFrameView captureMessagesFrame) {
        return captureMessagesFrame;
    }

    /**
     * The MessageView argument is itself bound by provideMessageView, so Dagger resolves this
     * chain down to a CaptureMessagesFrameView.
     */
    @Provides
    public CircleAnimationView provideCircleAnimationView(MessageView circleAnimationView) {
        return circleAnimationView;
    }

    @Provides
    public ProgressView provideProgressView(ProgressViewImpl progressView) {
        return progressView;
    }

    @Provides
    public SelfieFrameView provideSelfieFrameView(SelfieFrameOverlayView selfieFrameOverlayView) {
        return selfieFrameOverlayView;
    }

    @Provides
    public CaptureMessageView provideCaptureMessageView(CaptureMessageRenderer captureMessageRenderer) {
        return captureMessageRenderer;
    }

    /**
     * When Dagger resolves the argument it comes from provideVideoCamera, so CameraDelegate
     * follows the same video-player flag; CameraDelegateFactory instead passes the VideoCamera
     * from its own provider.
     */
    @Provides
    public CameraDelegate provideCameraDelegate(VideoCamera videoCamera) {
        return videoCamera;
    }

    @Provides
    public IOverlayView provideOverlayView(OverlayFrameViewImpl overlayFrameView) {
        return overlayFrameView;
    }

    @Provides
    public ViewRefresher provideViewRefresher(ViewInvalidator viewInvalidator) {
        return viewInvalidator;
    }

    @Provides
    public CaptureFeedbackProvider provideCaptureFeedbackProvider(CaptureFeedback captureFeedback) {
        return captureFeedback;
    }

    /**
     * ImageCaptureFactory calls this; the CameraPreview handed out is the ImageCaptureView object
     * itself.
     */
    @Provides
    public CameraPreview provideCameraPreview(ImageCaptureView imageCaptureView) {
        return imageCaptureView;
    }

    @Provides
    public com.cyvaren.mobile.sdk.contracts.LocationProvider provideLocationProvider(com.cyvaren.mobile.sdk.sensor.LocationHolder locationHolder) {
        return locationHolder;
    }

    /**
     * CaptureControllerFactory reaches this with the CaptureControllerImpl from its provider.
     */
    @Provides
    public CaptureController provideCaptureController(CaptureControllerImpl captureController) {
        return captureController;
    }

    /**
     * Stateless CameraSizeProvider that builds a Camera.Size from a Point without needing a Camera
     * instance.
     */
    public static class CameraSizeFactory implements CameraSizeProvider {
        @Inject
        public CameraSizeFactory () {
        }

        /**
         * Camera.Size is an inner class of Camera, so its reflected constructor takes the
         * enclosing Camera first; null is passed there, followed by width and height. For example,
         * Point(1280, 720) yields a size with width 1280 and height 720.
         */
        @Override
        public Camera.Size createSize(Point point) {
            try {
                // Camera.Size has no public factory, so it is built through its constructor reflectively
                Constructor<?> constructor = Camera.Size.class.getConstructors()[0];
                return (Camera.Size) constructor.newInstance(null, point.x, point.y);
            } catch (Exception e) {
                e.printStackTrace();
                throw new KmcRuntimeException(ErrorInfo.KMC_GN_UNKNOWN_ERROR, e);
            }
        }
    }
}
