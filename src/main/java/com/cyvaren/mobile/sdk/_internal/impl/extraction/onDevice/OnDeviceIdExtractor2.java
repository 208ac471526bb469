/*
 * Extracts data fields from an ID image on the device. extract checks its inputs and the
 * ConfigStore, then, inside a Task, converts the Image to a VrsImage, builds a Document for the
 * class and region, and turns the Document's fields into DataField objects. Finally blocks dispose
 * the Document first, then the VrsImage.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.android.abc.vrs.VrsImage;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldRecord;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdLabelRecord;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdOcrResultHolder;
import com.cyvaren.mobile.sdk.config.ConfigStore;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import app.core.Task;
import org.apache.commons.lang3.StringUtils;

public class OnDeviceIdExtractor2 implements IdFieldRecord {

    private final ConfigStore settings;
    private final IdOcrResultHolder documentCreator;
    /**
     * Called only inside the synchronized collectFields, so calls made through one extractor
     * instance never overlap.
     */
    private final IdLabelRecord fieldExtractor;

    @Inject
    public OnDeviceIdExtractor2(final ConfigStore settings,
                                final IdOcrResultHolder documentCreator,
                                final IdLabelRecord fieldExtractor) {
        super();
        this.settings = settings;
        this.documentCreator = documentCreator;
        this.fieldExtractor = fieldExtractor;
    }

    @Override
    public Task<List<DataField>> extract(final String dataClassId, final String regionDefinitionId, final Image image) {

        // An empty or null class id, or a null region id or image, gives a failed Task rather than
        // a thrown exception. An empty region id is allowed through.
        if (StringUtils.isEmpty(dataClassId) ||
                regionDefinitionId == null ||
                image == null) {
            return Task.forError(new RuntimeException("No region, image or no class Id provided"));
        }

        // Unsupported class/region combinations yield an empty result instead of an error
        if (!settings.isExtractionSupported(dataClassId, regionDefinitionId)) {
            return Task.forResult(null);
        }

        // Nothing below runs until Task.callAsync invokes the Callable; the input checks above run
        // on the caller's path.
        return Task.callAsync(new Callable<List<DataField>>() {
            @Override
            public List<DataField> call() throws Exception {

                VrsImage vrsImage = toVrsImage(image);
                try {
                    // If createDocument throws, the outer finally still disposes vrsImage.
                    Document document = getDocumentCreator(OnDeviceIdExtractor2.this).createDocument(dataClassId, regionDefinitionId, vrsImage);
                    try {
                        return extractFields(OnDeviceIdExtractor2.this, dataClassId, regionDefinitionId, document, vrsImage);
                    } finally {
                        document.dispose();
                    }
                } finally {
                    vrsImage.dispose();
                }
            }
        });
    }

    /**
     * The anonymous Callable reaches this instance's private members through these public static
     * helpers.
     */
    public static VrsImage toVrsImage(final Image image) {
        return loadVrsImage(image);
    }

    public static IdOcrResultHolder getDocumentCreator(OnDeviceIdExtractor2 extractor) {
        return extractor.documentCreator;
    }

    public static List extractFields(OnDeviceIdExtractor2 extractor, String dataClassId, String regionDefinitionId, Document document, VrsImage vrsImage) {
        return extractor.collectFields(dataClassId, regionDefinitionId, document, vrsImage);
    }

    /**
     * Synchronized on the instance, so concurrent extractions through one object validate and copy
     * fields one at a time. Fields keep the order that document.getFields() returns. If validate
     * throws, the exception propagates and no list is built.
     */
    private synchronized List<DataField> collectFields(final String dataClassName, final String regionId, final Document document, final VrsImage vrsImage) {
        fieldExtractor.validate(dataClassName, regionId, document, vrsImage);

        final List<DataField> result = new ArrayList<>();
        for (final Field field : document.getFields()) {
            result.add(DataField.fromExtractorField(field));
        }

        return result;
    }

    /**
     * Stored images load from their file path; any other representation is read as a bitmap. If
     * loading throws, the half-built VrsImage is disposed before the error is rethrown, so a
     * caller never gets back an image it must clean up after a failure.
     */
    private static VrsImage loadVrsImage(final Image image) {
        final VrsImage vrsImage = new VrsImage();
        try {
            if (image.getImageFileRep() == Image.ImageFileRep.FILE_STORED) {
                vrsImage.fromFile(image.getImageFilePath());
            } else {
                final Integer dpi = image.getImageDPI();
                // Falls back to 200 DPI when the image carries no resolution
                vrsImage.fromBitmap(image.getImageBitmap(), dpi != null ? dpi : 200);
            }
        } catch (final Throwable throwable) {
            vrsImage.dispose();
            throw throwable;
        }
        return vrsImage;
    }
}
