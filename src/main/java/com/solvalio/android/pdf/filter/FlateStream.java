package com.solvalio.android.pdf.filter;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.util.InflateUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * A DecodeInputStream that will inflate (decompress) a PDF "stream" of flate-encoded data.
 */
public class FlateStream extends DecodeInputStream
{
    public FlateStream(InputStream src, PdfDictionary params) throws PDFException
    {
        super(new FlateInputStream(src));

        if (params != null)
            source = new PredictorInputStream(source, params);
    }

    public static byte[] inflate(byte[] data, PdfDictionary params) throws PDFException
    {
        // deal with the trivial...
        if (data.length <= 1)
            return data;

        byte[] rgInflated;

        try {
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            rgInflated = InflateUtil.inflate(inflater, Math.max(512, data.length));
        } catch (OutOfMemoryError ex) {
            throw ex;
        } catch (Throwable t) {
        	//If an exception is thrown while inflating, attempt to recover data using a new InflaterInputStream
            rgInflated = InflateUtil.readAll(new InflaterInputStream(new ByteArrayInputStream(data)), Math.max(512, data.length));
        }

        // Apply predictor algorithm, if any.
        if (params != null) {
            PredictorDecoder pd = new PredictorDecoder();
            rgInflated = pd.decode(rgInflated, params);
        }

        return rgInflated;
    }

    @Override
    public int fill(byte[] b) throws IOException
    {
       return source.read(b);
    }
}
