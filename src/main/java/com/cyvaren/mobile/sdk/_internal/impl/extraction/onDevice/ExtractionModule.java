/*
 * Wires the on-device ID extraction graph for Dagger: it supplies a storage directory, project
 * providers and barcode recognizers, and builds each named pipeline stage by pairing a generic
 * step class with a side-specific adapter. The same step type, such as FieldMergeStep or
 * TextExtractionStep, therefore fills several slots that differ only by their @Named key and
 * adapter. Interface bindings let constructor-injected implementations be requested by interface.
 * Every provider method except the IdTypeNameResolver one has no scope annotation, so Dagger calls
 * it on each request. The nested OnDeviceExtractorProvider goes back to the injector at call time
 * to obtain an extractor outside constructor injection.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.android.abc.quickextractor.MrzExtractor;
import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.dagger.InternalScope;
import com.cyvaren.mobile.sdk._internal.extraction.ExtractionEngineFactory;
import com.cyvaren.mobile.sdk._internal.extraction.ExtractionEngineProvider;
import com.cyvaren.mobile.sdk._internal.extraction.ExtractionSession;
import com.cyvaren.mobile.sdk._internal.extraction.ExtractorService;
import com.cyvaren.mobile.sdk._internal.extraction.id.BarcodeExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;
import com.cyvaren.mobile.sdk._internal.extraction.id.IIdFieldNameConvention;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentExtractionEngine;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentValidator;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractorProvider;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldSource;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdOcrResultHolder;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdOcrSource;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdRegionRecord;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdResultSource;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdScoreSource;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdSource;
import com.cyvaren.mobile.sdk._internal.extraction.id.NameSwapSource;
import com.cyvaren.mobile.sdk._internal.extraction.id.XmlFieldMerger;
import com.cyvaren.mobile.sdk._internal.impl.extraction.DefaultExtractionEngineFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.DefaultExtractionEngineProvider;
import com.cyvaren.mobile.sdk._internal.impl.extraction.MemoryExtractionSession;
import com.cyvaren.mobile.sdk._internal.impl.extraction.OnDeviceExtractorService;
import com.cyvaren.mobile.sdk.idadapters.BackBarcodeCheckAdapter;
import com.cyvaren.mobile.sdk.adapters.BackBarcodeMergeAdapter;
import com.cyvaren.mobile.sdk.adapters.BackClassificationFallbackAdapter;
import com.cyvaren.mobile.sdk.idadapters.BackImageNotifier;
import com.cyvaren.mobile.sdk.idadapters.BackTypeNamePresenter;
import com.cyvaren.mobile.sdk.idadapters.BarcodeListHandler;
import com.cyvaren.mobile.sdk.idadapters.BarcodeResultAdapter;
import com.cyvaren.mobile.sdk.adapters.BarcodeStringResultAdapter;
import com.cyvaren.mobile.sdk.idadapters.ClassificationAdapter;
import com.cyvaren.mobile.sdk.idadapters.ClassificationFallbackAdapter;
import com.cyvaren.mobile.sdk.idadapters.CountryFieldHandler;
import com.cyvaren.mobile.sdk.idadapters.DataFieldImageHandler;
import com.cyvaren.mobile.sdk.idadapters.DualResultHandler;
import com.cyvaren.mobile.sdk.idadapters.ExtractionResultHandler;
import com.cyvaren.mobile.sdk.idadapters.FaceImageAdapter;
import com.cyvaren.mobile.sdk.idadapters.FaceImageHandler;
import com.cyvaren.mobile.sdk.idadapters.FieldListAdapter;
import com.cyvaren.mobile.sdk.adapters.FrontClassificationFallbackAdapter;
import com.cyvaren.mobile.sdk.idadapters.FrontImageAdapter;
import com.cyvaren.mobile.sdk.adapters.FrontQuickAdjustAdapter;
import com.cyvaren.mobile.sdk.idadapters.FrontTypeNamePresenter;
import com.cyvaren.mobile.sdk.idadapters.IdExtractionHandler;
import com.cyvaren.mobile.sdk.idadapters.IdResultProcessor;
import com.cyvaren.mobile.sdk.idadapters.ImagePerfectionProfileProvider;
import com.cyvaren.mobile.sdk.adapters.ImageProcessingBackAdapter;
import com.cyvaren.mobile.sdk.adapters.ImageProcessingFrontAdapter;
import com.cyvaren.mobile.sdk.idadapters.ImageResultAdapter;
import com.cyvaren.mobile.sdk.idadapters.MultiFieldListAdapter;
import com.cyvaren.mobile.sdk.idadapters.NameFieldsAdapter;
import com.cyvaren.mobile.sdk.idadapters.ReverseFieldListAdapter;
import com.cyvaren.mobile.sdk.idadapters.ReverseFieldsAdapter;
import com.cyvaren.mobile.sdk.idadapters.SecondaryFieldListAdapter;
import com.cyvaren.mobile.sdk.idadapters.SideFieldsAdapter;
import com.cyvaren.mobile.sdk.idadapters.SingleFieldListAdapter;
import com.cyvaren.mobile.sdk.idadapters.TertiaryFieldListAdapter;
import com.cyvaren.mobile.sdk.barcode.BarCodeRecognizer;
import com.cyvaren.mobile.sdk.barcode.BarCodeScanner;
import com.cyvaren.mobile.sdk.barcode.BarCodeDecoder;
import com.cyvaren.mobile.sdk.barcode.ExtractionResolver;
import com.cyvaren.mobile.sdk.barcode.FallbackBarCodeReader;
import com.cyvaren.mobile.sdk.classification.CacheStore;
import com.cyvaren.mobile.sdk.classification.ClassifierSource;
import com.cyvaren.mobile.sdk.classification.ImageDetector;
import com.cyvaren.mobile.sdk.n.ClassificationRunner;
import com.cyvaren.mobile.sdk.n.ClassifierLoader;
import com.cyvaren.mobile.sdk.n.ImageDetectorImpl;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.component.CompositeComponent;
import com.cyvaren.mobile.sdk.composite.ComponentChain;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.OnDeviceIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.fieldfilter.DateFormatterApi;
import com.cyvaren.mobile.sdk.fieldfilter.FieldCleaner;
import com.cyvaren.mobile.sdk.fieldfilter.FieldFilter;
import com.cyvaren.mobile.sdk.pipelines.BarcodeResultHolder;
import com.cyvaren.mobile.sdk.pipelines.ClassifyImagePipeline;
import com.cyvaren.mobile.sdk.pipelines.FilterFieldsStep;
import com.cyvaren.mobile.sdk.pipelines.OcrPipeline;
import com.cyvaren.mobile.sdk.pipelines.ProcessImageStep;
import com.cyvaren.mobile.sdk.quickextract.QuickExtractPipelines;
import com.cyvaren.mobile.sdk.qualifiers.ExtractorQualifier;
import com.cyvaren.mobile.sdk.project.ClassIdParserImpl;
import com.cyvaren.mobile.sdk.project.Extractor2;
import com.cyvaren.mobile.sdk.project.FileResolverImpl;
import com.cyvaren.mobile.sdk.project.OnDeviceClassifier;
import com.cyvaren.mobile.sdk.project.OnDeviceExtractor;
import com.cyvaren.mobile.sdk.project.ClassIdParser;
import com.cyvaren.mobile.sdk.config.ConfigStore;
import com.cyvaren.mobile.sdk.project.FileLocator;
import com.cyvaren.mobile.sdk.project.FileResolver;
import com.cyvaren.mobile.sdk.naming.IdTypeNameResolver;
import com.cyvaren.mobile.sdk.idprocessing.AadhaarBackCityRemover;
import com.cyvaren.mobile.sdk.stages.BarcodeFieldExtractor;
import com.cyvaren.mobile.sdk.stages.BarcodeStringExtractor;
import com.cyvaren.mobile.sdk.idprocessing.CardImageExtractor;
import com.cyvaren.mobile.sdk.stages.ClassificationAdjustStep;
import com.cyvaren.mobile.sdk.idprocessing.ClassificationStep;
import com.cyvaren.mobile.sdk.idprocessing.ConfidenceCheckStep;
import com.cyvaren.mobile.sdk.idprocessing.CpfFieldNamer;
import com.cyvaren.mobile.sdk.idprocessing.ExtractorSource;
import com.cyvaren.mobile.sdk.idprocessing.FieldExtractionStep;
import com.cyvaren.mobile.sdk.idprocessing.FieldMergeStep;
import com.cyvaren.mobile.sdk.stages.FullNameExtensionStep;
import com.cyvaren.mobile.sdk.idprocessing.GenericClassificationStep;
import com.cyvaren.mobile.sdk.idprocessing.HeightProcessor;
import com.cyvaren.mobile.sdk.idprocessing.IdNumberFieldNamer;
import com.cyvaren.mobile.sdk.idprocessing.ImageFieldExtractor;
import com.cyvaren.mobile.sdk.idprocessing.ImagePerfectionStep;
import com.cyvaren.mobile.sdk.idprocessing.ImageProcessingListenerStep;
import com.cyvaren.mobile.sdk.idprocessing.ImageReleaseStep;
import com.cyvaren.mobile.sdk.idprocessing.LicenseFieldNamer;
import com.cyvaren.mobile.sdk.idprocessing.LicenseNumberSync;
import com.cyvaren.mobile.sdk.idprocessing.NameCorrector;
import com.cyvaren.mobile.sdk.idprocessing.NameOrderFixer;
import com.cyvaren.mobile.sdk.idprocessing.ResultExtractor;
import com.cyvaren.mobile.sdk.idprocessing.RfcFieldNamer;
import com.cyvaren.mobile.sdk.idprocessing.ScoreCalculator;
import com.cyvaren.mobile.sdk.idprocessing.TextExtractionStep;
import com.cyvaren.mobile.sdk.stages.TitleFullNameStep;
import com.cyvaren.mobile.sdk.idprocessing.UnknownClassificationFallback;
import com.cyvaren.mobile.sdk.trace.FilterContext;
import com.cyvaren.mobile.sdk.trace.OcrResultHolderImpl;
import com.cyvaren.mobile.sdk.trace.TracingBarcodeReader;
import com.cyvaren.mobile.sdk.trace.TracingBitmapClassifier;
import com.cyvaren.mobile.sdk.trace.TracingDocumentDeserializer;
import com.cyvaren.mobile.sdk.trace.TracingDocumentExtractionEngine;
import com.cyvaren.mobile.sdk.tracing.TracingDocumentExtractor;
import com.cyvaren.mobile.sdk.trace.TracingDocumentValidator;
import com.cyvaren.mobile.sdk.tracing.TracingIdExtractor;
import com.cyvaren.mobile.sdk.tracing.TracingIdExtractorNotUsed;
import com.cyvaren.mobile.sdk.tracing.TracingImageDetector;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Named;

import app.core.mqo;

/**
 * Dagger bindings for on-device ID extraction. Implementations annotated with
 * {@link ExtractorQualifier} are the plain ones; the unqualified bindings hand out
 * the tracing wrappers instead.
 */
