/*
 * Reads request headers into entries and stores the accepted ones in a sink. handleRequest
 * requires a non-null request and context, then takes the Result3, Sink2 and CookieOrigin from the
 * client context; if any is null it logs at debug level and returns. Otherwise processAll walks
 * one header set, and a second one when the result's version is above zero. For each header token,
 * result.parse yields entries, and each entry is validated before it is added. describe renders an
 * entry for the log messages.
 */
package app.core;

import java.io.IOException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EntryProcessor implements HeaderProcessor {

    /**
     * One logger per runtime class; every message below is built only after its level check
     * passes, so the string building costs nothing when that level is off.
     */
    private final Log logger = LogFactory.getLog(getClass());

    /**
     * Drains the iterator token by token; all calls share the same result, origin and sink, so
     * entries from several header sets collect in one sink.
     */
    private void processAll(ItemIterator items, Result3 result, CookieOrigin origin, Sink2 sink) {
        while (items.hasNext()) {
            TokenSource token = items.nextEntry();
            // A parse failure loses only this token: the outer catch logs it and the loop moves on
            // to the next token.
            try {
                List<CookieEntry> cookies = result.parse(token, origin);
                for (CookieEntry nextItem : cookies) {
                    // Each entry has its own try, so one failed validation skips only that entry
                    // and the rest of the token's entries are still handled.
                    try {
                        // Validation runs before addCookie, so an entry that throws never reaches
                        // the sink.
                        result.validate(nextItem, origin);
                        sink.addCookie(nextItem);

                        if (logger.isDebugEnabled()) {
                            // The message text is built one code at a time: each code from the
                            // reader goes through its CharCodec, is shifted back by twice the key
                            // plus its position i, and is converted back.
                            short key = (short) (KeyProvider.key() ^ 0x550E);
                            int[] codes = new int["".length()];
                            CodeReader reader = new CodeReader("");
                            int i = 0;
                            while (reader.hasNext()) {
                                int code = reader.next();
                                CharCodec codec = CharCodec.forCode(code);
                                codes[i] = codec.fromValue(codec.toValue(code) - (key + key + i));
                                i++;
                            }
                            // Only the first i slots of codes are used, which is the number of
                            // codes the reader produced.
                            logger.debug(new String(codes, 0, i) + describe(nextItem)
                                    + StringDecoder.decodePair("", (short) (KeyHolder.key() ^ 0x55AC), (short) (KeyHolder.key() ^ 0x7531)));
                        }
                    } catch (CryptoException3 iex) {
                        if (logger.isWarnEnabled()) {
                            short key = (short) (KeySourceD.key() ^ 0xFFFFC7B5);
                            short shift = (short) (KeySourceD.key() ^ 0xFFFFA67B);
                            int[] codes = new int["".length()];
                            CodeReader reader = new CodeReader("");
                            int i = 0;
                            while (reader.hasNext()) {
                                int code = reader.next();
                                CharCodec codec = CharCodec.forCode(code);
                                codes[i] = codec.fromValue(key + i + codec.toValue(code) + shift);
                                i++;
                            }
                            logger.warn(new String(codes, 0, i) + describe(nextItem) + StringDecoder.decode("", (short) (KeySourceD.key() ^ 0xFFFFC772)) + iex.getMessage());
                        }
                    }
                }
            } catch (CryptoException3 ex) {
                if (logger.isWarnEnabled()) {
                    // The warning for a failed token starts with the raw token, so the log shows
                    // the input that could not be parsed.
                    String prefix = StringDecoder.unmaskPair("", (short) (KeySourceD.key() ^ 0xFFFFBD5D), (short) (KeySourceD.key() ^ 0xFFFFF0CF)) + token;
                    short key = (short) (KeyHolder.key() ^ 0x2FC4);
                    int[] codes = new int["".length()];
                    CodeReader reader = new CodeReader("");
                    int i = 0;
                    while (reader.hasNext()) {
                        int code = reader.next();
                        CharCodec codec = CharCodec.forCode(code);
                        // The shift here is three times the key plus the position i.
                        codes[i] = codec.fromValue(codec.toValue(code) - (key + key + key + i));
                        i++;
                    }
                    logger.warn(prefix + new String(codes, 0, i) + ex.getMessage());
                }
            }
        }
    }

    /**
     * Appends name, value, version, domain, path and expiry date in that order, with a separator
     * string between the parts.
     */
    private static String describe(CookieEntry cookie) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(cookie.getName());
        buffer.append(StringDecoder.decode("", (short) (KeyProvider.key() ^ 0x48C3)));
        // A null value leaves the value part out, but the separators and the other fields are
        // still appended.
        if (cookie.getValue() != null) {
            String s = cookie.getValue();
            if (s.length() > 100) {
                // Long values are cut to 100 characters and get a suffix.
                short key = (short) (KeyProviderD.key() ^ 0xFFFF956D);
                short shift = (short) (KeyProviderD.key() ^ 0xFFFFCCB6);
                int[] codes = new int["".length()];
                CodeReader reader = new CodeReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int code = reader.next();
                    CharCodec codec = CharCodec.forCode(code);
                    codes[i] = codec.fromValue(codec.toValue(code) - (key + i) - shift);
                    i++;
                }
                // For example, a 150-character value keeps characters 0 to 99, then gets the built
                // suffix; a value of exactly 100 characters is kept whole.
                s = s.substring(0, 100) + new String(codes, 0, i);
            }
            buffer.append(s);
        }
        buffer.append(StringDecoder.Text("", (short) (KeyProvider.key() ^ 0x3A2C)));
        buffer.append(StringDecoder.unmask("", (short) (KeyProvider.key() ^ 0x078F)));
        buffer.append(Integer.toString(cookie.getVersion()));
        buffer.append(StringDecoder.reveal("", (short) (KeyProviderD.key() ^ 0xFFFFBB79)));
        buffer.append(cookie.getDomain());
        buffer.append(StringDecoder.revealPair("", (short) (KeyProviderD.key() ^ 0xFFFF87F7), (short) (KeyProviderD.key() ^ 0xFFFFF4FA)));
        buffer.append(cookie.getPath());
        buffer.append(StringDecoder.restore("", (short) (KeyProvider.key() ^ 0x0215)));
        buffer.append(cookie.getExpiryDate());
        return buffer.toString();
    }

    @Override
    public void handleRequest(final Params request, final ErrorContext context) throws HttpException, IOException {
        // Both arguments are checked before anything else, so a null request or context fails here
        // rather than later in ClientContext.from.
        Checks.requireNonNull(request, StringDecoder.unmask("", (short) (KeyProvider.key() ^ 0x5672)));
        short key = (short) (KeyHolder.key() ^ 0x0B91);
        int[] codes = new int["".length()];
        CodeReader reader = new CodeReader("");
        int i = 0;
        while (reader.hasNext()) {
            int code = reader.next();
            CharCodec codec = CharCodec.forCode(code);
            codes[i] = codec.fromValue(codec.toValue(code) - (key + i));
            i++;
        }
        Checks.requireNonNull(context, new String(codes, 0, i));
        final ClientContext clientContext = ClientContext.from(context);
        final Result3 result = clientContext.getResult();
        // The prerequisites are checked in the order result, sink, origin; the first one missing
        // ends the call with a debug message, and no header is read.
        if (result == null) {
            short nullKey = (short) (KeySourceD.key() ^ 0xFFFF86BF);
            short nullShift = (short) (KeySourceD.key() ^ 0xFFFF8FDA);
            int[] nullCodes = new int["".length()];
            CodeReader nullReader = new CodeReader("");
            int j = 0;
            while (nullReader.hasNext()) {
                int code = nullReader.next();
                CharCodec codec = CharCodec.forCode(code);
                nullCodes[j] = codec.fromValue(nullKey + j + codec.toValue(code) - nullShift);
                j++;
            }
            logger.debug(new String(nullCodes, 0, j));
            return;
        }
        final Sink2 sink = clientContext.getSink();
        if (sink == null) {
            logger.debug(StringDecoder.restore("", (short) (KeyProviderD.key() ^ 0xFFFFD077)));
            return;
        }
        final CookieOrigin origin = clientContext.getOrigin();
        if (origin == null) {
            short originKey = (short) (KeyProvider.key() ^ 0x7F57);
            int[] originCodes = new int["".length()];
            CodeReader originReader = new CodeReader("");
            int j = 0;
            while (originReader.hasNext()) {
                int code = originReader.next();
                CharCodec codec = CharCodec.forCode(code);
                originCodes[j] = codec.fromValue(codec.toValue(code) - (originKey + originKey + j));
                j++;
            }
            logger.debug(new String(originCodes, 0, j));
            return;
        }
        short headerKey = (short) (KeySourceD.key() ^ 0xFFFFCDF8);
        short headerShift = (short) (KeySourceD.key() ^ 0xFFFFFDB9);
        int[] headerCodes = new int["".length()];
        CodeReader headerReader = new CodeReader("");
        int k = 0;
        while (headerReader.hasNext()) {
            int code = headerReader.next();
            CharCodec codec = CharCodec.forCode(code);
            headerCodes[k] = codec.fromValue(codec.toValue(code) - (headerKey + k) + headerShift);
            k++;
        }
        // The first header set is always processed once all three prerequisites exist.
        processAll(request.headerIterator(new String(headerCodes, 0, k)), result, origin, sink);
        // The second header set is read only when the result reports a version above zero; for
        // example, version 0 handles only the first set, and version 1 handles both into the same
        // sink.
        if (result.getVersion() > 0) {
            processAll(request.headerIterator(StringDecoder.restorePair("", (short) (KeyProvider.key() ^ 0x40E8), (short) (KeyProvider.key() ^ 0x442C))), result, origin, sink);
        }
    }
}
