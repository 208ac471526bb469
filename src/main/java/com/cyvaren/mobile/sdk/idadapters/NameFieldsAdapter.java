/*
 * Lets the name order step read and replace the first, middle and last name fields on the front
 * and back field lists. Accessors look up and swap fields by key through the injected matcher. The
 * step is ready only for one back class id.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.NameOrderFixer;

import java.util.List;

import javax.inject.Inject;

public class NameFieldsAdapter implements NameOrderFixer.Helper {

     private static final String FIRST_NAME_KEY = "FirstName";
     private static final String MIDDLE_NAME = "MiddleName";
     private static final String LAST_NAME_KEY = "LastName";

     /**
      * The step is enabled only when the back classification's class id equals this string
      * exactly.
      */
     private static final String MEXICO_VOTER_BACK_CLASS_ID = "Mexico (MEX) Voter Identification Card (2013-2014) - Back";

     @Override
     public NameFields getReadingFields(ExtractionContext ctx) {
          return namesFromPrimaryFields(ctx);
     }

     @Override
     public NameFields getFields(ExtractionContext ctx) {
          return namesFromSecondaryFields(ctx);
     }

     @Override
     public boolean isReady(ExtractionContext ctx) {
          ClassificationResult result = ctx.getBackClassification();
          // A null back classification gives false. A null class id on a non-null classification
          // would throw here.
          return result != null && result.getClassId().equals(MEXICO_VOTER_BACK_CLASS_ID);
     }

     @Override
     public void setError(ExtractionContext ctx, Exception exception) {
          // Null errors are dropped; only non-null ones reach the context.
          if (exception != null) { ctx.addError(exception); }
     }

     /**
      * The accessor wraps the list the context returns, so setters change that list itself.
      */
     public NameFieldsAccessorImpl namesFromPrimaryFields(ExtractionContext ctx) {
          return new NameFieldsAccessorImpl(ctx.getFrontFields());
     }

     public NameFieldsAccessorImpl namesFromSecondaryFields(ExtractionContext ctx) {
          return new NameFieldsAccessorImpl(ctx.getBackFields());
     }

     /**
      * Name lookups go through this matcher, supplied by the constructor.
      */
     private final com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher idExtractor;

     private DataField findField(String fieldName, List<DataField> fields) { return idExtractor.findField(fieldName, fields); }

     /**
      * The replacement is appended after the removal, so it ends up last in the list, not at the
      * old field's position. The list must allow removal and addition.
      */
     private void replaceField(List<DataField> fields, String fieldName, DataField replacement) {
          DataField oldValue = findField(fieldName, fields);
          fields.remove(oldValue);
          fields.add(replacement);
     }

     /**
      * An inner class tied to its creating adapter, so it can use that adapter's matcher; each
      * getter and setter uses one of the three name keys.
      */
     public class NameFieldsAccessorImpl extends NameFields {
          private final List<DataField> fields;

          public NameFieldsAccessorImpl(List<DataField> fields) {
               this.fields = fields;
          }

          @Override
          public DataField getFirst() {
               return findFieldIn(NameFieldsAdapter.this, FIRST_NAME_KEY, fields);
          }

          @Override
          public void setFirst(DataField value) {
               replaceFieldIn(NameFieldsAdapter.this, fields, FIRST_NAME_KEY, value);
          }

          @Override
          public DataField getMiddle() {
               return findFieldIn(NameFieldsAdapter.this, MIDDLE_NAME, fields);
          }

          @Override
          public void setMiddle(DataField value) {
               replaceFieldIn(NameFieldsAdapter.this, fields, MIDDLE_NAME, value);
          }

          @Override
          public DataField getLast() {
               return findFieldIn(NameFieldsAdapter.this, LAST_NAME_KEY, fields);
          }

          @Override
          public void setLast(DataField value) {
               replaceFieldIn(NameFieldsAdapter.this, fields, LAST_NAME_KEY, value);
          }
     }

     /**
      * These static helpers let the inner accessor reach the adapter's private lookup and replace
      * methods.
      */
     public static DataField findFieldIn(NameFieldsAdapter adapter, String fieldName, List fields) {
          return adapter.findField(fieldName, fields);
     }

     public static void replaceFieldIn(NameFieldsAdapter adapter, List fields, String fieldName, DataField replacement) {
          adapter.replaceField(fields, fieldName, replacement);
     }

     /**
      * The matcher is the adapter's only dependency and comes from injection or from the factory.
      */
     @Inject public NameFieldsAdapter(com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher idExtractor) { this.idExtractor = idExtractor; }

}
