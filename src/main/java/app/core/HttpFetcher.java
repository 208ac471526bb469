/*
 * Performs one HTTP exchange over java.net URLConnection and packs the outcome into a
 * ConnectionResult. request prepares its log text, then calls openConnection, which parses the
 * URL, sets up an optional HTTP proxy with credentials and applies the connection settings.
 * request then connects, writes the optional body, reads the whole reply and records the status,
 * headers and body. A failure while talking to the server still tries to capture the status code
 * and headers, while a failure while opening leaves only an ERROR status. The fixed log text is
 * produced at runtime, either by inline loops that shift each character by a key plus its position
 * or by StringDecoder calls, with keys taken from StringKey, StringMask, StringSeed or StringSalt.
 */
package app.core;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * Keeps no per-request state, since its only field is the log prefix, so one instance can serve
 * successive requests; the proxy Authenticator it installs, however, applies to the whole JVM.
 */
public class HttpFetcher {
    /**
     * Prefix put in front of most log lines; it is taken from the runtime simple class name, so it
     * follows a rename of the class.
     */
    private static final String logTag = HttpFetcher.class.getSimpleName();

    /**
     * Returns an unconnected URLConnection for contentUrl, routed through the proxy when a config
     * is given, with input and output enabled and timeout used as the connect timeout in
     * milliseconds. A timeout of zero means wait indefinitely and a negative one makes
     * setConnectTimeout throw IllegalArgumentException. A malformed URL surfaces as
     * MalformedURLException, an IOException that request handles in its outermost catch.
     */
    private URLConnection openConnection(String contentUrl, ClientConfig proxy, int timeout) throws IOException {
        StringBuilder openingLog = new StringBuilder().append(HttpFetcher.logTag);
        // Log messages are stored encoded and decoded character by character at runtime.
        short openingKey = (short) (StringKey.key() ^ 0xffffb836);
        // The buffer gets one slot per character of the source literal, and openingLength counts
        // the filled slots and becomes the length of the resulting String, so the two must advance
        // together.
        int[] openingChars = new int["".length()];
        CharCursor openingCursor = new CharCursor("");
        int openingLength = 0;
        while (openingCursor.hasNext()) {
            int c = openingCursor.next();
            CharMapper mapper = CharMapper.forChar(c);
            // Each character is mapped by its own CharMapper and moved by the key plus its
            // position: with a key of 100, index 0 shifts by 100 and index 3 by 103, so equal
            // characters at different positions come out different.
            openingChars[openingLength] = mapper.fromValue(openingKey + openingLength + mapper.toValue(c));
            openingLength++;
        }
        AppLog.debug(openingLog.append(new String(openingChars, 0, openingLength)).toString());

        // Parsed before any proxy work, so a bad address fails with MalformedURLException before
        // the default Authenticator is touched.
        URL contentUri = new URL(contentUrl);

        // Stays null when no ClientConfig is given, and that null later selects the direct
        // openConnection branch.
        Proxy javaProxy = null;

        if (proxy != null) {
            StringBuilder proxyLog = new StringBuilder().append(HttpFetcher.logTag);
            short proxyKey = (short) (StringKey.key() ^ 0xffffaaa5);
            short proxyOffset = (short) (StringKey.key() ^ 0xfffffacc);
            int[] proxyChars = new int["".length()];
            CharCursor proxyCursor = new CharCursor("");
            int proxyLength = 0;
            while (proxyCursor.hasNext()) {
                int c = proxyCursor.next();
                CharMapper mapper = CharMapper.forChar(c);
                // This variant subtracts twice: each value drops by proxyKey plus its position and
                // then by proxyOffset, so with keys 10 and 4 the character at index 2 drops by 16.
                proxyChars[proxyLength] = mapper.fromValue(mapper.toValue(c) - (proxyKey + proxyLength) - proxyOffset);
                proxyLength++;
            }
            AppLog.debug(proxyLog.append(new String(proxyChars, 0, proxyLength)).toString());

            // Only an HTTP-type proxy is built; host and port come straight from the config, and
            // the InetSocketAddress constructor tries to resolve the host name at this point.
            javaProxy = new Proxy(
                    Proxy.Type.HTTP, new InetSocketAddress(proxy.getProxyHost(), proxy.getProxyPort()));
            // Credentials are wired up only when a proxy user is set; without one the proxy is
            // used without authentication.
            if (proxy.getProxyUser() != null) {

                StringBuilder authLog = new StringBuilder().append(HttpFetcher.logTag);
                short authKey = (short) (StringKey.key() ^ 0xffffb2b0);
                int[] authChars = new int["".length()];
                CharCursor authCursor = new CharCursor("");
                int authLength = 0;
                while (authCursor.hasNext()) {
                    int c = authCursor.next();
                    CharMapper mapper = CharMapper.forChar(c);
                    // Here the key counts three times: the shift is three times authKey plus the
                    // position, subtracted from the character value.
                    authChars[authLength] = mapper.fromValue(mapper.toValue(c) - (authKey + authKey + authKey + authLength));
                    authLength++;
                }
                AppLog.debug(authLog.append(new String(authChars, 0, authLength)).toString());

                // Authenticator.setDefault replaces the JVM-wide authenticator, so every later
                // connection in the process that asks for credentials reaches this one, not only
                // this request; it is given this fetcher and the config.
                Authenticator.setDefault(new ProxyAuthenticator(this, proxy));
            }
        }

        URLConnection conn;
        // javaProxy doubles as the flag that tells whether a proxy was configured.
        if (javaProxy == null) {
            AppLog.debug(HttpFetcher.logTag + StringDecoder.decodeWithKey("", (short) (StringSalt.salt() ^ 0x25ff)));

            conn = contentUri.openConnection();
        } else {
            AppLog.debug(HttpFetcher.logTag + StringDecoder.decodeWithStep("", (short) (StringMask.mask() ^ 0x1aea)));

            conn = contentUri.openConnection(javaProxy);
        }

        // The settings below are applied only when a connection object came back; a null is passed
        // through to the caller unchanged.
        if (conn != null) {
            StringBuilder configureLog = new StringBuilder().append(HttpFetcher.logTag);
            short configureKey = (short) (StringSeed.seed() ^ 0xffffc5b8);
            short configureOffset = (short) (StringSeed.seed() ^ 0xffffc50b);
            int[] configureChars = new int["".length()];
            CharCursor configureCursor = new CharCursor("");
            int configureLength = 0;
            while (configureCursor.hasNext()) {
                int c = configureCursor.next();
                CharMapper mapper = CharMapper.forChar(c);
                // Two keys again, but added: value plus configureKey plus position, minus
                // configureOffset.
                configureChars[configureLength] = mapper.fromValue(configureKey + configureLength + mapper.toValue(c) - configureOffset);
                configureLength++;
            }
            // The target URL is appended after the fixed text, so the log names the resource being
            // configured.
            AppLog.debug(configureLog.append(new String(configureChars, 0, configureLength)).append(contentUri).toString());

            conn.setDoInput(true);
            // doOutput must be true before request calls getOutputStream to send a body, or that
            // call throws ProtocolException; it is set whether or not a body will follow.
            conn.setDoOutput(true);
            // Bounds only the time to establish the connection, not the time spent reading the
            // reply.
            conn.setConnectTimeout(timeout);
        }

        return conn;
    }

