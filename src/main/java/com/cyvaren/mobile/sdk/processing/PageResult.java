/*
 * Holds the images for one processed page. releaseResults frees whichever converted front and back
 * results are set, leaving both source images and the field references untouched.
 */
package com.cyvaren.mobile.sdk.processing;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.Engine;

public class PageResult {
    public Image originalImage;
    public Image frontImage;
    public Engine.ConvertedImage frontResult;
    public Engine.ConvertedImage backResult;

    public PageResult(Image originalImage) {
        this.originalImage = originalImage;
    }

    public void releaseResults() {
        if (frontResult != null) {
            frontResult.release();
        }

        if (backResult != null) {
            backResult.release();
        }
    }
}
