/*
 * Validates a classified document in three ordered checks and records at most one error on the
 * host. An unclassified context has its error cleared and stops there. A classified one with low
 * confidence gets the low-confidence error. Otherwise a missing MRZ gives the MRZ-not-found error.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.context.ExtractionContext;

import javax.inject.Inject;

public class ConfidenceCheckStep extends ExtractionStep {

    public interface ConfidenceCheckHost {
        boolean isClassified(ExtractionContext context);

        boolean isConfidenceHigh(ExtractionContext context);

        boolean hasMrzData(ExtractionContext context);

        void setError(ExtractionContext context, Exception exception);
    }

    private final ConfidenceCheckHost host;

    @Inject
    public ConfidenceCheckStep(ConfidenceCheckHost host) {
        this.host = host;
    }

    @Override
    public void process(ExtractionContext context) {

        if (!host.isClassified(context)) {
            host.setError(context, null);
            return;
        }

        if (!host.isConfidenceHigh(context)) {
            host.setError(context, new KmcRuntimeException(ErrorInfo.KMC_CL_CLASSIFICATION_CONFIDENCE_LOW));
            return;
        }

        // When MRZ data is present no error is written, leaving whatever error the host already
        // holds.
        if (!host.hasMrzData(context)) {
            host.setError(context, new KmcRuntimeException(ErrorInfo.KMC_EX_PASSPORT_MRZ_DATA_NOT_FOUND));
        }
    }
}
