/*
 * Checks the quick MRZ extractor two ways: the injector's real extractor yields null for a blank
 * still image, and an extractor built from its factory around a fake MRZ reader turns the reader's
 * raw fields into named passport fields. FieldMatcher, given to the factory and used by the test,
 * looks fields up by name.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.quickextractor.MrzExtractor;
import com.cyvaren.android.abc.vrs.VrsImage;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extraction.ExtractionInput;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickMrzExtractorTest {

    private static final String MRZ2 = "L898902C36UTO7408122F1204159ZE184226B<<<<<10";

    /**
     * A blank 40 by 30 bitmap with an empty VrsImage, shared by both tests.
     */
    private final ExtractionInput stillImage = new ExtractionInput() {
        final Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

        public VrsImage createVrsImage() {
            return new VrsImage();
        }

        public Bitmap getSourceImage() {
            return bitmap;
        }
    };

    @Test
    public void aStillImageWithoutAReadableMrzGivesNoResult() {
        assertNull(Injector.getInjector(RuntimeEnvironment.getApplication()).getQuickMrzExtractor().extract(stillImage));
    }

    @Test
    public void aPassportMrzGetsItsPassportAndPersonalNumbers() {
        // The fake reader ignores its image and returns two fixed MRZ lines in the bottom band of
        // the 30-pixel-high image, plus an IDNumber field.
        MrzExtractor reader = new MrzExtractor() {
            @Override
            public Document extract(VrsImage image) {
                Document document = new Document();
                document.addField(0, new Rect(0, 20, 40, 25), "MRZ1", "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", 0.9f);
                document.addField(0, new Rect(0, 25, 40, 30), "MRZ2", MRZ2, 0.9f);
                document.addField(0, new Rect(0, 25, 10, 30), "IDNumber", "L898902C3", 0.8f);
                return document;
            }
        };
        // The factory takes providers, so the fake reader stands in for the real one, and
        // newInstance builds a fresh extractor.
        ExtractionPart part = QuickMrzExtractorFactory.create(FieldMatcher::new, () -> reader).newInstance().extract(stillImage);

        List<DataField> fields = part.getFields();
        FieldMatcher matcher = new FieldMatcher();
        // The reader's IDNumber is not kept under that name; its value is expected as
        // PassportNumber, alongside a PersonalNumber and a DocumentType of Passport.
        assertNull(matcher.findField("IDNumber", fields));
        assertEquals("L898902C3", matcher.findField("PassportNumber", fields).getObject());
        assertEquals("ZE184226B", matcher.findField("PersonalNumber", fields).getObject());
        assertEquals("Passport", matcher.findField("DocumentType", fields).getObject());
    }
}
