/*
 * Links the generic classification step to the context: it reads and stores the front
 * classification and its error, and decides whether an error exists from the front result fields.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.idprocessing.GenericClassificationStep;

import javax.inject.Inject;

/**
 * Implements host functions for determining the class of an extracted document.
 */
public class ClassificationAdapter implements GenericClassificationStep.ClassificationHost {


     @Inject
     public ClassificationAdapter() {
     }

     @Override
     public ClassificationResult getClassification(ExtractionContext ctx) {
          return ctx.getClassification();
     }

     @Override
     public void setClassification(ExtractionContext ctx, ClassificationResult classification) {
          ctx.setClassification(classification);
     }

     @Override
     public Exception getError(ExtractionContext ctx) {
          return ctx.getClassificationError();
     }

     @Override
     public boolean hasError(ExtractionContext ctx) {
          // This check ignores the stored error: a null or empty front result field list counts as
          // an error.
          return ctx.getFrontResultFields() == null || ctx.getFrontResultFields().isEmpty();
     }

     @Override
     public void setError(ExtractionContext ctx, Exception exception) {
          // The stored error is set even when null. Only a non-null exception is also appended to
          // the context's error list.
          ctx.setClassificationError(exception);
          if (exception != null) {
               ctx.addError(exception);
          }
     }

}
