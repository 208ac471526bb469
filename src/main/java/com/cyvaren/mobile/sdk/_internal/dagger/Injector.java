/*
 * Hand-wired dependency graph for the SDK, kept as one instance per application context. It hands
 * out detectors, extractors and servers, and fills the injected members of the capture, workflow
 * and extraction activities. Each inject method passes provider lambdas or method references to
 * generated factories and member injectors, so views, stores and servers are built when a provider
 * is called, not at inject time. The instance holds shared state: one image storage, the GPU and
 * system-service modules, the four capture modules and the extraction parameters. A module setter
 * must run before the matching extraction activity is injected, because each inject reads its
 * module once.
 */
package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.GpuDetectionModule;
import com.cyvaren.kmc.ken.engines.GpuDocumentDetector;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.StandInDocumentDetector;
import com.cyvaren.kmc.ken.engines.StandInPassportDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyCombinedEdgeDetection;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.SelfieCaptureExperience;
import com.cyvaren.mobile.sdk._internal.detection.StandInFaceDetector;
import com.cyvaren.mobile.sdk._internal.impl.ImageMetadataStore;
import com.cyvaren.mobile.sdk._internal.impl.ImageToByteArrayImpl;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaSessionIdProviderFactoryImpl;
import com.cyvaren.mobile.sdk._internal.impl.StringIdGeneratorImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarViewImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.OverlayFrameViewImpl;
import com.cyvaren.mobile.sdk.capture.IImageStorage;
import com.cyvaren.mobile.sdk.capture.ImageStorage;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIExceptionResponseDeserializerKtaFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIExceptionResponseDeserializerRttiFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIExtractionServerKtaFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIExtractionServerRttiFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_GetIParametersFactory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_KtaExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureModule_RttiExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.bill.BillExtractActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.BillExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.bill.KtaBillExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.bill.RttiBillExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_KtaExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.check.CheckCaptureModule_RttiExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.check.CheckExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.bill.BillParameters_Factory;
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillWorkflowActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_KtaExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule_RttiExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.id.IdExtractActivity;
import com.cyvaren.mobile.sdk.capture.id.IdExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.id.IdExtractor_Factory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceExtractorInjector;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_GetOnDeviceExceptionResponseDeserializerFactory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_KtaExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_OnDevicePassportDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_PassportOnDeviceExtractionServer_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureModule_RttiExceptionResponseDeserializer_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.PassportExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.passport.KtaPassportExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.passport.RttiPassportExtractor_Factory;
import com.cyvaren.mobile.sdk.capture.passport.PassportParameters_Factory;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.capture.passport.PassportWorkflowActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportWorkflowActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capturecore.CaptureControllerImpl;
import com.cyvaren.mobile.sdk.detection.DocumentDetectorAdapterFactory;
import com.cyvaren.mobile.sdk.detection.PassportDetectorAdapterFactory;
import com.cyvaren.mobile.sdk.imagecache.MemoryImageCache;
import com.cyvaren.mobile.sdk.permissioncheck.PermissionCheckerImpl;
import com.cyvaren.android.abc.quickextractor.MrzExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick.QuickMrzExtractor;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick.QuickMrzExtractorFactory;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.injection.ButtonsBarViewFactory;
import com.cyvaren.mobile.sdk.injection.CaptureControllerFactory;
import com.cyvaren.mobile.sdk.injection.ProvidersModule;
import com.cyvaren.mobile.sdk.injection.ServiceHandlerFactory;
import com.cyvaren.mobile.sdk.injection.SystemServicesModule;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

/**
 * The SDK's component: one per application context, it builds the objects the SDK asks it for.
 */
public final class Injector {

    /**
     * The one live component. getInjector replaces it when it sees a different application
     * context, and that drops everything the old one held: image storage, modules set and
     * extraction parameters.
     */
    private static Injector instance;

    /**
     * Application context, or the given context when it has none. Detectors, permission checks,
     * system services and on-device deserializers are built over it.
     */
    private final Context context;

