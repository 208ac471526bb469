package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

/**
 * Quick extraction over a capture experience's frames: it holds the quick extractor made with the
 * settings and the listener its findings go to, until destroyed.
 */
public class QuickExtractorAgent {

    private final QuickExtractor extractor;
    private QuickExtractorAgentListener listener;

    public QuickExtractorAgent(Context context, QuickExtractorSettings settings, QuickExtractorAgentListener listener) {
        this.extractor = new QuickExtractor(context, settings);
        this.listener = listener;
    }

    /** Stops the extractor and drops the listener. */
    public void destroy() {
        listener = null;
        extractor.destroy();
    }
}
