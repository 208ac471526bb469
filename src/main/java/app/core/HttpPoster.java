/*
 * Sends one request to a configured URL, optionally through an HTTP proxy, and returns a
 * RequestRecord describing the outcome. setUrl must be called before post, because openConnection
 * builds the URL from the stored field. post opens and connects the connection, optionally writes
 * an encoded form of the body, and reads the whole response. One response content type is parsed
 * for a message id. Any other type gets diagnostic logging and the raw bytes. Each I/O failure
 * before reading is logged and turned into a record with the FAILURE labels and null data.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Date;

public final class HttpPoster {
    /**
     * Built once in the static initializer from the same kind of shifting loop used in post.
     */
    private static final String LABEL;
    private final String requestId;
    private final ClientConfig proxy;
    /**
     * Read from the application config when each poster is created, not on every call; it is used
     * as the connect timeout.
     */
    private final int timeout = AppController.getInstance().getConfig().getConnectTimeout();
    /**
     * Stays null until setUrl is called; openConnection passes it straight to new URL.
     */
    private String url = null;

    static {
        short key = (short) (KeyProviderD.key() ^ 0xfffff2da);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        while (reader.hasNext()) {
            int code = reader.next();
            CharMapper mapper = CharMapper.of(code);
            codes[index] = mapper.fromCode(key + index + mapper.toCode(code));
            index++;
        }
        LABEL = new String(codes, 0, index);
    }

    public HttpPoster(String requestId, ClientConfig proxy) {
        this.requestId = requestId;
        this.proxy = proxy;
    }

    /**
     * Uses a Proxy only when proxy config was given. Otherwise it opens a direct connection.
     */
    private URLConnection openConnection() throws IOException {
        URL url = new URL(getUrl());
        URLConnection urlConnection;
        Proxy proxy = null;
        if (this.proxy != null) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(this.proxy.getHost(), this.proxy.getPort()));
            if (this.proxy.getUsername() != null) {
                // Authenticator.setDefault is JVM-wide, so this authenticator then answers
                // credential prompts for every connection in the process, not just this one.
                Authenticator.setDefault(new ProxyAuthenticator4(this));
            }
        }
        if (proxy == null) {
            urlConnection = url.openConnection();
        } else {
            urlConnection = url.openConnection(proxy);
        }
        if (urlConnection != null) {
            Logger2.log(HttpPoster.class.getSimpleName() + StringDecoder.decodeShifted("", (short) (KeySourceD.key() ^ 0xfffffcd4), (short) (KeySourceD.key() ^ 0xffffa83d)) + url);
            urlConnection.setDoInput(true);
            // Output is enabled so that post can write the request body after connect.
            urlConnection.setDoOutput(true);
            urlConnection.setConnectTimeout(this.timeout);
        }
        return urlConnection;
    }

    /**
     * Static accessor for the poster's proxy config; the poster itself is handed to
     * ProxyAuthenticator4.
     */
    public static ClientConfig getProxy(HttpPoster poster) {
        return poster.proxy;
    }

    private String getUrl() {
        return this.url;
    }

    /**
     * Each step from opening to reading has its own catch, and each one returns a FAILURE record
     * with null data. Later steps never run after an earlier failure.
     */
    public RequestRecord post(String body) {
        RequestRecord requestRecord = new RequestRecord(this.requestId);
        String msgId = null;
        URLConnection urlConnection;
        try {
            urlConnection = openConnection();
        } catch (IOException e) {
            Logger2.error(e);
            requestRecord.setTitle(FallbackLabels.FAILURE.first);
            requestRecord.setName(FallbackLabels.FAILURE.second);
            requestRecord.setData(null);
            return requestRecord;
        }
        // This charset name is used both to URL-encode the body and to decode a parsed response.
        short encodingKey = (short) (KeySourceD.key() ^ 0xffffb371);
        int[] encodingCodes = new int["".length()];
        CodePointReader encodingReader = new CodePointReader("");
        int encodingLength = 0;
        while (encodingReader.hasNext()) {
            int code = encodingReader.next();
            CharMapper mapper = CharMapper.of(code);
            encodingCodes[encodingLength] = mapper.fromCode(mapper.toCode(code) - (encodingKey + encodingKey + encodingKey + encodingLength));
            encodingLength++;
        }
        String encoding = new String(encodingCodes, 0, encodingLength);
        String val = null;
        // With a null body, val stays null and nothing is written to the connection.
        if (body != null) {
            try {
                StringBuilder builder = new StringBuilder();
                short prefixKey = (short) (KeySeed.key() ^ 0x5871);
                int[] prefixCodes = new int["".length()];
                CodePointReader prefixReader = new CodePointReader("");
                int prefixLength = 0;
                while (prefixReader.hasNext()) {
                    int code = prefixReader.next();
                    CharMapper mapper = CharMapper.of(code);
                    prefixCodes[prefixLength] = mapper.fromCode(prefixKey + prefixKey + prefixLength + mapper.toCode(code));
                    prefixLength++;
                }
                String prefix = new String(prefixCodes, 0, prefixLength);
                // Drops the first two characters of body before URL-encoding, then prepends the
                // prefix. For "a=xyz" only "xyz" is encoded. A body shorter than two characters
                // throws StringIndexOutOfBoundsException, which is not caught here.
                val = builder.append(prefix).append(URLEncoder.encode(body.substring(2), encoding)).toString();
            } catch (UnsupportedEncodingException e) {
                Logger2.error(e);
                requestRecord.setTitle(FallbackLabels.FAILURE.first);
                requestRecord.setName(FallbackLabels.FAILURE.second);
                requestRecord.setData(null);
                return requestRecord;
            }
        }
        OutputStreamWriter wr;
        try {
            // Connects before asking for the output stream.
            urlConnection.connect();
        } catch (IOException e2) {
            Logger2.error(e2);
            requestRecord.setTitle(FallbackLabels.FAILURE.first);
            requestRecord.setName(FallbackLabels.FAILURE.second);
            requestRecord.setData(null);
            return requestRecord;
        }
        // wr stays null when there is no body, which lets the cleanup step skip closing it.
        if (val == null) {
            wr = null;
        } else {
            try {
                wr = new OutputStreamWriter(urlConnection.getOutputStream());
                wr.write(val);
                wr.flush();
            } catch (IOException e3) {
                Logger2.error(e3);
                requestRecord.setTitle(FallbackLabels.FAILURE.first);
                requestRecord.setName(FallbackLabels.FAILURE.second);
                requestRecord.setData(null);
                return requestRecord;
            }
        }
        InputStream inputStream;
        try {
            inputStream = urlConnection.getInputStream();
        } catch (IOException e4) {
            Logger2.error(e4);
            requestRecord.setTitle(FallbackLabels.FAILURE.first);
            requestRecord.setName(FallbackLabels.FAILURE.second);
            requestRecord.setData(null);
            return requestRecord;
        }
        byte[] data;
        try {
            // Reads the whole response into memory; its length is what gets logged later.
            data = StreamUtil.readAll(inputStream);
        } catch (IOException e5) {
            Logger2.error(e5);
            requestRecord.setTitle(FallbackLabels.FAILURE.first);
            requestRecord.setName(FallbackLabels.FAILURE.second);
            requestRecord.setData(null);
            return requestRecord;
        }
        // Only an exact match of the content type takes this branch. The record gets the RESPONSE
        // title and the raw data, and the name comes from one field of the response text.
        if (urlConnection.getContentType() != null && urlConnection.getContentType().equals(StringDecoder.unmask("", (short) (KeyProviderD.key() ^ 0xffff9338)))) {
            requestRecord.setTitle(FallbackLabels.RESPONSE.first);
            StringBuilder receivedBuilder = new StringBuilder().append(HttpPoster.class.getSimpleName());
            short receivedKey = (short) (KeySourceD.key() ^ 0xffff9623);
            short receivedOffset = (short) (KeySourceD.key() ^ 0xffffd80f);
            int[] receivedCodes = new int["".length()];
            CodePointReader receivedReader = new CodePointReader("");
            int receivedLength = 0;
            while (receivedReader.hasNext()) {
                int code = receivedReader.next();
                CharMapper mapper = CharMapper.of(code);
                receivedCodes[receivedLength] = mapper.fromCode(receivedKey + receivedLength + mapper.toCode(code) - receivedOffset);
                receivedLength++;
            }
            Logger2.log(receivedBuilder.append(new String(receivedCodes, 0, receivedLength)).toString());
            requestRecord.setData(data);
            try {
                // The response bytes are decoded with the same charset as the request, and a
                // string field is read from the parsed result.
                msgId = new AuthCallback(new String(data, encoding)).getString(StringDecoder.reveal("", (short) (KeySourceD.key() ^ 0xffffb625)));
            } catch (MalformedException | UnsupportedEncodingException e6) {
                Logger2.error(e6);
                requestRecord.setName(FallbackLabels.RESPONSE.second);
            }
            // A missing or empty id, including after a parse failure, falls back to the RESPONSE
            // default name.
            if (msgId != null && !msgId.equals("")) {
                requestRecord.setName(msgId);
            } else {
                requestRecord.setName(FallbackLabels.RESPONSE.second);
            }
            return requestRecord;
        }
        // For any other content type, the response is not parsed. Instead a block of diagnostics
        // is logged between two separator lines: content type, request method, date, host, request
        // id and matching header values.
        short separatorKey = (short) (KeySeed.key() ^ 0x6c7f);
        int[] separatorCodes = new int["^_`abcdefghijklmn".length()];
        CodePointReader separatorReader = new CodePointReader("^_`abcdefghijklmn");
        int separatorLength = 0;
        while (separatorReader.hasNext()) {
            int code = separatorReader.next();
            CharMapper mapper = CharMapper.of(code);
            separatorCodes[separatorLength] = mapper.fromCode(mapper.toCode(code) - (separatorKey + separatorKey + separatorLength));
            separatorLength++;
        }
        String separator = new String(separatorCodes, 0, separatorLength);
        Logger2.log(separator);
        StringBuilder typeBuilder = new StringBuilder();
        short typeKey = (short) (KeyHolder.key() ^ 0x5794);
        short typeOffset = (short) (KeyHolder.key() ^ 0x977);
        int[] typeCodes = new int["".length()];
        CodePointReader typeReader = new CodePointReader("");
        int typeLength = 0;
        while (typeReader.hasNext()) {
            int code = typeReader.next();
            CharMapper mapper = CharMapper.of(code);
            typeCodes[typeLength] = mapper.fromCode(mapper.toCode(code) - (typeKey + typeLength) + typeOffset);
            typeLength++;
        }
        Logger2.log(typeBuilder.append(new String(typeCodes, 0, typeLength)).append(urlConnection.getContentType()).toString());
        // The cast to HttpURLConnection requires an http or https URL; any other scheme throws
        // ClassCastException here.
        Logger2.log(StringDecoder.decodeOffset("", (short) (KeyProviderD.key() ^ 0xffffb5b8), (short) (KeyProviderD.key() ^ 0xffffc46a)) + ((HttpURLConnection) urlConnection).getRequestMethod());
        Logger2.log(StringDecoder.restore("", (short) (KeySeed.key() ^ 0x4903)) + new Date(urlConnection.getDate()));
        StringBuilder hostBuilder = new StringBuilder();
        short hostKey = (short) (KeyProviderD.key() ^ 0xffff8a2c);
        short hostOffset = (short) (KeyProviderD.key() ^ 0xffffbef7);
        int[] hostCodes = new int["".length()];
        CodePointReader hostReader = new CodePointReader("");
        int hostLength = 0;
        while (hostReader.hasNext()) {
            int code = hostReader.next();
            CharMapper mapper = CharMapper.of(code);
            hostCodes[hostLength] = mapper.fromCode(mapper.toCode(code) - (hostKey + hostLength) - hostOffset);
            hostLength++;
        }
        Logger2.log(hostBuilder.append(new String(hostCodes, 0, hostLength)).append(urlConnection.getURL().getHost()).toString());
        StringBuilder idBuilder = new StringBuilder();
        short idKey = (short) (KeyHolder.key() ^ 0x1517);
        int[] idCodes = new int["".length()];
        CodePointReader idReader = new CodePointReader("");
        int idLength = 0;
        while (idReader.hasNext()) {
            int code = idReader.next();
            CharMapper mapper = CharMapper.of(code);
            idCodes[idLength] = mapper.fromCode(mapper.toCode(code) - (idKey + idKey + idKey + idLength));
            idLength++;
        }
        Logger2.log(idBuilder.append(new String(idCodes, 0, idLength)).append(this.requestId).toString());
        // Header indexes start at 1 because HttpURLConnection returns a null key at index 0 for
        // the status line, which would end the loop at once.
        int i = 1;
        while (true) {
            String headerFieldKey = urlConnection.getHeaderFieldKey(i);
            // A null key marks the end of the headers.
            if (headerFieldKey == null) {
                break;
            }
            // Only headers whose key matches the decoded name are logged, and every occurrence is
            // logged.
            if (headerFieldKey.equals(StringDecoder.decode("", (short) (KeySourceD.key() ^ 0xffffa710)))) {
                String headerField = urlConnection.getHeaderField(i);
                Logger2.log(StringDecoder.unmask("", (short) (KeySeed.key() ^ 0x2838)) + headerField);
            }
            i++;
        }
        Logger2.log(separator);
        // Closes the input stream, then the writer if one was made, then disconnects. A failure
        // here marks the record FAILURE but does not return, so the data is still stored below.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (wr != null) {
                wr.close();
            }
            ((HttpURLConnection) urlConnection).disconnect();
        } catch (IOException e7) {
            Logger2.error(e7);
            requestRecord.setTitle(FallbackLabels.FAILURE.first);
            requestRecord.setName(FallbackLabels.FAILURE.second);
        }
        StringBuilder sizeBuilder = new StringBuilder().append(HttpPoster.class.getSimpleName());
        short sizeKey = (short) (KeyProviderD.key() ^ 0xffff8dd9);
        short sizeOffset = (short) (KeyProviderD.key() ^ 0xffffc1d4);
        int[] sizeCodes = new int["".length()];
        CodePointReader sizeReader = new CodePointReader("");
        int sizeLength = 0;
        while (sizeReader.hasNext()) {
            int code = sizeReader.next();
            CharMapper mapper = CharMapper.of(code);
            sizeCodes[sizeLength] = mapper.fromCode(sizeKey + sizeLength + mapper.toCode(code) - sizeOffset);
            sizeLength++;
        }
        StringBuilder sizeLine = sizeBuilder.append(new String(sizeCodes, 0, sizeLength));
        Object size;
        // If data is null, a decoded placeholder is logged in place of the byte count.
        if (data == null) {
            short emptyKey = (short) (KeyHolder.key() ^ 0x5313);
            int[] emptyCodes = new int["".length()];
            CodePointReader emptyReader = new CodePointReader("");
            int emptyLength = 0;
            while (emptyReader.hasNext()) {
                int code = emptyReader.next();
                CharMapper mapper = CharMapper.of(code);
                emptyCodes[emptyLength] = mapper.fromCode(emptyKey + emptyKey + emptyKey + emptyLength + mapper.toCode(code));
                emptyLength++;
            }
            size = new String(emptyCodes, 0, emptyLength);
        } else {
            size = data.length;
        }
        Logger2.log(sizeLine.append(size).toString());
        // On this path the title is set only if cleanup failed; the response bytes are always
        // attached.
        requestRecord.setData(data);
        return requestRecord;
    }

    /**
     * Must be called before post, since openConnection reads this field.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
