/*
 * Acts as the classification host that decides whether a fallback classification is still needed,
 * and stores any produced result as the context's main classification.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.idprocessing.UnknownClassificationFallback.ClassificationHost;

import java.util.List;

import javax.inject.Inject;

public class BarcodeCheckHandler implements ClassificationHost
{
    @Inject
    public BarcodeCheckHandler()
    {
    }

    /**
     * True when a classification already exists, or when the front barcode setting is null or
     * empty. Only an unclassified context with at least one front barcode yields false.
     */
    @Override
    public boolean hasResult(ExtractionContext context)
    {
        ClassificationResult classification = context.getClassification();
        List<BarCodeResult> barcodes = context.getSettings().getFrontBarcodes();

        return classification != null || barcodes == null || barcodes.isEmpty();
    }

    @Override
    public void applyResult(ExtractionContext context, ClassificationResult result)
    {
        context.setClassification(result);
    }
}