    /**
     * Performs the exchange and returns a ConnectionResult unless an unchecked exception escapes.
     * The status is MATCHED_TYPE when the reply content type equals a fixed value, OK after a full
     * read and a clean close, and ERROR otherwise. body is written when it is non-null, and cfg
     * may be null for a direct connection.
     */
    public ConnectionResult request(String url, ClientConfig cfg, int timeout, byte[] body) {
        // The messages used by both the success path and the inner failure path are prepared up
        // front, so both blocks log the same steps while building the HttpResponse.
        short storedKey = (short) (StringSeed.seed() ^ 0xfffff919);
        int[] storedChars = new int["".length()];
        CharCursor storedCursor = new CharCursor("");
        int storedLength = 0;
        while (storedCursor.hasNext()) {
            int c = storedCursor.next();
            CharMapper mapper = CharMapper.forChar(c);
            // Triple-key variant: value plus three times storedKey plus the position.
            storedChars[storedLength] = mapper.fromValue(storedKey + storedKey + storedKey + storedLength + mapper.toValue(c));
            storedLength++;
        }
        String msgResponseStored = new String(storedChars, 0, storedLength);
        // Each StringDecoder variant takes one or two short keys; every key is a provider value
        // XORed with a constant and cast to short, keeping only its low 16 bits.
        String msgParseHeaders = StringDecoder.decodeWithMask("", (short) (StringKey.key() ^ 0xffff937e));
        short statusKey = (short) (StringMask.mask() ^ 0x2c69);
        short statusOffset = (short) (StringMask.mask() ^ 0x110d);
        int[] statusChars = new int["".length()];
        CharCursor statusCursor = new CharCursor("");
        int statusLength = 0;
        while (statusCursor.hasNext()) {
            int c = statusCursor.next();
            CharMapper mapper = CharMapper.forChar(c);
            // Here the shift is subtracted and statusOffset added back: value minus (statusKey
            // plus position) plus statusOffset.
            statusChars[statusLength] = mapper.fromValue(mapper.toValue(c) - (statusKey + statusLength) + statusOffset);
            statusLength++;
        }
        String msgReadStatus = new String(statusChars, 0, statusLength);
        short clearKey = (short) (StringKey.key() ^ 0xffffe321);
        short clearOffset = (short) (StringKey.key() ^ 0xffffabdd);
        int[] clearChars = new int["".length()];
        CharCursor clearCursor = new CharCursor("");
        int clearLength = 0;
        while (clearCursor.hasNext()) {
            int c = clearCursor.next();
            CharMapper mapper = CharMapper.forChar(c);
            clearChars[clearLength] = mapper.fromValue(clearKey + clearLength + mapper.toValue(c) + clearOffset);
            clearLength++;
        }
        String msgClearResponse = new String(clearChars, 0, clearLength);
        String msgBuildResponse = StringDecoder.decodeWithShift("", (short) (StringKey.key() ^ 0xffffa72f));
        String msgResponseFailed = StringDecoder.decodeWithKeys("", (short) (StringMask.mask() ^ 0x748c), (short) (StringMask.mask() ^ 0x6a52));

        StringBuilder requestLog = new StringBuilder().append(HttpFetcher.logTag);
        short urlKey = (short) (StringMask.mask() ^ 0x2985);
        int[] urlChars = new int["".length()];
        CharCursor urlCursor = new CharCursor("");
        int urlLength = 0;
        while (urlCursor.hasNext()) {
            int c = urlCursor.next();
            CharMapper mapper = CharMapper.forChar(c);
            urlChars[urlLength] = mapper.fromValue(mapper.toValue(c) - (urlKey + urlKey + urlKey + urlLength));
            urlLength++;
        }
        // The request log line is built in stages: prefix, fixed text and url, then the timeout,
        // then a word describing the body.
        StringBuilder requestLogUrl = requestLog.append(new String(urlChars, 0, urlLength)).append(url);
        short timeoutKey = (short) (StringSeed.seed() ^ 0xffffcb56);
        int[] timeoutChars = new int["".length()];
        CharCursor timeoutCursor = new CharCursor("");
        int timeoutLength = 0;
        while (timeoutCursor.hasNext()) {
            int c = timeoutCursor.next();
            CharMapper mapper = CharMapper.forChar(c);
            timeoutChars[timeoutLength] = mapper.fromValue(timeoutKey + timeoutKey + timeoutLength + mapper.toValue(c));
            timeoutLength++;
        }
        StringBuilder requestLogTimeout = requestLogUrl.append(new String(timeoutChars, 0, timeoutLength)).append(timeout)
                .append(StringDecoder.decodeWithStep("", (short) (StringSalt.salt() ^ 0x5a1a)));
        String bodyState;
        // An empty array counts as no body for this log, but the send step below tests only for
        // null, so a zero-length array still opens the output stream and writes nothing.
        if (body != null && body.length != 0) {
            bodyState = StringDecoder.decodeWithPair("", (short) (StringKey.key() ^ 0xffffef1c), (short) (StringKey.key() ^ 0xffff96ad));
        } else {
            short emptyKey = (short) (StringMask.mask() ^ 0x314b);
            int[] emptyChars = new int["".length()];
            CharCursor emptyCursor = new CharCursor("");
            int emptyLength = 0;
            while (emptyCursor.hasNext()) {
                int c = emptyCursor.next();
                CharMapper mapper = CharMapper.forChar(c);
                emptyChars[emptyLength] = mapper.fromValue(emptyKey + emptyKey + emptyKey + emptyLength + mapper.toValue(c));
                emptyLength++;
            }
            bodyState = new String(emptyChars, 0, emptyLength);
        }
        AppLog.debug(requestLogTimeout.append(bodyState).toString());

        // Created before the try so every exit path can fill it; its status is set only on the
        // explicit returns below or at the shared exit at the end.
        ConnectionResult result = new ConnectionResult();

        try {
            AppLog.debug(new StringBuilder().append(HttpFetcher.logTag).append(StringDecoder.decodeWithMask("", (short) (StringMask.mask() ^ 0x24dc))).toString());
            // An IOException from openConnection lands in the outermost catch, which logs it and
            // falls through to the ERROR status.
            URLConnection conn = openConnection(url, cfg, timeout);

            AppLog.debug(new StringBuilder().append(HttpFetcher.logTag).append(StringDecoder.decodeWithRange("", (short) (StringMask.mask() ^ 0x31bf), (short) (StringMask.mask() ^ 0x4c89))).toString());

            try {
                StringBuilder connectLog = new StringBuilder().append(HttpFetcher.logTag);
                short connectKey = (short) (StringSalt.salt() ^ 0xb69);
                short connectOffset = (short) (StringSalt.salt() ^ 0x3164);
                int[] connectChars = new int["".length()];
                CharCursor connectCursor = new CharCursor("");
                int connectLength = 0;
                while (connectCursor.hasNext()) {
                    int c = connectCursor.next();
                    CharMapper mapper = CharMapper.forChar(c);
                    connectChars[connectLength] = mapper.fromValue(connectKey + connectLength + mapper.toValue(c) + connectOffset);
                    connectLength++;
                }
                AppLog.debug(connectLog.append(new String(connectChars, 0, connectLength)).toString());

                // Throws IOException on a refused connection or a connect timeout, which sends
                // control to the inner catch.
                conn.connect();

                BufferedOutputStream bos = null;
                // The body goes out only after connect, and it must be written and flushed before
                // the reply is requested.
                if (body != null) {

                    StringBuilder sendLog = new StringBuilder().append(HttpFetcher.logTag);
                    short sendKey = (short) (StringKey.key() ^ 0xffffbfb0);
                    int[] sendChars = new int["".length()];
                    CharCursor sendCursor = new CharCursor("");
                    int sendLength = 0;
                    while (sendCursor.hasNext()) {
                        int c = sendCursor.next();
                        CharMapper mapper = CharMapper.forChar(c);
                        sendChars[sendLength] = mapper.fromValue(sendKey + sendLength + mapper.toValue(c));
                        sendLength++;
                    }
                    AppLog.debug(sendLog.append(new String(sendChars, 0, sendLength)).append(body.length).toString());
                    // The stream is kept in bos so the close block can close it after the input
                    // stream.
                    bos = new BufferedOutputStream(conn.getOutputStream());

                    bos.write(body);
                    bos.flush();
                }

                StringBuilder receiveLog = new StringBuilder().append(HttpFetcher.logTag);
                short receiveKey = (short) (StringMask.mask() ^ 0x6f13);
                short receiveOffset = (short) (StringMask.mask() ^ 0x6c1e);
                int[] receiveChars = new int["".length()];
                CharCursor receiveCursor = new CharCursor("");
                int receiveLength = 0;
                while (receiveCursor.hasNext()) {
                    int c = receiveCursor.next();
                    CharMapper mapper = CharMapper.forChar(c);
                    receiveChars[receiveLength] = mapper.fromValue(mapper.toValue(c) - (receiveKey + receiveLength) - receiveOffset);
                    receiveLength++;
                }
                AppLog.debug(receiveLog.append(new String(receiveChars, 0, receiveLength)).toString());

                // For HttpURLConnection this throws IOException when the server answers with an
                // error status of 400 or above, sending control to the inner catch, where the
                // status and headers are still recorded.
                InputStream in = conn.getInputStream();

                AppLog.debug(new StringBuilder().append(HttpFetcher.logTag).append(StringDecoder.decodeWithOffset("", (short) (StringMask.mask() ^ 0x3f24))).toString());

                // The whole reply is read into memory before any header is examined.
                byte[] inArray = StreamUtil.readAll(in);
                try {
                    AppLog.debug(HttpFetcher.logTag + msgBuildResponse);
                    AppLog.debug(HttpFetcher.logTag + msgClearResponse);
                    // Clearing first means a failure in the constructor or in parse leaves the
                    // result with no response rather than an older one.
                    result.setResponse(null);
                    AppLog.debug(HttpFetcher.logTag + msgReadStatus);

                    // The cast needs an http or https connection, and a ClassCastException is
                    // absorbed by the catch below; getResponseCode returns -1 when no valid status
                    // line can be read.
                    HttpResponse newResponse = new HttpResponse(((HttpURLConnection) conn).getResponseCode(), conn.getHeaderFields());

                    AppLog.debug(HttpFetcher.logTag + msgParseHeaders);

                    newResponse.parse();

                    result.setResponse(newResponse);

                    AppLog.debug(HttpFetcher.logTag + msgResponseStored);
                } catch (Exception e) {
                    AppLog.error(HttpFetcher.logTag + msgResponseFailed + e.getMessage());
                    AppLog.trace(e);
                }

                AppLog.debug(HttpFetcher.logTag + StringDecoder.decodeWithKey("", (short) (StringSalt.salt() ^ 0x214c)));

                // The body is stored before the content-type check, so the early MATCHED_TYPE
                // return carries it too.
                result.setBody(inArray);

                if (conn.getContentType() != null) {
                    String contentType = conn.getContentType();
                    short typeKey = (short) (StringMask.mask() ^ 0xfdb);
                    int[] typeChars = new int["".length()];
                    CharCursor typeCursor = new CharCursor("");
                    int typeLength = 0;
                    while (typeCursor.hasNext()) {
                        int c = typeCursor.next();
                        CharMapper mapper = CharMapper.forChar(c);
                        typeChars[typeLength] = mapper.fromValue(mapper.toValue(c) - (typeKey + typeLength));
                        typeLength++;
                    }
                    // The comparison is exact and case-sensitive on the whole header value, so a
                    // type carrying extra parameters such as a charset does not match and the flow
                    // goes on toward OK.
                    if (contentType.equals(new String(typeChars, 0, typeLength))) {

                        AppLog.debug(HttpFetcher.logTag + StringDecoder.decodeWithPair("", (short) (StringSeed.seed() ^ 0xfffffbab), (short) (StringSeed.seed() ^ 0xffff96db)));

                        result.setStatus(ResultCode.MATCHED_TYPE);
                        // Returning here skips the diagnostic logging and the close-and-disconnect
                        // block below.
                        return result;
                    }
                }

                // The same separator text brackets the diagnostic block and is logged again after
                // the header loop.
                String separator = StringDecoder.decodeWithSalt("", (short) (StringMask.mask() ^ 0xe56));
                AppLog.debug(separator);

                StringBuilder contentTypeLog = new StringBuilder();
                short contentTypeKey = (short) (StringSalt.salt() ^ 0x2f26);
                int[] contentTypeChars = new int["".length()];
                CharCursor contentTypeCursor = new CharCursor("");
                int contentTypeLength = 0;
                while (contentTypeCursor.hasNext()) {
                    int c = contentTypeCursor.next();
                    CharMapper mapper = CharMapper.forChar(c);
                    contentTypeChars[contentTypeLength] = mapper.fromValue(mapper.toValue(c) - (contentTypeKey + contentTypeKey + contentTypeLength));
                    contentTypeLength++;
                }
                // These diagnostic lines are not prefixed with logTag, unlike the lines above.
                AppLog.debug(contentTypeLog.append(new String(contentTypeChars, 0, contentTypeLength)).append(conn.getContentType()).toString());
                // No handler in this method catches a ClassCastException from this cast, so a
                // non-HTTP connection would escape here.
                AppLog.debug(StringDecoder.decodeWithRange("", (short) (StringKey.key() ^ 0xffffc24a), (short) (StringKey.key() ^ 0xffffd580))
                        + ((HttpURLConnection) conn).getRequestMethod());

                StringBuilder dateLog = new StringBuilder();
                short dateKey = (short) (StringMask.mask() ^ 0x2bd4);
                short dateOffset = (short) (StringMask.mask() ^ 0x6639);
                int[] dateChars = new int["".length()];
                CharCursor dateCursor = new CharCursor("");
                int dateLength = 0;
                while (dateCursor.hasNext()) {
                    int c = dateCursor.next();
                    CharMapper mapper = CharMapper.forChar(c);
                    dateChars[dateLength] = mapper.fromValue(dateKey + dateLength + mapper.toValue(c) + dateOffset);
                    dateLength++;
                }
                // getDate returns 0 when the reply has no Date header, which prints as the epoch.
                AppLog.debug(dateLog.append(new String(dateChars, 0, dateLength)).append(new Date(conn.getDate())).toString());

                StringBuilder hostLog = new StringBuilder();
                short hostKey = (short) (StringKey.key() ^ 0xffffe705);
                int[] hostChars = new int["".length()];
                CharCursor hostCursor = new CharCursor("");
                int hostLength = 0;
                while (hostCursor.hasNext()) {
                    int c = hostCursor.next();
                    CharMapper mapper = CharMapper.forChar(c);
                    hostChars[hostLength] = mapper.fromValue(hostKey + hostLength + mapper.toValue(c));
                    hostLength++;
                }
                AppLog.debug(hostLog.append(new String(hostChars, 0, hostLength)).append(conn.getURL().getHost()).toString());

                // Logs the body length, or a fixed placeholder text when inArray is null.
                AppLog.debug(new StringBuilder()
                        .append(StringDecoder.decodeWithKeys("", (short) (StringMask.mask() ^ 0x43d6), (short) (StringMask.mask() ^ 0x3178)))
                        .append(inArray == null ? StringDecoder.decodeWithOffset("", (short) (StringMask.mask() ^ 0x7c11)) : Integer.valueOf(inArray.length)).toString());

                // Header indexes start at 1 because HttpURLConnection reports the status line at
                // index 0 with a null key; the loop stops at the first index whose key is null.
                for (int i = 1; ; i++) {
                    String key = conn.getHeaderFieldKey(i);
                    if (key == null) break;
                    short headerNameKey = (short) (StringMask.mask() ^ 0x26f7);
                    int[] headerNameChars = new int["".length()];
                    CharCursor headerNameCursor = new CharCursor("");
                    int headerNameLength = 0;
                    while (headerNameCursor.hasNext()) {
                        int c = headerNameCursor.next();
                        CharMapper mapper = CharMapper.forChar(c);
                        // The wanted header name is rebuilt on every iteration with a doubled key:
                        // value plus twice headerNameKey plus the position.
                        headerNameChars[headerNameLength] = mapper.fromValue(headerNameKey + headerNameKey + headerNameLength + mapper.toValue(c));
                        headerNameLength++;
                    }
                    // Matching ignores case, as HTTP header names are case-insensitive, and every
                    // header with that name is logged, so a repeated header yields several lines.
                    if (key.equalsIgnoreCase(new String(headerNameChars, 0, headerNameLength))) {
                        String value = conn.getHeaderField(i);
                        StringBuilder headerLog = new StringBuilder();
                        short headerValueKey = (short) (StringMask.mask() ^ 0x209d);
                        int[] headerValueChars = new int["".length()];
                        CharCursor headerValueCursor = new CharCursor("");
                        int headerValueLength = 0;
                        while (headerValueCursor.hasNext()) {
                            int c = headerValueCursor.next();
                            CharMapper mapper = CharMapper.forChar(c);
                            headerValueChars[headerValueLength] = mapper.fromValue(mapper.toValue(c) - (headerValueKey + headerValueLength));
                            headerValueLength++;
                        }
                        AppLog.debug(headerLog.append(new String(headerValueChars, 0, headerValueLength)).append(value).toString());
                    }
                }

                AppLog.debug(separator);

                // OK is set before closing and stands unless a close fails.
                result.setStatus(ResultCode.OK);

                try {
                    AppLog.debug(new StringBuilder().append(HttpFetcher.logTag).append(StringDecoder.decodeWithPair("", (short) (StringMask.mask() ^ 0x68), (short) (StringMask.mask() ^ 0x32a5))).toString());

                    // Closes the input first, then the body stream if one was opened, then
                    // disconnects the HTTP connection.
                    in.close();
                    if (bos != null) {

                        AppLog.debug(new StringBuilder().append(HttpFetcher.logTag).append(StringDecoder.decodeWithSalt("", (short) (StringMask.mask() ^ 0x2278))).toString());
                        bos.close();
                    }

                    ((HttpURLConnection) conn).disconnect();

                    AppLog.debug(new StringBuilder().append(HttpFetcher.logTag).append(StringDecoder.decodeWithMask("", (short) (StringSalt.salt() ^ 0x5bae))).toString());
                    return result;
                } catch (IOException e) {
                    AppLog.error(HttpFetcher.logTag + StringDecoder.decodeWithRange("", (short) (StringKey.key() ^ 0xffff921e), (short) (StringKey.key() ^ 0xffffcf1c)) + e.getMessage());
                    AppLog.trace(e);

                    // A failure while closing turns the result into ERROR and drops the body even
                    // though it was fully read; the response set earlier stays in place.
                    result.setStatus(ResultCode.ERROR);
                    result.setBody(null);

                    return result;
                }
            } catch (IOException e) {
                // Reached when connect, the body write, getInputStream or the read throws, which
                // includes HTTP error statuses.
                StringBuilder failLog = new StringBuilder().append(HttpFetcher.logTag);
                short failKey = (short) (StringSalt.salt() ^ 0x587);
                short failOffset = (short) (StringSalt.salt() ^ 0x2b83);
                int[] failChars = new int["".length()];
                CharCursor failCursor = new CharCursor("");
                int failLength = 0;
                while (failCursor.hasNext()) {
                    int c = failCursor.next();
                    CharMapper mapper = CharMapper.forChar(c);
                    failChars[failLength] = mapper.fromValue(failKey + failLength + mapper.toValue(c) + failOffset);
                    failLength++;
                }
                AppLog.error(failLog.append(new String(failChars, 0, failLength)).append(e.getMessage()).toString());
                AppLog.trace(e);

                // Still record the status code and headers of a failed exchange.
                try {
                    // Repeats the response building of the success path with the same prepared
                    // messages; getResponseCode may itself throw here when no connection was made,
                    // and the catch below absorbs that.
                    AppLog.debug(HttpFetcher.logTag + msgBuildResponse);
                    AppLog.debug(HttpFetcher.logTag + msgClearResponse);
                    result.setResponse(null);
                    AppLog.debug(HttpFetcher.logTag + msgReadStatus);
                    HttpResponse newResponse = new HttpResponse(((HttpURLConnection) conn).getResponseCode(), conn.getHeaderFields());
                    AppLog.debug(HttpFetcher.logTag + msgParseHeaders);
                    newResponse.parse();
                    result.setResponse(newResponse);
                    AppLog.debug(HttpFetcher.logTag + msgResponseStored);
                } catch (Exception ex) {
                    AppLog.error(new StringBuilder().append(HttpFetcher.logTag).append(msgResponseFailed).append(ex.getMessage()).toString());
                    AppLog.trace(ex);
                }
            }
        } catch (IOException e) {
            // Reached when openConnection fails, for example on a malformed URL; no response or
            // body is recorded.
            StringBuilder openFailLog = new StringBuilder();
            openFailLog.append(HttpFetcher.logTag);
            short openFailKey = (short) (StringKey.key() ^ 0xffffc015);
            int[] openFailChars = new int["".length()];
            CharCursor openFailCursor = new CharCursor("");
            int openFailLength = 0;
            while (openFailCursor.hasNext()) {
                int c = openFailCursor.next();
                CharMapper mapper = CharMapper.forChar(c);
                openFailChars[openFailLength] = mapper.fromValue(openFailKey + openFailLength + mapper.toValue(c));
                openFailLength++;
            }
            openFailLog.append(new String(openFailChars, 0, openFailLength));
            AppLog.error(openFailLog.append(e.getMessage()).toString());
            AppLog.trace(e);
        }
        // Shared exit for both failure handlers: the result keeps any response captured by the
        // inner handler, but its body is never set on this path.
        result.setStatus(ResultCode.ERROR);
        return result;
    }
}
