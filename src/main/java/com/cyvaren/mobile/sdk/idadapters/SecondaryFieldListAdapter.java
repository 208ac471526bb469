/*
 * Merges the primary field sets as primary with the intermediate sets as secondary, and stores the
 * result as the combined primary fields with a merge error.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.FieldMergeStep;

import java.util.List;

import javax.inject.Inject;

public class SecondaryFieldListAdapter implements FieldMergeStep.FieldMergeHost {

     @Override
     public List<List<DataField>> getPrimaryFieldLists(ExtractionContext ctx) {
          // The intermediate sets are the secondary input here but the primary input of the
          // multi-list merge, so that merge depends on them too.
          return ctx.getPrimaryFieldSets();
     }

     @Override
     public List<List<DataField>> getSecondaryFieldLists(ExtractionContext ctx) {
          return ctx.getIntermediateFieldSets();
     }

     @Override
     public void setFields(ExtractionContext ctx, List<DataField> fields, Exception exception) {
          ctx.setCombinedPrimaryFields(fields);
          ctx.addMergeError(exception);
          // A null or empty result leaves the extracted-data flag as it was.
          if (fields != null && fields.size() > 0) {
               ctx.setHasExtractedData(true);
          }
     }

     @Inject
     public SecondaryFieldListAdapter() {
     }

}