    /**
     * Only getInjector constructs this. The field initializers below run before this body assigns
     * context, so none of them may read context.
     */
    private Injector(Context context) {
        this.context = context;
    }

    /**
     * The component of the context's application, made on first use.
     */
    public static synchronized Injector getInjector(Context context) {
        // Falls back to the given context when getApplicationContext returns null, so a non-null
        // context always yields a non-null key. A null context throws NullPointerException here.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Identity comparison. An Activity and a Service of one app share one application context,
        // so the instance is kept. Any other application context object replaces it.
        if (instance == null || instance.context != app) {
            instance = new Injector(app);
        }
        return instance;
    }

    /**
     * Kept for the component's life. getGpuDocumentDetector builds a new detector through its
     * provide methods on each call.
     */
    private final GpuDetectionModule gpuDetectionModule = new GpuDetectionModule();

    /**
     * A new GPU document detector on the combined edge-detection strategy.
     */
    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getGpuDocumentDetector() {
        // The strategy and the detector are new on each call, so each caller owns the detector it
        // gets.
        return gpuDetectionModule.provideGpuDocumentDetector(
                new GpuDocumentDetector(context, gpuDetectionModule.provideCombinedStrategy(new GPUStrategyCombinedEdgeDetection())));
    }

    /**
     * A new detector on the native ISG engine (a stand-in here: no native library can be had).
     */
    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getIsgDocumentDetector() {
        // A new StandInDocumentDetector on each call; it takes no context.
        return new StandInDocumentDetector();
    }

    /**
     * One storage over an in-memory cache for the component's whole life. Capture and extraction
     * activities all get this same instance through this::getImageStorage.
     */
    private final ImageStorage imageStorage = new ImageStorage(new MemoryImageCache());

    public IImageStorage getImageStorage() {
        return imageStorage;
    }

    /** Gives a selfie capture experience its face detector. */
    public void injectMembers(SelfieCaptureExperience experience) {
        // Assigns the field directly, replacing any detector the experience already had; each call
        // gives a new one.
        experience.faceDetector = new StandInFaceDetector();
    }

    public void inject(BillCaptureActivity activity) {
        // A new ProvidersModule for each injection, bound to this activity. The lambdas below
        // close over it, so the views they make belong to this activity.
        ProvidersModule module = new ProvidersModule(activity);
        // Every argument is a provider. The permission checker, image params store, overlay and
        // detector adapter are built each time the member injector calls for them. Here the
        // detector is a DocumentDetector over the application context.
        BillCaptureActivity_MembersInjector.create(
                () -> module.providePermissionChecker(new PermissionCheckerImpl(context)), this::getImageStorage,
                () -> module.provideImageParamsStore(new ImageMetadataStore()),
                CaptureControllerFactory.create(module, CaptureControllerImpl::new)::createCaptureController,
                ButtonsBarViewFactory.create(module, () -> new ButtonsBarViewImpl(activity))::createButtonsBarView,
                ServiceHandlerFactory.create(module, StringIdGeneratorImpl::new)::provideServiceHandler,
                () -> DocumentDetectorAdapterFactory.create(() -> new DocumentDetector(context)).createAdapter(),
                () -> module.provideOverlayView(new OverlayFrameViewImpl(activity))).injectMembers(activity);
    }

    public void inject(PassportCaptureActivity activity) {
        ProvidersModule module = new ProvidersModule(activity);
        // Same wiring as the bill capture, except that the detector adapter comes from
        // PassportDetectorAdapterFactory over StandInPassportDetector::new.
        PassportCaptureActivity_MembersInjector.create(
                () -> module.providePermissionChecker(new PermissionCheckerImpl(context)), this::getImageStorage,
                () -> module.provideImageParamsStore(new ImageMetadataStore()),
                CaptureControllerFactory.create(module, CaptureControllerImpl::new)::createCaptureController,
                ButtonsBarViewFactory.create(module, () -> new ButtonsBarViewImpl(activity))::createButtonsBarView,
                ServiceHandlerFactory.create(module, StringIdGeneratorImpl::new)::provideServiceHandler,
                () -> PassportDetectorAdapterFactory.create(StandInPassportDetector::new).createAdapter(),
                () -> module.provideOverlayView(new OverlayFrameViewImpl(activity))).injectMembers(activity);
    }

