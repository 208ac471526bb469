/*
 * Host for barcode field extraction. It supplies the document type, the back class id and the
 * context's barcodes, then writes back the extracted field groups, a readiness flag and any
 * errors.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.idprocessing.BarcodeFieldExtractor.BarcodeFieldHost;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BarcodeListHandler implements BarcodeFieldHost
{
    @Inject
    public BarcodeListHandler()
    {
    }

    @Override
    public String getFirstInput(ExtractionContext context)
    {
        return context.getDocumentType();
    }

    @Override
    public String getSecondInput(ExtractionContext context)
    {
        ClassificationResult classification = context.getBackClassification();

        // A missing back classification yields a null second input rather than an exception.
        if (classification == null)
        {
            return null;
        }
        return classification.getClassId();
    }

    @Override
    public List<BarCodeResult> getBarcodes(ExtractionContext context)
    {
        List<BarCodeResult> allBarcodes = context.getBarcodes();

        if (allBarcodes != null)
        {
            return allBarcodes;
        }
        // An absent barcode list becomes a new empty list, so the extractor is never handed null.
        return new ArrayList<BarCodeResult>();
    }

    @Override
    public void onResults(ExtractionContext context, List<List<DataField>> results, List<Exception> errors)
    {
        context.setBarcodeFields(results);

        // Because && binds tighter than ||, fields are marked ready when the error list is null,
        // whatever results holds. They are also marked ready when the list is empty and results is
        // non-null.
        if (errors == null || errors.size() == 0 && results != null)
        {
            context.setFieldsReady(true);
        }
        if (errors != null)
        {
            // With several errors, each is passed to setFrontFieldError in list order.
            for (Exception error : errors)
            {
                context.setFrontFieldError(error);
            }
        }
    }
}
