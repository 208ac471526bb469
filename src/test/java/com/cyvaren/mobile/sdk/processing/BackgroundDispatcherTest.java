/*
 * Runs a full dispatch of an extraction context and checks what reaches the extraction listener.
 * The context carries a three-part passport class id and three fields. HeightProcessor and
 * NameCorrector are added as steps, and ExtractionResultDispatcher uses ClassIdParserImpl to build
 * the result handed to the listener. The test thread waits on a latch that the listener releases,
 * so the assertions run only after delivery.
 */
package com.cyvaren.mobile.sdk.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.DataFieldReplacer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.DateFormatter;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionResult;
import com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.IdType;
import com.cyvaren.mobile.sdk.idadapters.CountryFieldHandler;
import com.cyvaren.mobile.sdk.idprocessing.ExtractionResultDispatcher;
import com.cyvaren.mobile.sdk.idprocessing.HeightProcessor;
import com.cyvaren.mobile.sdk.idprocessing.NameCorrector;
import com.cyvaren.mobile.sdk.project.ClassIdParserImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.CancellationToken;

@RunWith(RobolectricTestRunner.class)
public class BackgroundDispatcherTest {

    /**
     * Builds a field with a fixed 0.9 confidence and no location.
     */
    private static DataField field(String name, String value) {
        return new DataField(name, value, 0.9, FieldLocation.UNDEFINED);
    }

    @Test
    public void runsTheStepsInTurnThenHandsTheResultToTheListener() throws Exception {
        // The one-element array lets the listener lambda pass the result back to the test thread.
        // countDown followed by await orders the write before the read.
        final IIdExtractionResult[] delivered = new IIdExtractionResult[1];
        final CountDownLatch done = new CountDownLatch(1);
        // The last argument is the listener that receives the result and the errors.
        IdExtractionParameters parameters = new IdExtractionParameters("Passports", IdType.Passport, null, null, null, null, false,
                (result, errors) -> {
                    delivered[0] = result;
                    done.countDown();
                });
        ExtractionContext context = new ExtractionContext(parameters, parameters.getExtractionListener());
        context.setProjectName("Passports");
        context.setSubProject("US");
        context.setClassification(new com.cyvaren.mobile.sdk.classification.ClassificationResult() {
            public String getClassId() {
                return "US|Passport|USPassport";
            }

            public float getConfidence() {
                return 0.8f;
            }
        });
        // Country is empty while CountryShort holds CAN, so Country is expected to be filled from
        // the code. Height 70 is expected to become 5-10, since 70 = 5 × 12 + 10.
        context.setFields(new ArrayList<>(Arrays.asList(field("Country", ""), field("CountryShort", "CAN"), field("Height", "70"))));

        BackgroundDispatcher dispatcher = new BackgroundDispatcher(new ExtractionResultDispatcher(new ClassIdParserImpl()));
        // The steps added here are expected to run in turn before the result reaches the listener.
        dispatcher.addListeners(new HeightProcessor(new DataFieldReplacer(new FieldMatcher()), new DateFormatter()),
                new NameCorrector(new CountryFieldHandler(new FieldMatcher())));
        // The result arrives only through the listener, so the test waits on the latch instead of
        // reading a return value.
        dispatcher.dispatch(context, new CancellationToken());

        // The wait is bounded at ten seconds, so a result that never arrives fails the test
        // instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        IIdExtractionResult result = delivered[0];
        // The reported classification is the last pipe-separated part of the class id, and the
        // confidence is passed through unchanged.
        assertEquals("USPassport", result.getIdClassification());
        assertEquals(0.8f, result.getClassificationConfidence(), 0f);
        List<DataField> fields = result.getFields();
        FieldMatcher matcher = new FieldMatcher();
        assertEquals("5-10", matcher.findField("Height", fields).getObject());
        assertEquals("Canada", matcher.findField("Country", fields).getObject());
        // No face image field exists in the inputs, so none may be reported.
        assertNull(result.getFaceImageField());
    }
}
