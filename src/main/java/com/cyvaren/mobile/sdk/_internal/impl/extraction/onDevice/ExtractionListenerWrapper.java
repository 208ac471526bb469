/*
 * Abstract decorator around an IIdExtractor: extractFields forwards a copy of the caller's
 * parameters whose extraction listener is swapped for an inner listener, so completion always
 * passes through notifyListener. Subclasses override notifyListener to inspect or change the
 * result before it reaches the caller's own listener. cancel is passed straight to the wrapped
 * extractor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.AggregateException;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionListener;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionResult;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters;

public abstract class ExtractionListenerWrapper implements IIdExtractor {

    private final IIdExtractor delegate;

    public ExtractionListenerWrapper(IIdExtractor extractor) {
        this.delegate = extractor;
    }

    @Override
    public void extractFields(final IdExtractionParameters params) {
        // Every other parameter is copied from params in constructor order, and the image
        // processing listener is passed through unchanged; only the extraction listener differs.
        delegate.extractFields(new IdExtractionParameters(params.getProjectName(), params
                .getIdType(),
                params.getFrontImage(), params.getFrontBarcodes(), params.getBackImage(), params
                .getBackBarcodes(), params.isProcessed(), params.getExtractFaceImage(),
                params.getExtractSignatureImage(), new IIdExtractionListener() {
            @Override
            public void onExtractionComplete(IIdExtractionResult result,
                    AggregateException aggregateException) {
                // The outer params is captured, so notifyListener receives the caller's original
                // parameters, including the listener the caller supplied.
                notifyListener(params, result, aggregateException);
            }
        }, params.getImageProcessingListener()));
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    public void notifyListener(IdExtractionParameters params, IIdExtractionResult result,
            AggregateException aggregateException) {
        // The default forwards the result and exception unchanged; an override that does not call
        // this method decides for itself whether the caller's listener is ever notified.
        params.getExtractionListener().onExtractionComplete(result, aggregateException);
    }
}
