/*
 * Holds the one extraction kind a workflow uses, chosen from RTTI, KTA and on-device.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Which extraction server reads the captured document.
 */
public class ExtractionParameters implements Serializable {

    /**
     * The kind of extraction server.
     */
    public enum ExtractionType {
        RTTI, KTA, ON_DEVICE
    }

    /**
     * RTTI unless setExtractionType is called; the setter stores its argument as given.
     */
    private ExtractionType extractionType = ExtractionType.RTTI;

    /**
     * Lets the injector build it.
     */
    @Inject
    public ExtractionParameters() {
    }

    public ExtractionType getExtractionType() {
        return extractionType;
    }

    public void setExtractionType(ExtractionType extractionType) {
        this.extractionType = extractionType;
    }
}
