package com.solvalio.android.pdf.objects;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.filter.Ascii85InputStream;
import com.solvalio.android.pdf.filter.AsciiHexInputStream;
import com.solvalio.android.pdf.filter.FlateStream;
import com.solvalio.android.pdf.filter.LzwDecoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * A PDF stream: its dictionary and its raw (still encoded) bytes. The data is decoded through the
 * filters named by /Filter, with /DecodeParms, up to the first image filter, which is left to the
 * image code.
 */
public class PdfStream extends PdfDictionary {
    private byte[] raw;
    private byte[] decoded;
    private PdfReference objectId;

    public PdfStream(byte[] raw) {
        this.raw = raw;
    }

    public byte[] getRawData() {
        return raw;
    }

    /** Replaces the stream's data with unencoded bytes: the filters and their parameters go. */
    public void setData(byte[] data) {
        raw = data;
        decoded = null;
        remove("Filter");
        remove("DecodeParms");
        put("Length", new PdfNumber(data.length));
    }

    /** What identifies this stream in its document: its reference, else the stream itself. */
    public Object getObjectId() {
        return objectId != null ? objectId : this;
    }

    public void setObjectId(PdfReference objectId) {
        this.objectId = objectId;
    }

    private String[] filterNames() {
        PdfObject filter = get("Filter");
        if (filter instanceof PdfName)
            return new String[] { ((PdfName) filter).getName() };
        if (filter instanceof PdfArray) {
            PdfArray a = (PdfArray) filter;
            String[] names = new String[a.size()];
            for (int i = 0; i < names.length; i++)
                names[i] = a.get(i) instanceof PdfName ? ((PdfName) a.get(i)).getName() : "";
            return names;
        }
        return new String[0];
    }

    /** True when the stream's /Filter names the given filter. */
    public boolean hasFilter(String name) {
        for (String f : filterNames())
            if (f.equals(name))
                return true;
        return false;
    }

    /** The data with the filters before the named one undone, ready for that filter's own decoder. */
    public byte[] getDataBeforeFilter(String name) throws PDFException {
        String[] names = filterNames();
        PdfObject parms = get("DecodeParms");
        byte[] data = raw;
        for (int i = 0; i < names.length && !names[i].equals(name); i++) {
            PdfDictionary p = null;
            if (parms instanceof PdfArray && i < ((PdfArray) parms).size() && ((PdfArray) parms).get(i) instanceof PdfDictionary)
                p = (PdfDictionary) ((PdfArray) parms).get(i);
            else if (parms instanceof PdfDictionary && names.length == 1)
                p = (PdfDictionary) parms;
            data = apply(names[i], data, p);
        }
        return data;
    }

    /** The stream's bytes with its standard filters undone. */
    public byte[] getData() throws PDFException {
        if (decoded == null)
            decoded = decode();
        return decoded;
    }

    public byte[] getContent() throws PDFException {
        return getData();
    }

    public InputStream getInputStream() throws PDFException {
        return new ByteArrayInputStream(getData());
    }

    private byte[] decode() throws PDFException {
        PdfObject filter = get("Filter");
        PdfObject parms = get("DecodeParms");
        byte[] data = raw;
        if (filter == null)
            return data;
        if (filter instanceof PdfName)
            return apply(((PdfName) filter).getName(), data, parms instanceof PdfDictionary ? (PdfDictionary) parms : null);
        if (filter instanceof PdfArray) {
            PdfArray filters = (PdfArray) filter;
            for (int i = 0; i < filters.size(); i++) {
                PdfDictionary p = null;
                if (parms instanceof PdfArray && i < ((PdfArray) parms).size() && ((PdfArray) parms).get(i) instanceof PdfDictionary)
                    p = (PdfDictionary) ((PdfArray) parms).get(i);
                else if (parms instanceof PdfDictionary && filters.size() == 1)
                    p = (PdfDictionary) parms;
                String name = ((PdfName) filters.get(i)).getName();
                if (!isStandard(name))
                    break;
                data = apply(name, data, p);
            }
            return data;
        }
        throw new PDFException("Invalid stream filter: " + filter);
    }

    /** Writes the dictionary, with /Length set to the raw data's length, and the raw data. */
    @Override
    public void write(com.solvalio.android.pdf.io.PdfOutput out, Object encryption, int objectNumber, int generation)
            throws java.io.IOException {
        put("Length", new PdfNumber(raw.length));
        super.write(out, encryption, objectNumber, generation);
        out.writeString("\nstream\n");
        out.write(raw);
        out.writeString("\nendstream");
    }

    private static boolean isStandard(String name) {
        return name.equals("FlateDecode") || name.equals("Fl") || name.equals("LZWDecode") || name.equals("LZW")
                || name.equals("ASCII85Decode") || name.equals("A85") || name.equals("ASCIIHexDecode") || name.equals("AHx");
    }

    private static byte[] apply(String name, byte[] data, PdfDictionary parms) throws PDFException {
        if (name.equals("FlateDecode") || name.equals("Fl"))
            return FlateStream.inflate(data, parms);
        if (name.equals("LZWDecode") || name.equals("LZW"))
            return new LzwDecoder().decode(data, parms);
        if (name.equals("ASCII85Decode") || name.equals("A85"))
            return new Ascii85InputStream(null).decode(data);
        if (name.equals("ASCIIHexDecode") || name.equals("AHx"))
            return AsciiHexInputStream.decode(data);
        // Image filters (DCT, JBIG2, CCITT, JPX) are decoded by the image code.
        return data;
    }
}