@Module
public class ExtractionModule {

    @Provides
    @Named("_COM_CYVAREN_MOBILE_SDK_EXTRACT_ID_ODE_CACHE_")
    public File provideOdeCacheDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * Builds a new LocalProjectProvider on every request because the method is unscoped; the
     * Context argument is resolved elsewhere in the graph.
     */
    @Provides
    public LocalProjectProvider provideLocalProjectProvider(Context context) {
        return new LocalProjectProvider(context);
    }

    /**
     * Delegates to the OnDeviceProvider from the next binding; since neither binding is scoped,
     * each IProjectProvider request constructs a fresh OnDeviceProvider and asks it for its
     * project provider.
     */
    @Provides
	public IProjectProvider provideProjectProvider(OnDeviceProvider source) {
		return source.getProjectProvider();
	}
    
    @Provides
    public OnDeviceProvider provideProjectProviderSource(Context context) {
        return new OnDeviceProvider(context);
    }

    @Provides
    @Named("ATALABAR")
    public BarCodeRecognizer provideAtalabarResolver(BarCodeDecoder resolver) {
        return new TracingBarcodeReader(resolver);
    }

    /**
     * Same wrapping as the ATALABAR binding, but around the ExtractionResolver; exchanging the two
     * keys would silently route callers to the other decoder.
     */
    @Provides
    @Named("MANATEE")
    public BarCodeRecognizer provideManateeResolver(ExtractionResolver resolver) {
        return new TracingBarcodeReader(resolver);
    }

