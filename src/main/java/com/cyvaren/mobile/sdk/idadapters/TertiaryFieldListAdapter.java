/*
 * Merges the primary field sets with the additional field sets and stores the result as the
 * extracted fields, with errors in the general list.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.FieldMergeStep;

import java.util.List;

import javax.inject.Inject;

public class TertiaryFieldListAdapter implements FieldMergeStep.FieldMergeHost {

     @Override
     public List<List<DataField>> getPrimaryFieldLists(ExtractionContext ctx) {
          return ctx.getPrimaryFieldSets();
     }

     @Override
     public List<List<DataField>> getSecondaryFieldLists(ExtractionContext ctx) {
          return ctx.getAdditionalFieldSets();
     }

     @Override
     public void setFields(ExtractionContext ctx, List<DataField> fields, Exception exception) {
          // It writes the same extracted-fields slot as the asynchronous extractor's result, so
          // whichever runs later wins. A non-empty result also turns on the extracted-data flag.
          ctx.setExtractedFields(fields);
          ctx.addError(exception);
          if (fields != null && fields.size() > 0) {
               ctx.setHasExtractedData(true);
          }
     }

     @Inject
     public TertiaryFieldListAdapter() {
     }

}
