/*
 * A response body backed by a BufferedSource and the response headers. The content type and length
 * are worked out from the headers on every call rather than stored, and source returns the same
 * stream object each time.
 */
package app.core;

public final class SourceResponseBody extends ResponseBody2 {
    private final HeaderMap headers;
    private final BufferedSource source;

    public SourceResponseBody(HeaderMap headers, BufferedSource source) {
        this.headers = headers;
        this.source = source;
    }

    @Override
    public MediaType contentType() {
        HeaderMap headerMap = this.headers;
        // The header name is rebuilt by subtracting three times key plus the index from each code
        // point.
        short key = (short) (KeySourceD.nextKeySource() ^ 0xffff8a06);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
            codes[count] = transform.fromValue(transform.toValue(codePoint) - (key + key + key + count));
            count++;
        }
        String value = headerMap.get(new String(codes, 0, count));
        // A missing header gives null rather than a default type; a value that is present is
        // handed to MediaType.parse.
        if (value != null) {
            return MediaType.parse(value);
        }
        return null;
    }

    @Override
    public long contentLength() {
        // The length comes entirely from the headers through HeaderUtil and does not read the
        // source.
        return HeaderUtil.parseContentLength(this.headers);
    }

    @Override
    public BufferedSource source() {
        return this.source;
    }
}