    /**
     * Kept for the component's life; used here only to fetch the connectivity service.
     */
    private final SystemServicesModule systemServicesModule = new SystemServicesModule();
    /**
     * Sets the provider's injected members: the connectivity service and the on-disk bundle cache.
     */
    public void inject(ServerProjectProvider provider) {
        // Sets the provider's fields directly, overwriting earlier values. The bundle cache is a
        // new BundleCacheProvider on each call.
        provider.connectivityManager = systemServicesModule.getConnectivityManager(context);
        provider.bundleCache = new BundleCacheProvider(context);
    }

    /**
     * A new quick MRZ extractor over the MRZ reader (a stand-in here: the native reader can't be
     * had).
     */
    public QuickMrzExtractor getQuickMrzExtractor() {
        // Each call makes a new factory, and newInstance wires a fresh FieldMatcher and
        // MrzExtractor into the extractor it returns.
        return QuickMrzExtractorFactory.create(FieldMatcher::new, MrzExtractor::new).newInstance();
    }

    /** The workflow's parameters come with its intent; without them, the defaults. */
    public void inject(BillWorkflowActivity activity) {
        // The cast throws ClassCastException when the extra holds another Serializable type. A
        // missing extra gives null, which selects the defaults.
        IParameters given = (IParameters) activity.getIntent().getSerializableExtra(BillWorkflowActivity.EXTRA_PARAMETERS);
        // With an extra, the provider returns that one object every time. Without one, each call
        // builds new ExtractionParameters, LookAndFeelParameters and ProcessingParameters through
        // a BillCaptureModule made here with null arguments, not the one set by
        // setBillCaptureModule.
        BillWorkflowActivity_MembersInjector.create(given != null ? () -> given
                : BillCaptureModule_GetIParametersFactory.create(new BillCaptureModule(null, null),
                        BillParameters_Factory.create(ExtractionParameters::new, LookAndFeelParameters::new, ProcessingParameters::new)::get)::get)
                .injectMembers(activity);
    }

    public void inject(PassportWorkflowActivity activity) {
        IParameters given = (IParameters) activity.getIntent().getSerializableExtra(PassportWorkflowActivity.EXTRA_PARAMETERS);
        // Same choice as the bill workflow, but the defaults come straight from
        // PassportParameters_Factory, with no module between.
        PassportWorkflowActivity_MembersInjector.create(given != null ? () -> given
                : PassportParameters_Factory.create(ExtractionParameters::new, LookAndFeelParameters::new, ProcessingParameters::new)::get)
                .injectMembers(activity);
    }

    /**
     * The module inject(BillExtractActivity) reads, built with null arguments until
     * setBillCaptureModule replaces it.
     */
    private BillCaptureModule billCaptureModule = new BillCaptureModule(null, null);

    /**
     * The bill module, with the addresses of the RTTI and KTA extraction servers the app uses.
     */
    public void setBillCaptureModule(BillCaptureModule module) {
        // Affects only later injections; activities already injected keep providers bound to the
        // earlier module. A null module makes the next inject throw NullPointerException when
        // module::getUriRtti is bound.
        billCaptureModule = module;
    }

