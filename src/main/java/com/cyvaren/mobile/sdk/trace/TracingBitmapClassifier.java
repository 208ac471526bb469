/*
 * Wraps the CacheStore bound with ExtractorQualifier so each classify call runs inside a Tracer
 * under a fixed label. The result of the wrapped store comes back unchanged.
 */
package com.cyvaren.mobile.sdk.trace;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.image_classification.ResultPair;
import com.cyvaren.mobile.sdk.classification.CacheStore;
import com.cyvaren.mobile.sdk.qualifiers.ExtractorQualifier;

import java.util.List;

import javax.inject.Inject;

public class TracingBitmapClassifier implements CacheStore {

    private final CacheStore delegate;

    /**
     * Gives the inner store; classify goes through it so the anonymous Work reaches this wrapper's
     * delegate.
     */
    public static CacheStore unwrap(TracingBitmapClassifier wrapper) {
        return wrapper.delegate;
    }

    @Inject
    public TracingBitmapClassifier(@ExtractorQualifier CacheStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public List<ResultPair> classify(String toClass, Bitmap bitmap, final int batchSize) {
        // The raw cast turns the tracer's result back into the list the delegate returned.
        return (List) new Tracer<>().trace("IdBitmapClassifier.classify(Bitmap, int)", new Tracer.Work() {
            @Override
            public List<ResultPair> run() {
                return unwrap(TracingBitmapClassifier.this).classify(toClass, bitmap, batchSize);
            }
        });
    }
}
