/*
 * Extracts MRZ, barcode and optionally face data from a single image by running each extractor on
 * one shared BitmapImageFrame. Each extraction is wrapped in its own Callable for yco.N, and the
 * MRZ and barcode results pass through a ResultCollector that records which sources produced
 * fields. Once all of them have completed, their fields are merged in order and wrapped in a
 * QuickExtractionResult together with the face image field. After destroy, extract throws
 * IllegalStateException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.impl.ImageReader;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.ImageField;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractorSettings;
import com.cyvaren.mobile.sdk.extraction.ExtractionInput;
import com.cyvaren.mobile.sdk.extraction.ExtractionResult;
import com.cyvaren.mobile.sdk.extraction.ExtractionResult.FieldSource;
import com.cyvaren.mobile.sdk.extraction.QuickExtractor2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.Pgo;
import app.core.dgo;
import app.core.yco;

public class CombinedQuickExtractor implements QuickExtractor2 {

    private final QuickMrzExtractor mrzExtractor;
    private final BarcodeExtractor barcodeExtractor;
    private final FaceExtractor faceExtractor;
    private final ImageReader imageReader = new ImageReader();
    /**
     * Guards the extractors so that repeated destroy calls release them only once, and so that
     * extract can refuse to run afterwards.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    public CombinedQuickExtractor(Context context, QuickExtractorSettings settings, boolean isFaceFieldIncluded) {
        mrzExtractor = Injector.getInjector(context).getQuickMrzExtractor();
        barcodeExtractor = new BarcodeExtractor(settings.getBarcodes());
        // Null when face fields are not requested; every use below checks for null first.
        faceExtractor = isFaceFieldIncluded ? new FaceExtractor(context, settings) : null;
    }

    @Override
    public void destroy() {
        // compareAndSet lets only the first caller perform the release, even if several threads
        // call destroy at once.
        if (destroyed.compareAndSet(false, true)) {
            mrzExtractor.destroy();
            barcodeExtractor.destroy();

            if (faceExtractor != null) {
                faceExtractor.destroy();
            }
        }
    }

    @Override
    public ExtractionResult extract(Image image) {
        if (destroyed.get()) {
            throw new IllegalStateException("Destroyed");
        }

        Engine.ConvertedImage convertedImage = imageReader.convert(image);

        try {
            return extractFromBitmap(convertedImage.getBitmap());
        } finally {
            // Released in finally so the converted bitmap is freed even when extraction throws.
            convertedImage.release();
        }
    }

    private ExtractionResult extractFromBitmap(final Bitmap targetBitmap) {
        // Rotation 0 because the converted bitmap is used as is; all three extractors read this
        // one frame.
        final ExtractionInput input = new BitmapImageFrame(targetBitmap, 0);

        List<yco<?>> futures = new ArrayList<>();
        // Filled by ResultCollector instances as the MRZ and barcode extractions finish, in
        // completion order.
        final List<ExtractionResult.FieldSource> sources = new ArrayList<>();
        final Pgo<ExtractionResult> resultHolder = new Pgo<>();

        // Rph and Cph on the completed value are read inside ResultCollector, which passes the
        // part through unchanged after recording its source.
        final yco<ExtractionPart> mrzFuture = yco.N(new Callable<ExtractionPart>() {
            @Override
            public ExtractionPart call() throws Exception {
                return mrzExtractor.extract(input);
            }
        }).Vph(new ResultCollector(sources, ExtractionResult.FieldSource.MRZ));
        futures.add(mrzFuture);

        final yco<ExtractionPart> barcodeFuture = yco.N(new Callable<ExtractionPart>() {
            @Override
            public ExtractionPart call() throws Exception {
                return barcodeExtractor.extract(input);
            }
        }).Vph(new ResultCollector(sources, ExtractionResult.FieldSource.BARCODE));
        futures.add(barcodeFuture);

        yco<ExtractionPart> faceFuture = null;
        if (faceExtractor != null) {
            // The face extraction has no ResultCollector, so it contributes an image field but
            // never adds an entry to sources.
            faceFuture = yco.N(new Callable<ExtractionPart>() {
                @Override
                public ExtractionPart call() throws Exception {
                    return faceExtractor.extract(input);
                }
            });
        }
        if (faceFuture != null) {
            futures.add(faceFuture);
        }
        // final local variable can be accessed from within inner class
        final yco<ExtractionPart> faceFutureCopy = faceFuture;

        try {
            // The continuation reads every part once all futures in the list have finished, and
            // stores the built result in resultHolder for the return below.
            yco.n(futures).pph(new dgo<Void, Void>() {
                @Override
                public Void then(yco<Void> voidFuture) {
                    ExtractionPart mrzPart = mrzFuture.Rph();
                    ExtractionPart barcodePart = barcodeFuture.Rph();
                    ExtractionPart facePart = faceFutureCopy == null ? null : faceFutureCopy.Rph();

                    // MRZ fields come first, so for duplicates the MRZ entry's position wins over
                    // the barcode one.
                    List<DataField> fields = mergeFields(mrzPart, barcodePart);
                    ImageField imageField = facePart == null ? null : facePart.getImageField();
                    // voidFuture.hph() is passed as the result's exception.
                    resultHolder.mLF(new QuickExtractionResult(sources, fields, imageField, voidFuture.hph()));
                    return null;
                }
            }, yco.N).Wph();
        } catch (InterruptedException e) {
            // If a result was already stored, it is rebuilt with its fields and image field plus
            // the collected sources and the InterruptedException.
            ExtractionResult result = resultHolder.ILF() == null
                    ? new QuickExtractionResult(null, null, e)
                    : resultHolder.ILF();
            resultHolder.mLF(new QuickExtractionResult(sources, result.getFields(), result.getImageField(), e));
        }
        return resultHolder.ILF();
    }

    /**
     * Combine extraction results (extracted data fields) into a single list by adding all unique
     * entries, i.e. duplicate entries are merged into one.
     */
    private static List<DataField> mergeFields(ExtractionPart... extractionParts) {
        // LinkedHashSet drops duplicates by DataField equality while keeping first-seen order: MRZ
        // [A, B] and barcode [B, C] merge to [A, B, C].
        Set<DataField> dataFields = new LinkedHashSet<>();

        for (ExtractionPart extractionPart : extractionParts) {
            if (extractionPart != null && extractionPart.getFields() != null) {
                dataFields.addAll(extractionPart.getFields());
            }
        }

        return new ArrayList<>(dataFields);
    }

    /**
     * True for a missing part, a part built with only an image field (whose fields are null), or
     * an empty field list.
     */
    private static boolean isEmptyResult(ExtractionPart part) {
        return part == null || part.getFields() == null || part.getFields().isEmpty();
    }

    /**
     * Records the given source into the shared list when an extraction yields fields, and returns
     * the part unchanged for later reading.
     */
    public class ResultCollector implements dgo<ExtractionPart, ExtractionPart> {
        public List<FieldSource> sources;
        public FieldSource source;

        public ResultCollector(List<FieldSource> sources, FieldSource source) {
            this.sources = sources;
            this.source = source;
        }

        @Override
        public ExtractionPart then(yco<ExtractionPart> partFuture) throws Exception {
            ExtractionPart part = partFuture.Rph();
            // A source is added only when Cph() is false and the part holds at least one field.
            if (!partFuture.Cph() && !isEmptyResult(part)) {
                sources.add(source);
            }
            return part;
        }
    }
}
