package com.cyvaren.hybrid.cordova.ked;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * The JSON form of an image's output colour depth: its name.
 */
public class OutputColors {

    public static String OutputColorToJSON(Image.OutputColor outputColor) {
        return outputColor == null ? null : outputColor.name();
    }
}
