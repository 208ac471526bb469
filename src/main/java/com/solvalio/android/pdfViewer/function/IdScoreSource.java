/*
 * Builds PDF function objects from their defining dictionary or stream, choosing the kind by
 * /FunctionType. Functions are cached by object identity, so reaching the same PDF object again
 * yields the same instance. getFunction is the cached path, while createFunction always builds
 * anew. Stitching functions receive this source to build their subfunctions.
 */
package com.solvalio.android.pdfViewer.function;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.PdfUtils;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Creates PDF functions from their dictionaries or streams by /FunctionType (0 sampled,
 * 2 exponential, 3 stitching, 4 PostScript calculator) and shares each one among its users.
 */
public class IdScoreSource {
    /**
     * Keys are compared by identity, so two distinct objects with equal contents are cached
     * separately.
     */
    private final Map<PdfObject, PDFFunction> functions = new IdentityHashMap<PdfObject, PDFFunction>();

    /**
     * Synchronized so that concurrent callers share the map safely. A failed creation throws
     * before anything is stored, so the next call tries again.
     */
    public synchronized PDFFunction getFunction(PdfObject source) throws PDFException {
        PDFFunction function = functions.get(source);
        if (function == null) {
            function = createFunction(source);
            functions.put(source, function);
        }
        return function;
    }

    public PDFFunction createFunction(PdfObject source) throws PDFException {
        if (!(source instanceof PdfDictionary))
            throw new PDFException("Invalid function: " + source);
        PdfDictionary dict = (PdfDictionary) source;
        int type = PdfUtils.toInt(dict.get("FunctionType"));
        switch (type) {
        case 0:
            // Types 0 and 4 read their data from the stream body, so a plain dictionary is
            // rejected.
            if (!(dict instanceof PdfStream))
                throw new PDFException("Sampled function must be a stream.");
            return new SampledFunction((PdfStream) dict);
        case 2:
            return new ExponentialFunction(dict);
        case 3:
            return new StitchingFunction(dict, this);
        case 4:
            if (!(dict instanceof PdfStream))
                throw new PDFException("PostScript function must be a stream.");
            return new PostScriptFunction((PdfStream) dict);
        default:
            throw new PDFException("Unknown function type: " + type);
        }
    }
}
