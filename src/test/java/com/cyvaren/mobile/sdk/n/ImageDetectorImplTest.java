/*
 * Checks how ImageDetectorImpl turns the ranked scores from its classifier lambda into a result.
 * The best score must lead the next one by a clear margin, and an empty result list is an error
 * rather than an empty answer. The lambda ignores its name, bitmap and limit arguments and returns
 * the given pairs in the order passed.
 */
package com.cyvaren.mobile.sdk.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.image_classification.ResultPair;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageDetectorImplTest {

    private final Image image = new Image(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

    /**
     * Wraps fixed results in a classifier lambda, paired with a plain Engine.
     */
    private static ImageDetectorImpl detector(ResultPair... results) {
        return new ImageDetectorImpl((name, bitmap, limit) -> Arrays.asList(results), new Engine());
    }

    @Test
    public void aZeroScoreWinsOnlyWhenClearlyAheadOfTheRunnerUp() {
        // Worked margins: a lead of 0.5 over the runner-up (0 against -0.5) yields the first
        // class, while a lead of 0.1 (0 against -0.1) yields null.
        ClassificationResult clear = detector(new ResultPair("US|DL|CA", 0f), new ResultPair("US|DL|NV", -0.5f))
                .detect("CombinedIDs", image);
        assertEquals("US|DL|CA", clear.getClassId());
        assertNull(detector(new ResultPair("US|DL|CA", 0f), new ResultPair("US|DL|NV", -0.1f)).detect("CombinedIDs", image));
    }

    @Test(expected = KmcRuntimeException.class)
    public void noClassAtAllIsAnError() {
        // An empty list must raise KmcRuntimeException, unlike an unclear lead, which gives null.
        new ImageDetectorImpl((name, bitmap, limit) -> Collections.emptyList(), new Engine()).detect("CombinedIDs", image);
    }
}
