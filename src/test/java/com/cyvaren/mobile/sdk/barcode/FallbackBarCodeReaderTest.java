/*
 * Checks a barcode reader built from a primary and a fallback recognizer. When the primary gives
 * an empty value or a failed task, the fallback's result is returned; otherwise the primary's
 * result is. The recognizers are lambdas that return tasks which are already complete, so each
 * await returns at once.
 */
package com.cyvaren.mobile.sdk.barcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.Task;

@RunWith(RobolectricTestRunner.class)
public class FallbackBarCodeReaderTest {

    /**
     * Builds a result whose only set property is the value. An empty value stands for a primary
     * read that found nothing.
     */
    private static BarCodeResult read(String value) {
        BarCodeResult result = new BarCodeResult();
        result.setValue(value);
        return result;
    }

    @Test
    public void anEmptyOrFailedPrimaryReadFallsBackToTheSecondReader() throws Exception {
        Image image = new Image(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The fallback always answers with one fixed value, so seeing that value in a result shows
        // the fallback ran.
        BarCodeRecognizer fallback = (i, types) -> Task.forResult(read("@ANSI 636014"));

        Task<BarCodeResult> empty = new FallbackBarCodeReader((i, types) -> Task.forResult(read("")), fallback)
                .scanBarCodes(image, "US", "DL", EnumSet.of(BarCodeType.PDF417));
        empty.await();
        assertEquals("@ANSI 636014", empty.getResult().getValue());

        // A failed primary task is not passed on as an error: the outcome is the fallback's value.
        Task<BarCodeResult> failed = new FallbackBarCodeReader((i, types) -> Task.forError(new Exception("engine")), fallback)
                .scanBarCodes(image, "US", "DL", EnumSet.of(BarCodeType.PDF417));
        failed.await();
        assertEquals("@ANSI 636014", failed.getResult().getValue());

        Task<BarCodeResult> primary = new FallbackBarCodeReader((i, types) -> Task.forResult(read("PRIMARY")), fallback)
                .scanBarCodes(image, "US", "DL", EnumSet.of(BarCodeType.PDF417));
        primary.await();
        assertEquals("PRIMARY", primary.getResult().getValue());
    }
}
