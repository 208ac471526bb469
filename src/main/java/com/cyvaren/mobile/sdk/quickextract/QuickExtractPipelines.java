/*
 * Groups the five quick-extract pipelines into one dispatcher: front extraction, back extraction,
 * front and back classification adjustment, and merging. They are registered once, in that order,
 * in the constructor through the superclass; any later registration through this class throws.
 * dispatch is synchronized on the instance, so concurrent callers pass tasks through one at a
 * time.
 */
package com.cyvaren.mobile.sdk.quickextract;

import app.core.CancellationToken;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.processing.ListenerDispatcher;

import javax.inject.Inject;
import javax.inject.Named;

public final class QuickExtractPipelines extends ListenerDispatcher {

    /**
     * These names are the injection qualifiers that pick which Component is supplied for each
     * constructor parameter.
     */
    public static final String FRONT_QUICK_EXTRACT = "com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.QuickExtractPipeline.FRONT_QUICK_EXTRACT";
    public static final String BACK_QUICK_EXTRACT = "com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.QuickExtractPipeline.BACK_QUICK_EXTRACT";
    public static final String FRONT_QUICK_ADJUST_CLASSIFICATION = "com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.QuickExtractPipeline.FRONT_QUICK_ADJUST_CLASSIFICATION";
    public static final String BACK_QUICK_ADJUST_CLASSIFICATION = "com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.QuickExtractPipeline.BACK_QUICK_ADJUST_CLASSIFICATION";
    public static final String MERGE_QUICK_EXTRACT = "com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.pipeline.pipelines.QuickExtractPipeline.MERGE_QUICK_EXTRACT";

    @Inject
    public QuickExtractPipelines(@Named(FRONT_QUICK_EXTRACT) Component frontPipeline, @Named(BACK_QUICK_EXTRACT) Component backPipeline, @Named(FRONT_QUICK_ADJUST_CLASSIFICATION) Component frontAdjustPipeline, @Named(BACK_QUICK_ADJUST_CLASSIFICATION)Component backAdjustPipeline, @Named(MERGE_QUICK_EXTRACT) Component mergeQuickExtractPipeline) {
        // Calls super.addListeners directly because this class's own override throws.
        super.addListeners(frontPipeline);
        super.addListeners(backPipeline);
        super.addListeners(frontAdjustPipeline);
        super.addListeners(backAdjustPipeline);
        super.addListeners(mergeQuickExtractPipeline);
    }

    // Components are only added through the constructor
    @Override
    public void addListeners(Component... components) {
        // Callers receive a RuntimeException whose cause is UnsupportedOperationException.
        throw new RuntimeException(new UnsupportedOperationException());
    }

    @Override
    public synchronized void dispatch(Object task, CancellationToken cancellationToken) {
        super.dispatch(task, cancellationToken);
    }
}
