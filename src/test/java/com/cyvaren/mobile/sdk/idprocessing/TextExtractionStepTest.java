/*
 * Drives TextExtractionStep with an OnDeviceIdExtractor2 built from three lambdas, so no real text
 * recognition runs. The first lambda records which project and class id it is asked about, the
 * second returns an empty Document, and the third adds one Address field to that document. The
 * test checks that a Spain back classification is requested with a vertical suffix. It also checks
 * that the field read from the back joins the fields already in the context, and that the
 * extraction is marked as succeeded.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.DocumentFieldMerger;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceIdExtractor2;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idadapters.IdResultProcessor;
import com.cyvaren.mobile.sdk.processing.PageResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextExtractionStepTest {

    /**
     * A three-part class id separated by pipes; the assertion below expects the step to ask for it
     * with " (Vertical)" appended.
     */
    private static final String SPAIN_BACK = "Europe|Spain|Spain (ESP) Identification Card (2015) - Back";

    @Test
    public void aVerticalBackIsReadTurnedAndItsFieldsMergedIntoTheContext() {
        // Collects every request the extractor receives, in order, so the test can require exactly
        // one.
        final List<String> asked = new ArrayList<>();
        // The third lambda adds an Address field with a 0.8 score to whatever document the second
        // returned; its rectangle is not checked.
        OnDeviceIdExtractor2 ocr = new OnDeviceIdExtractor2(
                (classId, region) -> asked.add(classId + " / " + region),
                (classId, region, image) -> new Document(),
                (classId, region, document, image) -> document.addField(0, new Rect(1, 2, 30, 8), "Address", "CALLE MAYOR 1", 0.8f));

        ExtractionContext context = new ExtractionContext();
        context.setProjectName("CombinedIDs");
        context.setClassification(new ClassificationResult() {
            public String getClassId() {
                return SPAIN_BACK;
            }

            public float getConfidence() {
                return 0.9f;
            }
        });
        // The same 60 by 40 image serves as the original, as the front image and, once converted
        // by Engine, as the back result.
        Image original = new Image(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        PageResult page = new PageResult(original);
        page.frontImage = original;
        page.backResult = new Engine().convert(original);
        context.setFrontResult(page);
        // Name is already present before the step runs, and the assertions check that it survives
        // the merge.
        context.setFields(new ArrayList<>(Arrays.asList(new DataField("Name", "ANA", 0.9, FieldLocation.UNDEFINED))));

        new TextExtractionStep(ocr, new IdResultProcessor(new DocumentFieldMerger())).process(context);

        // Exactly one request is expected, made of the project name from setProjectName and the
        // class id with the vertical suffix.
        assertEquals(Arrays.asList("CombinedIDs / " + SPAIN_BACK + " (Vertical)"), asked);
        FieldMatcher matcher = new FieldMatcher();
        assertEquals("ANA", matcher.findField("Name", context.getFields()).getObject());
        assertEquals("CALLE MAYOR 1", matcher.findField("Address", context.getFields()).getObject());
        // The step must also mark the extraction as succeeded.
        assertTrue(context.isExtractionSucceeded());
    }
}
