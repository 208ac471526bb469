/*
 * Holds the settings of an HTTP-style request (URL, proxy, timeout, buffer size, body, headers and
 * credentials) and leaves sending to subclasses through executeWithHeaders, executeToFile and
 * getResponse. buildRequest turns an outgoing message into bytes in three steps: the raw body
 * first, then a DefaultXmlWriter pass in which each header entry is set as a prefix and the
 * ResponseHandler writes its content, then a closing CR LF. parse goes the other way, feeding a
 * response stream to a DefaultXmlReader and letting the handler read from it. getHost2, getPath2
 * and getPort2 parse url again on each call.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class HttpRequest2 {
    public static final String DEFAULT_TOKEN;
    public static final String DEFAULT_VALUE;
    public static final String DEFAULT_NAME;
    public String userName;
    public String password;
    public boolean keepAlive;
    /**
     * Every constructor first sets this to 20000, and only the constructors that take a timeout
     * argument replace it.
     */
    public int timeoutMillis;
    public String url;
    /**
     * Written to the stream before anything else in buildRequest, and defaults to the empty
     * string.
     */
    private String body;
    /**
     * Initial capacity of the ByteArrayOutputStream in buildRequest, 262144 by default. The stream
     * still grows past it when the message is larger.
     */
    private int bufferSize;
    /**
     * Raw map whose keys and values are cast to String in buildRequest. getHeaders returns this
     * same map, so callers add entries in place.
     */
    private HashMap headers;
    public Proxy proxy;

    public HttpRequest2() {
        this.timeoutMillis = 20000;
        this.body = "";
        this.bufferSize = 262144;
        this.headers = new HashMap();
    }

    public HttpRequest2(String url) {
        // Delegates with a null proxy.
        this(null, url);
    }

    public HttpRequest2(String url, int timeout) {
        this.timeoutMillis = 20000;
        this.body = "";
        this.bufferSize = 262144;
        this.headers = new HashMap();
        this.url = url;
        this.timeoutMillis = timeout;
    }

    public HttpRequest2(String url, int timeout, int bufferSize) {
        this.timeoutMillis = 20000;
        this.body = "";
        this.bufferSize = 262144;
        this.headers = new HashMap();
        this.url = url;
        this.timeoutMillis = timeout;
        this.bufferSize = bufferSize;
    }

    public HttpRequest2(Proxy proxy, String url) {
        this.timeoutMillis = 20000;
        this.body = "";
        this.bufferSize = 262144;
        this.headers = new HashMap();
        this.proxy = proxy;
        this.url = url;
    }

    public HttpRequest2(Proxy proxy, String url, int timeout) {
        this.timeoutMillis = 20000;
        this.body = "";
        this.bufferSize = 262144;
        this.headers = new HashMap();
        this.proxy = proxy;
        this.url = url;
        this.timeoutMillis = timeout;
    }

    public HttpRequest2(Proxy proxy, String url, int timeout, int bufferSize) {
        this.timeoutMillis = 20000;
        this.body = "";
        this.bufferSize = 262144;
        this.headers = new HashMap();
        this.proxy = proxy;
        this.url = url;
        this.timeoutMillis = timeout;
        this.bufferSize = bufferSize;
    }

    public String getPath2() throws MalformedURLException {
        // Throws MalformedURLException when url can't be parsed as a URL, including when it is
        // null.
        URL reqUrl = new URL(this.url);
        return reqUrl.getPath();
    }

    public String getUrl() {
        return this.url;
    }

    public byte[] buildRequest(final ResponseHandler parser, final String requestUrl) throws IOException {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream(this.bufferSize);
        final String requestBody = this.body;
        // getBytes() uses the platform default charset, so the bytes for non-ASCII body text
        // depend on the device setting.
        stream.write(requestBody.getBytes());
        final XmlWriter requestWriter = new DefaultXmlWriter();
        final Iterator headerKeys = this.headers.keySet().iterator();
        // Output is attached before the header loop, so the setPrefix calls go to the stream that
        // already holds the body. requestUrl is null when the call comes from toBytes.
        requestWriter.setOutput(stream, requestUrl);
        while (headerKeys.hasNext()) {
            final String header = (String) headerKeys.next();
            // Each header name is bound as a prefix to its value, in HashMap iteration order
            // rather than insertion order.
            requestWriter.setPrefix(header, (String) this.headers.get(header));
        }
        parser.writeTo(requestWriter);
        // The writer is flushed before the CR LF is appended, so the line end lands after
        // everything the writer buffered.
        requestWriter.flush();
        // Bytes 13 and 10 end the message with CR LF.
        stream.write(13);
        stream.write(10);
        stream.flush();
        return stream.toByteArray();
    }

    public byte[] toBytes(final ResponseHandler parser) throws IOException {
        // Same as buildRequest with a null URL argument.
        return this.buildRequest(parser, null);
    }

    public abstract List executeToFile(final String p0, final ResponseHandler p1, final List p2, final File p3) throws IOException, XmlParseException;

    public abstract List executeWithHeaders(final String p0, final ResponseHandler p1, final List p2) throws IOException, XmlParseException;

    public void parse(final ResponseHandler handler, final InputStream stream) throws XmlParseException, IOException {
        final XmlReader parser = new DefaultXmlReader();
        final short key = (short) (KeyProvider3.nextInt() ^ 0x45A8);
        final short key2 = (short) (KeyProvider3.nextInt() ^ 0x6486);
        final int[] codes = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.nextCodePoint();
            final CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codes[count] = mapper.fromValue(key + count + mapper.toValue(codePoint) - key2);
            count++;
        }
        // The reader gets one feature switched on, named by the string built above, before its
        // input is set.
        parser.setFeature(new String(codes, 0, count), true);
        parser.setInput(stream, null);
        handler.readFrom(parser);
        // The stream is closed only after readFrom returns normally, and an exception from the
        // handler propagates before this line.
        stream.close();
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void execute(final String username, final ResponseHandler handler) throws IOException, XmlParseException {
        // Passes null as the list argument and discards the returned list.
        this.executeWithHeaders(username, handler, null);
    }

    public void setBody(final String body) {
        this.body = body;
    }

    /**
     * Does nothing at this level.
     */
    public void reset() {
    }

    public HashMap getHeaders() {
        return this.headers;
    }

    public String getHost2() throws MalformedURLException {
        final URL reqUrl = new URL(this.url);
        return reqUrl.getHost();
    }

    public abstract HttpConnection3 getResponse() throws IOException;

    public int getPort2() throws MalformedURLException {
        final URL reqUrl = new URL(this.url);
        // Returns -1 when url has no explicit port, as java.net.URL does.
        return reqUrl.getPort();
    }

    static {
        // The three constants are computed once at class load, each from values taken from a
        // KeyProvider class.
        DEFAULT_TOKEN = StringDecoder.decodeConstant("", (short) (KeyProvider3.nextInt() ^ 0x224A));
        final short key1 = (short) (KeyProvider3.nextInt() ^ 0x6FA4);
        final int[] codes1 = new int["".length()];
        final CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            final int codePoint = reader1.nextCodePoint();
            final CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codes1[count1] = mapper.fromValue(key1 + key1 + count1 + mapper.toValue(codePoint));
            count1++;
        }
        DEFAULT_VALUE = new String(codes1, 0, count1);
        final short key2 = (short) (KeyProvider2.nextLong() ^ 0xFFFF8D91);
        final int[] codes2 = new int["".length()];
        final CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            final int codePoint = reader2.nextCodePoint();
            final CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codes2[count2] = mapper.fromValue(mapper.toValue(codePoint) - (key2 + count2));
            count2++;
        }
        DEFAULT_NAME = new String(codes2, 0, count2);
    }
}