    public void inject(BillExtractActivity activity) {
        // Reads the field once, so every provider below binds to the same module even if the
        // setter runs meanwhile.
        BillCaptureModule module = billCaptureModule;
        // BillExtractor_Factory gets four providers for RTTI and then four for KTA: the server
        // address, the extraction server, the result deserializer and the error-response
        // deserializer. The servers go through the module's factory wrappers, and each gets its
        // own ImageToByteArrayImpl; the KTA one also gets a KtaSessionIdProviderFactoryImpl.
        BillExtractActivity_MembersInjector.create(this::getImageStorage, () -> new ButtonsBarViewImpl(activity), ImageMetadataStore::new,
                BillExtractor_Factory.create(module::getUriRtti,
                        BillCaptureModule_GetIExtractionServerRttiFactory.create(module, RttiBillExtractor_Factory.create(ImageToByteArrayImpl::new)::get)::get,
                        module::getIBillDeserializerRtti,
                        BillCaptureModule_GetIExceptionResponseDeserializerRttiFactory.create(module, BillCaptureModule_RttiExceptionResponseDeserializer_Factory.create()::get)::get,
                        module::getUriKta,
                        BillCaptureModule_GetIExtractionServerKtaFactory.create(module, KtaBillExtractor_Factory.create(KtaSessionIdProviderFactoryImpl::new, ImageToByteArrayImpl::new)::get)::get,
                        module::getIBillDeserializerKta,
                        BillCaptureModule_GetIExceptionResponseDeserializerKtaFactory.create(module, BillCaptureModule_KtaExceptionResponseDeserializer_Factory.create()::get)::get)::get)
                .injectMembers(activity);
    }

    /**
     * The module inject(CheckExtractActivity) reads, built with null arguments until replaced.
     */
    private CheckCaptureModule checkCaptureModule = new CheckCaptureModule(null, null);

    /**
     * The check module, with the addresses of the RTTI and KTA extraction servers the app uses.
     */
    public void setCheckCaptureModule(CheckCaptureModule module) {
        // Affects only injections made after this call.
        checkCaptureModule = module;
    }

    public void inject(CheckExtractActivity activity) {
        // Read once, so all providers below share one module.
        CheckCaptureModule module = checkCaptureModule;
        // Here the RTTI and KTA servers are nested CheckCaptureModule classes built directly in
        // lambdas, one per provider call, without going through the module.
        CheckExtractActivity_MembersInjector.create(this::getImageStorage, () -> new ButtonsBarViewImpl(activity), ImageMetadataStore::new,
                CheckExtractor_Factory.create(module::getUriRtti, () -> new CheckCaptureModule.RttiCheckExtractionServer(new ImageToByteArrayImpl()),
                        module::getRttiCheckDeserializer, CheckCaptureModule_RttiExceptionResponseDeserializer_Factory.create()::get,
                        module::getUriKta, () -> new CheckCaptureModule.KtaCheckExtractionServer(new KtaSessionIdProviderFactoryImpl(), new ImageToByteArrayImpl()),
                        module::getKtaCheckDeserializer, CheckCaptureModule_KtaExceptionResponseDeserializer_Factory.create()::get)::get)
                .injectMembers(activity);
    }

    /**
     * The module inject(PassportExtractActivity) reads, built with null arguments until replaced.
     */
    private PassportCaptureModule passportCaptureModule = new PassportCaptureModule(null, null);

    /**
     * The passport module, with the addresses of the RTTI and KTA extraction servers the app uses.
     */
    public void setPassportCaptureModule(PassportCaptureModule module) {
        // Affects only injections made after this call.
        passportCaptureModule = module;
    }

    /** The on-device ID extractor: none in the build yet (it comes with the on-device extraction). */
    private IIdExtractor idExtractor;

