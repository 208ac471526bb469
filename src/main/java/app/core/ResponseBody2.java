package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Represents the body of a response. This class provides various methods to access the body content,
 * including as a string, byte array, or byte stream.
 */
public abstract class ResponseBody2 implements Closeable {

    /** Cached reader for the response body */
    private Reader reader;

    /**
     * Returns a ResponseBody instance with the given media type, content length, and source.
     *
     * @param mediaType     The media type of the content
     * @param contentLength The length of the content
     * @param source        The source of the response body
     * @return A new ResponseBody2 instance
     * @throws NullPointerException If the source is null
     */
    public static ResponseBody2 createFromSource(MediaType mediaType, long contentLength, BufferedSource source) {
        if (source != null) {
            return new SourceResponseBody(mediaType, contentLength, source);
        }
        short xor0 = (short) (SeedKeys.nextKey() ^ 0x66A1);
        short xor0b = (short) (SeedKeys.nextKey() ^ 0x606F);
        String key0 = "";
        int len0 = key0.length();
        int[] r0 = new int[len0];
        int i0 = 0;
        CodePointIterator it0 = new CodePointIterator(key0);
        while (it0.hasNext()) {
            int cp0 = it0.nextCodePoint();
            CharDecoder dec0 = CharDecoder.forCodePoint(cp0);
            int raw0 = dec0.shiftFor(cp0);
            raw0 = raw0 - (xor0 + i0) - xor0b;
            r0[i0] = dec0.transform(raw0);
            i0++;
        }
        String s0 = new String(r0, 0, i0);
        throw new NullPointerException(s0);
    }

    /**
     * Returns a ResponseBody instance from byte array content.
     *
     * @param mediaType The media type of the content
     * @param content   The byte array content
     * @return A new ResponseBody2 instance
     */
    public static ResponseBody2 createFromBytes(MediaType mediaType, byte[] content) {
        Buffer4 buffer = new Buffer4().write(content);
        return createFromSource(mediaType, content.length, buffer);
    }

    /**
     * Returns a ResponseBody instance from string content.
     *
     * @param mediaType The media type of the content
     * @param content   The string content
     * @return A new ResponseBody2 instance
     */
    public static ResponseBody2 createFromString(MediaType mediaType, String content) {
        Charset charset = Utils2.UTF_8;
        if (mediaType != null) {
            charset = mediaType.getCharset();
            if (charset == null) {
                charset = Utils2.UTF_8;
                mediaType = MediaType.parse(mediaType + StringDecoder.decodeText("", (short) (KeyProvider.nextInt() ^ 0x3BE)));
            }
        }
        Buffer4 buffer = new Buffer4().writeString(content, charset);
        return createFromSource(mediaType, buffer.size(), buffer);
    }

    /**
     * Returns the media type of the response body content.
     *
     * @return The media type of the response body, or null if unspecified
     */
    public abstract MediaType contentType();

    /**
     * Returns the length of the response body, or -1 if unknown.
     *
     * @return The length of the response body
     */
    public abstract long contentLength();

    /**
     * Returns the response body as an InputStream.
     *
     * @return An InputStream for reading the response body
     */
    public final InputStream byteStream() {
        return source().inputStream();
    }

    /**
     * Returns the response body as a byte array.
     *
     * @return A byte array of the response body content
     * @throws IOException If an I/O error occurs
     */
    public final byte[] bytes() throws IOException {
        long length = contentLength();
        if (length > Integer.MAX_VALUE) {
            StringBuilder sb1 = new StringBuilder();
            String key1 = "";
            int len1 = key1.length();
            short xor1 = (short) (KeySourceD.nextKey() ^ 0xFFFFD403);
            int[] r1 = new int[len1];
            int i1 = 0;
            CodePointIterator it1 = new CodePointIterator(key1);
            while (it1.hasNext()) {
                int cp1 = it1.nextCodePoint();
                CharDecoder dec1 = CharDecoder.forCodePoint(cp1);
                int raw1 = dec1.shiftFor(cp1);
                raw1 = raw1 - (xor1 + i1);
                r1[i1] = dec1.transform(raw1);
                i1++;
            }
            sb1.append(new String(r1, 0, i1));
            sb1.append(length);
            throw new IOException(sb1.toString());
        }

        BufferedSource source = source();
        byte[] bytes;
        try {
            bytes = source.readByteArray();
        } finally {
            Utils2.closeQuietly(source);
        }
        if (length != -1 && length != bytes.length) {
            String key2 = "";
            int len2 = key2.length();
            short xor2 = (short) (KeyProvider.nextInt() ^ 0x3CD3);
            int[] r2 = new int[len2];
            int i2 = 0;
            CodePointIterator it2 = new CodePointIterator(key2);
            while (it2.hasNext()) {
                int cp2 = it2.nextCodePoint();
                CharDecoder dec2 = CharDecoder.forCodePoint(cp2);
                int raw2 = dec2.shiftFor(cp2);
                raw2 = xor2 + xor2 + i2 + raw2;
                r2[i2] = dec2.transform(raw2);
                i2++;
            }
            throw new IOException(new String(r2, 0, i2));
        }
        return bytes;
    }

    /**
     * Returns the character set of the response body or UTF-8 if none is specified.
     *
     * @return The character set of the response body, or UTF-8 if none is specified
     */
    private Charset charset() {
        MediaType contentType = contentType();
        return contentType != null ? contentType.charset(Utils2.UTF_8) : Utils2.UTF_8;
    }

    /**
     * Returns the response body as a character stream. Decodes the byte stream based on the specified charset.
     *
     * @return A character stream reader for the response body
     */
    public final Reader charStream() {
        Reader reader = this.reader;
        if (reader == null) {
            reader = new InputStreamReader(byteStream(), charset());
            this.reader = reader;
        }
        return reader;
    }

    /**
     * Returns the response body as a string. This might fail if the body is too large or uses unsupported encoding.
     *
     * @return A string representation of the response body
     * @throws IOException If an I/O error occurs
     */
    public final String string() throws IOException {
        return new String(bytes(), charset().name());
    }

    /**
     * Closes the response body and releases its resources.
     */
    @Override
    public void close() {
        Utils2.closeQuietly(source());
    }

    /**
     * Returns the source of the response body as a BufferedSource.
     *
     * @return The BufferedSource of the response body
     */
    public abstract BufferedSource source();
}
