package com.cyvaren.kmc.ken.engines.processing;

import com.cyvaren.kmc.ken.engines.data.BasicSettingsProfile;
import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * A complete description of how the image processor turns an image out, used instead of its
 * profiles: the basic processing, and the format and quality the result is written in.
 */
public class ImageProcessorConfiguration {

    private BasicSettingsProfile basicSettings = new BasicSettingsProfile();
    private Image.ImageMimeType outputMimeType = Image.ImageMimeType.MIMETYPE_JPEG;
    private int jpegQuality = 90;

    public BasicSettingsProfile getBasicSettings() {
        return basicSettings;
    }

    public void setBasicSettings(BasicSettingsProfile basicSettings) {
        this.basicSettings = basicSettings;
    }

    public Image.ImageMimeType getOutputMimeType() {
        return outputMimeType;
    }

    public void setOutputMimeType(Image.ImageMimeType outputMimeType) {
        this.outputMimeType = outputMimeType;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public void setJpegQuality(int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }
}