    public void inject(PassportExtractActivity activity) {
        // Read once, so all providers below share one module.
        PassportCaptureModule module = passportCaptureModule;
        // Three on-device providers follow the RTTI and KTA ones: the server, from the context and
        // the idExtractor field (the lambda reads the field when called); the passport
        // deserializer, from the context; and the error deserializer, from the module.
        PassportExtractActivity_MembersInjector.create(this::getImageStorage, () -> new ButtonsBarViewImpl(activity), ImageMetadataStore::new,
                PassportExtractor_Factory.create(module::getUriRtti, RttiPassportExtractor_Factory.create(ImageToByteArrayImpl::new)::get,
                        module::getRttiPassportDeserializer, PassportCaptureModule_RttiExceptionResponseDeserializer_Factory.create()::get,
                        module::getUriKta, KtaPassportExtractor_Factory.create(KtaSessionIdProviderFactoryImpl::new, ImageToByteArrayImpl::new)::get,
                        module::getKtaPassportDeserializer, PassportCaptureModule_KtaExceptionResponseDeserializer_Factory.create()::get,
                        PassportCaptureModule_PassportOnDeviceExtractionServer_Factory.create(() -> context, () -> idExtractor)::get,
                        PassportCaptureModule_OnDevicePassportDeserializer_Factory.create(() -> context)::get,
                        PassportCaptureModule_GetOnDeviceExceptionResponseDeserializerFactory.create(module)::get)::get)
                .injectMembers(activity);
    }

    /**
     * The module inject(IdExtractActivity) reads, built with null arguments until replaced.
     */
    private IdCaptureModule idCaptureModule = new IdCaptureModule(null, null);

    /**
     * The ID module, with the addresses of the RTTI and KTA extraction servers the app uses.
     */
    public void setIdCaptureModule(IdCaptureModule module) {
        // Affects only injections made after this call.
        idCaptureModule = module;
    }

    /**
     * One mutable object shared by all callers of getExtractionParameters.
     */
    private ExtractionParameters extractionParameters = new ExtractionParameters();

    /** The extraction parameters the capture's extraction server is chosen by. */
    public ExtractionParameters getExtractionParameters() {
        // Returns the live object, so changes made through it are seen by every later reader.
        return extractionParameters;
    }

    public void setExtractionParameters(ExtractionParameters parameters) {
        // Replaces the reference; callers that already hold the previous object keep it.
        extractionParameters = parameters;
    }

    /** A new on-device extraction server over the on-device ID extractor. */
    public IExtractionServer getOnDeviceExtractionServer() {
        // A new server on each call. The extractor goes in through OnDeviceExtractorInjector, not
        // through a constructor.
        IdCaptureModule.OnDeviceIdExtractionServer server = new IdCaptureModule.OnDeviceIdExtractionServer();
        OnDeviceExtractorInjector.injectIdExtractor(server, idExtractor);
        return server;
    }

    /** A new RTTI extraction server. */
    public IExtractionServer getRttiExtractor() {
        // A new server with its own byte converter on each call; no module or address is involved.
        return new IdCaptureModule.RttiIdExtractionServer(new ImageToByteArrayImpl());
    }

    public void inject(IdExtractActivity activity) {
        // Read once, so all providers below share one module.
        IdCaptureModule module = idCaptureModule;
        // Takes the RTTI, KTA and on-device provider sets. The on-device result deserializer is
        // module::getRttiIdDeserializer, the same one the RTTI set uses.
        IdExtractActivity_MembersInjector.create(this::getImageStorage, () -> new ButtonsBarViewImpl(activity), ImageMetadataStore::new,
                IdExtractor_Factory.create(module::getUriRtti, () -> new IdCaptureModule.RttiIdExtractionServer(new ImageToByteArrayImpl()),
                        module::getRttiIdDeserializer, IdCaptureModule_RttiExceptionResponseDeserializer_Factory.create()::get,
                        module::getUriKta, () -> new IdCaptureModule.KtaIdExtractionServer(new KtaSessionIdProviderFactoryImpl(), new ImageToByteArrayImpl()),
                        module::getKtaIdDeserializer, IdCaptureModule_KtaExceptionResponseDeserializer_Factory.create()::get,
                        () -> {
                            // Built the same way as in getOnDeviceExtractionServer, as a new
                            // server on each provider call.
                            IdCaptureModule.OnDeviceIdExtractionServer server = new IdCaptureModule.OnDeviceIdExtractionServer();
                            OnDeviceExtractorInjector.injectIdExtractor(server, idExtractor);
                            return server;
                        },
                        module::getRttiIdDeserializer, IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory.create()::get)::get)
                .injectMembers(activity);
    }
}
