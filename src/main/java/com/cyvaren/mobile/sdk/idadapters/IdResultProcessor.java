/*
 * Supplies the text-extraction step with its inputs for ID documents and stores what it returns.
 * For the two back-side classes in the map it hands out the vertical class id and a back image
 * turned 90 degrees; for any other class both are null. The rotated image is kept in a field so
 * setResult can release its bitmap, so on one instance getImage must come before setResult.
 */
package com.cyvaren.mobile.sdk.idadapters;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;
import com.cyvaren.mobile.sdk._internal.Engine.ConvertedImage;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.TextExtractionStep.TextExtractionHost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class IdResultProcessor implements TextExtractionHost {

    // Maps back-side class ids to their vertical variants.
    private static Map<String, String> verticalClassMap = new HashMap<>();

    static {
        // Keys must equal the classification class id exactly; an id absent here gets no language
        // and no image.
        verticalClassMap.put("Latin America|Mexico|Mexico (MEX) Voter Identification Card (2004) - Back",
            "Latin America|Mexico|Mexico (MEX) Voter Identification Card (2004) - Back (Vertical)");

        verticalClassMap.put("Europe|Spain|Spain (ESP) Identification Card (2015) - Back",
            "Europe|Spain|Spain (ESP) Identification Card (2015) - Back (Vertical)");
    }

    /**
     * Shared by getImage and setResult and holding only the latest rotated image, so a second
     * getImage before setResult replaces it and only the newer bitmap is cleared.
     */
    private Image lastImage = null;

    private final FieldMerger fieldMerger;

    @Inject
    public IdResultProcessor(FieldMerger fieldMerger) {
        this.fieldMerger = fieldMerger;
    }

    @Override
    public String getDocumentType(ExtractionContext context) {
        return context.getProjectName();
    }

    @Override
    public String getLanguage(ExtractionContext context) {
        ClassificationResult docClass = context.getClassificationResult();
        String result = null;
        if (docClass != null && isMappedClass(docClass.getClassId())) {
            // The vertical class id is what goes out as the language; the Spain 2015 back class,
            // for example, yields its "(Vertical)" counterpart.
            result = verticalClassMap.get(docClass.getClassId());
        }
        return result;
    }

    @Override
    public Image getImage(ExtractionContext context) {
        Image result = null;
        ClassificationResult docClass = context.getClassificationResult();
        // A null classification gives a null id, which isMappedClass rejects, so the document gets
        // no image.
        if (!isMappedClass(docClass != null ? docClass.getClassId() : null)) {
            return result;
        }
        ConvertedImage convertedImage = context.getImageSet().backResult;
        if (convertedImage == null) {
            return null;
        }
        Bitmap origBitmap = convertedImage.getBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Rotating by 90 swaps the dimensions, so a 1000x600 back becomes 600x1000; the final true
        // turns on filtering.
        Bitmap rotatedBitmap = Bitmap.createBitmap(origBitmap, 0, 0, origBitmap.getWidth(), origBitmap.getHeight(), matrix, true);

        // The rotated copy is released in setResult.
        lastImage = new Image(rotatedBitmap);
        // The DPI comes from the front image, not the back, and is copied only when the front
        // reports one.
        if (context.getImageSet().frontImage.getImageDPI() != null) {
            lastImage.setImageDPI(context.getImageSet().frontImage.getImageDPI());
        }
        return lastImage;
    }

    @Override
    public void setResult(ExtractionContext extractionContext, List<DataField> fields, Exception exception) {
        extractionContext.setException(exception);
        // Success needs an original image and at least one field; the exception is recorded
        // whatever the outcome.
        extractionContext.setExtractionSucceeded(extractionContext.getImageSet().originalImage != null && fields != null && fields.size() > 0);
        List<DataField> previousFields = extractionContext.getFields();
        // New fields are merged with those earlier steps stored instead of replacing them.
        extractionContext.setFields(fieldMerger.merge(previousFields, fields));
        if (lastImage != null) {
            lastImage.imageClearBitmap();
        }
    }

    private static boolean isMappedClass(String classId) {
        if (StringUtils.isEmpty(classId)) {
            return false;
        }
        return verticalClassMap.containsKey(classId);
    }
}
