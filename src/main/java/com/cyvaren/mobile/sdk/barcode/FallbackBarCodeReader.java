/*
 * Scans an image with a primary recognizer and retries with a second recognizer when the first
 * gives nothing usable. scanBarCodes chains the fallback onto the primary's Task, so the caller
 * receives one Task holding whichever result was kept.
 */
package com.cyvaren.mobile.sdk.barcode;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.barcode.BarCodeRecognizer;
import com.cyvaren.mobile.sdk.barcode.BarCodeScanner;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import app.core.Continuation;
import org.apache.commons.lang3.StringUtils;
import app.core.Task;

public class FallbackBarCodeReader implements BarCodeScanner {

    private final BarCodeRecognizer primaryRecognizer;
    private final BarCodeRecognizer fallbackRecognizer;

    @Inject
    public FallbackBarCodeReader(@Named("ATALABAR") final BarCodeRecognizer primaryRecognizer,
            @Named("MANATEE") final BarCodeRecognizer fallbackRecognizer) {
        this.primaryRecognizer = primaryRecognizer;
        this.fallbackRecognizer = fallbackRecognizer;
    }

    @Override
    public Task<BarCodeResult> scanBarCodes(final Image image, final String subProjectName,
            final String category, final Set<BarCodeType> barCodeTypes) {
        // With no image or no requested types, this returns an already completed Task with a null
        // result, and neither recognizer is called.
        if (image == null || barCodeTypes.isEmpty()) {
            return Task.forResult(null);
        }
        return primaryRecognizer.readBarCodes(image, barCodeTypes).continueWithTask(new Continuation<BarCodeResult, Task<BarCodeResult>>() {
            @Override
            public Task<BarCodeResult> then(final Task<BarCodeResult> task) throws Exception {
                // The fallback Task replaces the primary one, so a fallback failure or empty
                // result is what the caller sees.
                if (shouldFallback(task)) {
                    return fallbackRecognizer.readBarCodes(image, barCodeTypes);
                } else {
                    return task;
                }
            }

            private boolean shouldFallback(final Task<BarCodeResult> task) {
                final BarCodeResult result = task.getResult();
                // Falls back when the primary failed, returned null, or returned a value that is
                // null or an empty string; StringUtils.isEmpty covers both of the last two cases.
                return task.isFaulted() || result == null || StringUtils.isEmpty(result.getValue());
            }
        });
    }
}