    @Provides
    public IdOcrResultHolder provideOcrResultHolder(mqo<IdAcquisitionEngine> acquisitionEngine, mqo<OcrResultHolderImpl> resultHolder) {
        return (IdAcquisitionEngine) resultHolder.get();
    }

    /**
     * Returns a new MrzExtractor on each request; nothing in this module keeps, shares or releases
     * the instance.
     */
    @Provides
    public MrzExtractor provideMrzExtractor() {
        return new MrzExtractor();
    }

    /**
     * Likewise a new ImageClassifier per request, created with its no-argument constructor.
     */
    @Provides
    public ImageClassifier provideImageClassifier() {
        return new ImageClassifier();
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.ProcessBothImagesPipeline.PROCESS_FRONT_IMAGE_STAGE")
    public ImagePerfectionStep provideFrontImageStage(BackTypeNamePresenter presenter, IdSource source, Engine engine) {
        return new ImagePerfectionStep(presenter, source, engine);
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.ProcessBothImagesPipeline.PROCESS_BACK_IMAGE_STAGE")
    public ImagePerfectionStep provideBackImageStage(FrontTypeNamePresenter presenter, IdSource source, Engine engine) {
        return new ImagePerfectionStep(presenter, source, engine);
    }

    /**
     * Declared as Component rather than ImagePerfectionStep, so injection sites see only the
     * generic stage type; this re-process slot pairs the step with ImageProcessingFrontAdapter.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.ReProcessFrontImageStage")
    public Component provideReProcessFrontStage(ImageProcessingFrontAdapter adapter, IdSource source, Engine engine) {
        return new ImagePerfectionStep(adapter, source, engine);
    }

    /**
     * Counterpart of the front re-process binding, identical except that
     * ImageProcessingBackAdapter is the first argument.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.ReProcessBackImageStage")
    public Component provideReProcessBackStage(ImageProcessingBackAdapter adapter, IdSource source, Engine engine) {
        return new ImagePerfectionStep(adapter, source, engine);
    }

    /**
     * Wraps FrontImageAdapter in an ImageProcessingListenerStep; the next binding does the same
     * with BackImageNotifier, so the two listener stages differ only through the adapter they
     * hold.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.ProcessFrontImageCallBackStage")
    public Component provideFrontCallbackStage(FrontImageAdapter adapter) {
        return new ImageProcessingListenerStep(adapter);
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.ProcessBackImageCallBackStage")
    public Component provideBackCallbackStage(BackImageNotifier adapter) {
        return new ImageProcessingListenerStep(adapter);
    }

    /**
     * Both ClassificationStep instances share the one injected ImageDetector but report through
     * different adapters: fallbackStep through the fallback adapter and finalStep through the main
     * one. The generic step parses class ids and hands its results to a DualResultHandler built
     * over those same two adapters, while the two UnknownClassificationFallback stages receive
     * front and back adapters created here with new instead of injected. All five are passed
     * positionally, so reordering the arguments changes which stage fills which slot of
     * ClassifyImagePipeline.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.ClassifyImageStage")
    public Component provideClassifyImageStage(ImageDetector detector, ClassificationFallbackAdapter fallback, ClassificationAdapter adapter, ClassIdParser classIdParser) {
        ClassificationStep fallbackStep = new ClassificationStep(detector, fallback);
        ClassificationStep finalStep = new ClassificationStep(detector, adapter);
        GenericClassificationStep genericClassificationStep = new GenericClassificationStep(classIdParser, new DualResultHandler(fallback, adapter));
        UnknownClassificationFallback unknownClassificationFallback = new UnknownClassificationFallback(new FrontClassificationFallbackAdapter());
        UnknownClassificationFallback backUnknownClassificationFallback = new UnknownClassificationFallback(new BackClassificationFallbackAdapter());
        return new ClassifyImagePipeline(fallbackStep, finalStep, genericClassificationStep, unknownClassificationFallback, backUnknownClassificationFallback);
    }

    /**
     * The three OCR text stages share one IdOcrSource, bound below to OnDeviceIdExtractor2, and
     * vary only by the result adapter: ImageResultAdapter here, DataFieldImageHandler for the back
     * and IdResultProcessor for the vertical slot.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.OcrPipeline.FRONT_OCR")
    public Component provideFrontOcrStage(IdOcrSource documentSource, ImageResultAdapter adapter) {
        return new TextExtractionStep(documentSource, adapter);
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.OcrPipeline.BACK_OCR")
    public Component provideBackOcrStage(IdOcrSource documentSource, DataFieldImageHandler adapter) {
        return new TextExtractionStep(documentSource, adapter);
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.OcrPipeline.VERTICAL_OCR")
    public Component provideVerticalOcrStage(IdOcrSource documentSource, IdResultProcessor adapter) {
        return new TextExtractionStep(documentSource, adapter);
    }

    /**
     * Image field extraction pairs an adapter with the IdFieldSource, which resolves to
     * IdParserSource; the back slot uses ImagePerfectionProfileProvider and the front slot below
     * uses SideFieldsAdapter.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.OcrPipeline.SET_BACK_IMAGE_FIELDS_STAGE")
    public Component provideBackImageFieldsStage(ImagePerfectionProfileProvider adapter, IdFieldSource source) {
        return new ImageFieldExtractor(adapter, source);
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.OcrPipeline.SET_FRONT_IMAGE_FIELDS_STAGE")
    public Component provideFrontImageFieldsStage(SideFieldsAdapter adapter, IdFieldSource source) {
        return new ImageFieldExtractor(adapter, source);
    }

    /**
     * This merge stage alone asks for the FieldMerger keyed "OCR", which resolves to
     * DocumentFieldMerger; every other FieldMergeStep in this module takes the unqualified
     * FieldMerger bound to DataFieldMerger. Removing the qualifier here would switch OCR merging
     * to that other merger without any compile error.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.OcrPipeline.MERGE_OCR")
    public Component provideMergeOcrStage(@Named("OCR") FieldMerger merger, ReverseFieldsAdapter adapter) {
        return new FieldMergeStep(merger, adapter);
    }

    /**
     * The post-OCR slot is a ConfidenceCheckStep driven by IdExtractionHandler and needs nothing
     * else from the graph.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.OcrPipeline.POST_OCR")
    public Component providePostOcrStage(IdExtractionHandler adapter) {
        return new ConfidenceCheckStep(adapter);
    }

    /**
     * Builds a new ComponentChain on each request and adds the OCR pipeline before the barcode
     * result holder; the local is typed as CompositeComponent only to reach add, and the chain is
     * returned as a plain Component.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.OcrBarcodeImageStage")
    public Component provideIdentityBFallback(OcrPipeline extractor, BarcodeResultHolder resolver) {
        final CompositeComponent component = new ComponentChain();
        component.add(extractor);
        component.add(resolver);
        return component;
    }

    /**
     * Both quick-extract field stages share the IdRegionRecord, bound below to IdRegionSource, and
     * differ by side: FaceImageAdapter for the front and FaceImageHandler for the back.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.QuickExtractPipeline.FRONT_QUICK_EXTRACT")
    public Component provideFrontQuickExtractStage(IdRegionRecord regionRecord, FaceImageAdapter adapter) {
        return new FieldExtractionStep(regionRecord, adapter);
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.QuickExtractPipeline.BACK_QUICK_EXTRACT")
    public Component provideBackQuickExtractStage(IdRegionRecord regionRecord, FaceImageHandler adapter) {
        return new FieldExtractionStep(regionRecord, adapter);
    }

    /**
     * Classification adjustment after quick extraction; the front slot uses
     * FrontQuickAdjustAdapter and the back slot ExtractionResultHandler, both wrapped in
     * ClassificationAdjustStep.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.QuickExtractPipeline.FRONT_QUICK_ADJUST_CLASSIFICATION")
    public Component provideFrontQuickAdjustStage(FrontQuickAdjustAdapter adapter) {
        return new ClassificationAdjustStep(adapter);
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.QuickExtractPipeline.BACK_QUICK_ADJUST_CLASSIFICATION")
    public Component provideBackQuickAdjustStage(ExtractionResultHandler adapter) {
        return new ClassificationAdjustStep(adapter);
    }

    /**
     * Merges quick-extract results with the unqualified DataFieldMerger through
     * ReverseFieldListAdapter.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.QuickExtractPipeline.MERGE_QUICK_EXTRACT")
    public Component provideMergeQuickExtractStage(FieldMerger merger, ReverseFieldListAdapter adapter) {
        return new FieldMergeStep(merger, adapter);
    }

    /**
     * NameOrderFixer takes the helper first and the source second, the reverse of this method's
     * parameter order; the helper comes from the NameFieldsAdapter binding further down and the
     * source from IdParserConfig.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.OcrPipeline.INE_NAME_SWAP")
    public Component provideIneNameSwapStage(NameSwapSource nameSwapSource, NameOrderFixer.Helper helper) {
        return new NameOrderFixer(helper, nameSwapSource);
    }

    /**
     * ScoreCalculator likewise takes the adapter before the IdScoreSource, which resolves to
     * FieldScoringEngine.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.DocumentConfidenceStage")
    public Component provideDocumentConfidenceStage(IdScoreSource idScoreSource, FieldListAdapter adapter) {
        return new ScoreCalculator(adapter, idScoreSource);
    }

    /**
     * Merge slot for combined OCR and barcode results, using the default merger with
     * MultiFieldListAdapter.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.MergeOcrBarcodeStage")
    public Component provideMergeOcrBarcodeStage(FieldMerger merger, MultiFieldListAdapter adapter) {
        return new FieldMergeStep(merger, adapter);
    }

    /**
     * Merge slot for quick results, using the default merger with SingleFieldListAdapter; only the
     * adapter and the key separate it from the previous binding.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.MergeQuickResultsStage")
    public Component provideMergeQuickResultsStage(FieldMerger merger, SingleFieldListAdapter adapter) {
        return new FieldMergeStep(merger, adapter);
    }

    /**
     * All barcode stages take the same BarcodeExtractor, bound below to IdDocumentSource; field
     * stages are BarcodeFieldExtractor and string stages BarcodeStringExtractor, each with its own
     * side-specific adapter.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.BarcodePipeline.FrontBarcodeStage")
    public Component provideFrontBarcodeStage(BarcodeExtractor extractor, BarcodeResultAdapter adapter) {
        return new BarcodeFieldExtractor(extractor, adapter);
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.BarcodePipeline.FrontBarcodeStringStage")
    public Component provideFrontBarcodeStringStage(BarcodeExtractor extractor, BarcodeStringResultAdapter adapter) {
        return new BarcodeStringExtractor(extractor, adapter);
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.BarcodePipeline.BackBarcodeStage")
    public Component provideBackBarcodeStage(BarcodeExtractor extractor, BackBarcodeCheckAdapter adapter) {
        return new BarcodeFieldExtractor(extractor, adapter);
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.BarcodePipeline.BackBarcodeStringStage")
    public Component provideBackBarcodeStringStage(BarcodeExtractor extractor, BarcodeListHandler adapter) {
        return new BarcodeStringExtractor(extractor, adapter);
    }

    /**
     * Three barcode merge slots, for front, back and combined results, all use the default merger
     * and differ only by the list adapter passed in.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.BarcodePipeline.MergeFrontBarcodeStage")
    public Component provideMergeFrontBarcodeStage(FieldMerger merger, TertiaryFieldListAdapter adapter) {
        return new FieldMergeStep(merger, adapter);
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.BarcodePipeline.MergeBackBarcodeStage")
    public Component provideMergeBackBarcodeStage(FieldMerger merger, BackBarcodeMergeAdapter adapter) {
        return new FieldMergeStep(merger, adapter);
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.BarcodePipeline.MergeBarcodeStage")
    public Component provideMergeBarcodeStage(FieldMerger merger, SecondaryFieldListAdapter adapter) {
        return new FieldMergeStep(merger, adapter);
    }

    /**
     * The derive-country slot is filled by a NameCorrector built around CountryFieldHandler.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.FilterPipeline.DERIVE_COUNTRY_FIELD_STAGE")
    public Component provideDeriveCountryFieldStage(CountryFieldHandler handler) {
        return new NameCorrector(handler);
    }

    @Provides
    public ExtractionSession provideExtractionSession(MemoryExtractionSession memoryExtractionSession) {
        return memoryExtractionSession;
    }

    @Provides
    public ExtractionEngineProvider provideExtractionC(DefaultExtractionEngineProvider engineFactory) {
        return engineFactory;
    }

    @Provides
    public ExtractionEngineFactory provideExtractionEngineFactory(DefaultExtractionEngineFactory engineFactory) {
        return engineFactory;
    }

    @Provides
    public ExtractorService provideExtractionG(OnDeviceExtractorService onDeviceExtractor) {
        return onDeviceExtractor;
    }

    @Provides
    public IIdFieldNameConvention provideFieldNameConvention(FieldMatchingStrategy strategy) {
        return strategy;
    }

    /**
     * BarcodeExtractor requests are served by IdDocumentSource, which every barcode stage above
     * depends on.
     */
    @Provides
    public BarcodeExtractor provideExtractionIdA(IdDocumentSource documentSource) {
        return documentSource;
    }

    @Provides
    public IdRegionRecord provideExtractionIdC(IdRegionSource regionSource) {
        return regionSource;
    }

    /**
     * The unqualified FieldMerger used by all merge stages except the OCR one, which asks for the
     * "OCR" key instead.
     */
    @Provides
    public FieldMerger provideExtractionIdD(DataFieldMerger fieldMerger) {
        return fieldMerger;
    }

    @Provides
    @Named("OCR")
    public FieldMerger provideOcrMerger(DocumentFieldMerger merger) {
        return merger;
    }

    @Provides
    public IdScoreSource provideExtractionIdE(FieldScoringEngine scoringEngine) {
        return scoringEngine;
    }

    @Provides
    public IdFieldSource provideExtractionIdF(IdParserSource source) {
        return source;
    }

    @Provides
    public IdFieldExtractor provideExtractionIdG(IdFieldExtractorImpl extractor) {
        return extractor;
    }

    @Provides
    public IdResultSource provideExtractionIdH(IdResultSourceImpl resultSource) {
        return resultSource;
    }

    /**
     * The plain DocumentExtractor is reachable only by asking for the ExtractorQualifier key.
     */
    @Provides
    @ExtractorQualifier
    public IdDocumentExtractor provideExtractionIdI(DocumentExtractor documentExtractor) {
        return documentExtractor;
    }

    /**
     * Unqualified IdDocumentExtractor requests get the tracing extractor. The qualified plain
     * extractor also appears among the parameters, so Dagger must be able to build it whenever
     * this binding is requested, although this method returns only the tracing object.
     */
    @Provides
    public IdDocumentExtractor provideExtractionIdIFallback(TracingDocumentExtractor tracingDocumentExtractor, @ExtractorQualifier IdDocumentExtractor documentExtractor) {
        return tracingDocumentExtractor;
    }

    @Provides
    @ExtractorQualifier
    public IdDocumentExtractionEngine provideExtractionIdJ(MultiEngineDocumentExtractor multiEngineDocumentExtractor) {
        return multiEngineDocumentExtractor;
    }

    /**
     * Same qualified-plain and unqualified-tracing split, here for the extraction engine with
     * MultiEngineDocumentExtractor under the qualifier.
     */
    @Provides
    public IdDocumentExtractionEngine provideExtractionIdJFallback(TracingDocumentExtractionEngine extractionEngine, @ExtractorQualifier IdDocumentExtractionEngine documentExtractionEngine) {
        return extractionEngine;
    }

    @Provides
    @ExtractorQualifier
    public IdDocumentValidator provideExtractionIdK(IdLabelSource labelSource) {
        return labelSource;
    }

    /**
     * Same split for the validator: IdLabelSource under the qualifier, TracingDocumentValidator
     * for ordinary injection sites.
     */
    @Provides
    public IdDocumentValidator provideExtractionIdKFallback(TracingDocumentValidator documentValidator, @ExtractorQualifier IdDocumentValidator idLabelSource) {
        return documentValidator;
    }

    @Provides
    public IdExtractorProvider provideExtractionIdL(OnDeviceExtractorProvider extractorProvider) {
        return extractorProvider;
    }

    @Provides
    public XmlFieldMerger provideExtractionIdM(XmlDataFieldMerger fieldMerger) {
        return fieldMerger;
    }

    @Provides
    @ExtractorQualifier
    public IdSource provideExtractionIdN(SyncImageProcessor imageProcessor) {
        return imageProcessor;
    }

    /**
     * Ordinary IdSource requests, including the image perfection stages above, receive
     * TracingDocumentDeserializer, while SyncImageProcessor stays under the qualifier.
     */
    @Provides
    public IdSource provideQualifiedExtractionIdN(TracingDocumentDeserializer documentDeserializer, @ExtractorQualifier IdSource syncImageProcessor) {
        return documentDeserializer;
    }

    @Provides
    public NameSwapSource provideExtractionIdP(IdParserConfig bundledParserConfig) {
        return bundledParserConfig;
    }

    @Provides
    public FileResolver provideClassIdParser(FileResolverImpl classIdManager) {
        return classIdManager;
    }

    @Provides
    @ExtractorQualifier
    public FileLocator provideFileLocator(OnDeviceExtractor fileLocator) {
        return fileLocator;
    }

    /**
     * Unqualified FileLocator requests receive the injected FilterContext; the OnDeviceExtractor
     * locator is bound separately under the qualifier.
     */
    @Provides
    public FileLocator provideFileLocatorFallback(FilterContext idExtractorNotUsed, OnDeviceExtractor fileLocator) {
        return idExtractorNotUsed;
    }

    @Provides
    @ExtractorQualifier
    public ConfigStore provideConfigStore(OnDeviceClassifier configStore) {
        return configStore;
    }

    /**
     * Unqualified ConfigStore requests receive the injected TracingIdExtractorNotUsed object,
     * while OnDeviceClassifier is bound under the qualifier.
     */
    @Provides
    public ConfigStore provideConfigStoreFallback(TracingIdExtractorNotUsed idExtractorNotUsed, @ExtractorQualifier ConfigStore configStore) {
        return idExtractorNotUsed;
    }

    /**
     * The only scoped binding in this module: under InternalScope Dagger keeps one
     * IdTypeNameResolver per component of that scope, so all its users share the same Extractor2
     * instance instead of getting a new one per request.
     */
    @Provides
    @InternalScope
    public IdTypeNameResolver provideIdTypeNameResolver(Extractor2 resolver) {
        return resolver;
    }

    @Provides
    public ClassIdParser provideClassIdParserImpl(ClassIdParserImpl classIdParser) {
        return classIdParser;
    }

    @Provides
    @ExtractorQualifier
    public CacheStore provideCacheStore(ClassificationRunner cacheStore) {
        return cacheStore;
    }

    /**
     * Same split for the cache store: ClassificationRunner under the qualifier,
     * TracingBitmapClassifier for ordinary injection sites.
     */
    @Provides
    public CacheStore provideCacheStoreFallback(TracingBitmapClassifier cacheStore, @ExtractorQualifier CacheStore classificationRunner) {
        return cacheStore;
    }

    @Provides
    @ExtractorQualifier
    public ImageDetector provideImageDetector(ImageDetectorImpl imageDetector) {
        return imageDetector;
    }

    /**
     * The ClassificationStep instances built above receive this unqualified ImageDetector, which
     * is the TracingImageDetector rather than ImageDetectorImpl.
     */
    @Provides
    public ImageDetector provideImageDetectorFallback(TracingImageDetector imageDetector, @ExtractorQualifier ImageDetector detector) {
        return imageDetector;
    }

    @Provides
    public ClassifierSource provideClassifierSource(ClassifierLoader classifierLoader) {
        return classifierLoader;
    }

    /**
     * The next three bindings expose the field cleaning, replacing and date formatting
     * implementations through their interfaces.
     */
    @Provides
    public FieldCleaner provideFieldCleaner(FieldValueCleaner fieldValueCleaner) {
        return fieldValueCleaner;
    }

    @Provides
    public FieldFilter provideFieldFilter(DataFieldReplacer dataFieldReplacer) {
        return dataFieldReplacer;
    }

    @Provides
    public DateFormatterApi provideDateFormatterApi(DateFormatter dateFormatter) {
        return dateFormatter;
    }

    @Provides
    public Component provideBarcodeComponent(BarcodeResultHolder holder) {
        return holder;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.FilterFieldsStage")
    public Component provideFilterFieldsStage(FilterFieldsStep stage) {
        return stage;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.ProcessImageStage")
    public Component provideProcessImageStage(ProcessImageStep processImageStep) {
        return processImageStep;
    }

    /**
     * The quick-extract image slot is the whole QuickExtractPipelines object, not a single step.
     */
    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.QuickExtractImageStage")
    public Component provideQuickExtractImageStage(QuickExtractPipelines pipelines) {
        return pipelines;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.FilterPipeline.REMOVE_AADHAR_CITY_STAGE")
    public Component provideRemoveAadharCityStage(AadhaarBackCityRemover stage) {
        return stage;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.SetImageHolderStage")
    public Component provideSetImageHolderStage(CardImageExtractor imageExtractor) {
        return imageExtractor;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.FilterPipeline.SVK_MRZ_FIELD_STAGE")
    public Component provideSvkMrzFieldStage(ExtractorSource extractorSource) {
        return extractorSource;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.FilterPipeline.STRIP_CPF_FIELD_STAGE")
    public Component provideStripCpfFieldStage(CpfFieldNamer fieldNamer) {
        return fieldNamer;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.FilterPipeline.STRIP_ID_NUMBER_STAGE")
    public Component provideStripIdNumberStage(IdNumberFieldNamer idNumber) {
        return idNumber;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.FilterPipeline.STRIP_LICENSE_FIELD_STAGE")
    public Component provideStripLicenseFieldStage(LicenseFieldNamer licenseNumber) {
        return licenseNumber;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.FilterPipeline.STRIP_RFC_FIELD_STAGE")
    public Component provideStripRfcFieldStage(RfcFieldNamer rfcNumber) {
        return rfcNumber;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.AustriaTitleFullNameFieldStage")
    public Component provideAustriaTitleFullNameStage(TitleFullNameStep fixer) {
        return fixer;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.ClearImagesStage")
    public Component provideClearImagesStage(ImageReleaseStep stage) {
        return stage;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.OcrPipeline.CONVERT_US_HEIGHT_FIELD_STAGE")
    public Component provideConvertUsHeightStage(HeightProcessor processor) {
        return processor;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.FilterPipeline.COPY_ID_TO_LICENSE_FIELD_STAGE")
    public Component provideCopyIdToLicenseStage(LicenseNumberSync sync) {
        return sync;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor.ExtendPhlDl2001FullNameFieldStage")
    public Component provideExtendPhlDl2001FullNameStage(FullNameExtensionStep extensionStep) {
        return extensionStep;
    }

    @Provides
    @Named("com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.FilterPipeline.FITER_FIELDS_STAGE")
    public Component provideFilterFieldsPipelineStage(ResultExtractor responseSource) {
        return responseSource;
    }

    /**
     * Unqualified IIdExtractor requests receive TracingIdExtractor; the plain OnDeviceIdExtractor
     * is bound under the qualifier by the alias binding below.
     */
    @Provides
    public IIdExtractor provideIdExtractorFallback(TracingIdExtractor idExtractor, @ExtractorQualifier IIdExtractor onDeviceIdExtractor) {
        return idExtractor;
    }

    /**
     * Supplies the helper the INE name swap stage above needs, backed by NameFieldsAdapter.
     */
    @Provides
    public NameOrderFixer.Helper provideNameHelper(NameFieldsAdapter adapter) {
        return adapter;
    }

    /**
     * IdOcrSource, used by all three OCR text stages, resolves to OnDeviceIdExtractor2.
     */
    @Provides
    public IdOcrSource provideOcrIdB(OnDeviceIdExtractor2 onDeviceIdExtractor) {
        return onDeviceIdExtractor;
    }

    /**
     * BarCodeScanner requests are served by FallbackBarCodeReader.
     */
    @Provides
    public BarCodeScanner provideBarCodeScanner(FallbackBarCodeReader fallbackBarCodeReader) {
        return fallbackBarCodeReader;
    }

    @Provides
    @ExtractorQualifier
    public IIdExtractor provideOnDeviceIdExtractorAlias(OnDeviceIdExtractor onDeviceIdExtractor) {
        return onDeviceIdExtractor;
    }

    @Provides
    public IBundleCacheProvider provideBundleCacheProviderAlias(BundleCacheProvider bundleCacheProvider) {
        return bundleCacheProvider;
    }

    public static class OnDeviceExtractorProvider implements IdExtractorProvider {

        // Held weakly so the provider does not keep the application context alive.
        private final WeakReference<Context> contextRef;

        @Inject
        public OnDeviceExtractorProvider(Context context) {
            // Storing getApplicationContext() means an Activity passed in is not what gets kept;
            // the weak reference can still be cleared, after which get() below returns null.
            this.contextRef = new WeakReference<>(context.getApplicationContext());
        }

        /**
         * Each call looks up the injector for the stored context, asks it for the on-device
         * extraction engine and wraps that in a new TracingIdExtractor, so callers receive a fresh
         * wrapper every time. Any exception during the lookup is turned into a RuntimeException
         * with the fixed message, and the original exception is not attached, so only that message
         * reaches the caller.
         */
        @Override
        public IIdExtractor getExtractor() {
            try {
                final IdExtractionEngine extractionEngine = Injector.getInjector(contextRef.get()).getOnDeviceIdExtractor();
                return new TracingIdExtractor(extractionEngine);
            } catch (Exception e) {
                throw new RuntimeException("Could not load extractor");
            }
        }
    }
}
