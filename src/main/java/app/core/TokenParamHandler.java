/*
 * Handles a cookie attribute that lists port numbers. parse splits the value with a delimiter set
 * built at run time, rejects negative numbers and passes the int array to the message when it is a
 * ResponseListener. match and validate compare the origin's port with the cookie's ports, but only
 * for an ExtendedCookie that carries one particular attribute. On a mismatch, match returns false
 * and validate throws IllegalCookieException.
 */
package app.core;

import java.util.StringTokenizer;

public class TokenParamHandler implements Filter {
    /**
     * StringTokenizer treats each character of the delimiter string as a separator and skips empty
     * tokens. For 80 and 8080 separated by one delimiter character, countTokens gives 2 and the
     * result is {80, 8080}.
     */
    private static int[] parseIntList(final String value) throws CryptoException3 {
        short base = (short) (app.core.KeySourceD.get() ^ 0xffffe65e);
        short shift = (short) (app.core.KeySourceD.get() ^ 0xffffde3e);
        int[] delimiterCodes = new int["".length()];
        CodePointIterator delimiterChars = new CodePointIterator("");
        int delimiterLength = 0;
        while (delimiterChars.hasNext()) {
            int codePoint = delimiterChars.next();
            CharCodec codec = CharCodec.of(codePoint);
            delimiterCodes[delimiterLength] = codec.toCodePoint(base + delimiterLength + codec.toIndex(codePoint) + shift);
            delimiterLength++;
        }
        final StringTokenizer st = new StringTokenizer(value, new String(delimiterCodes, 0, delimiterLength));
        // Sized before parsing. Every token is either stored or causes a throw, so a returned
        // array has no unfilled slots.
        final int[] ports = new int[st.countTokens()];
        int i = 0;

        try {
            while (st.hasMoreTokens()) {
                // Surrounding whitespace is trimmed. A value outside the int range makes parseInt
                // throw NumberFormatException.
                ports[i] = Integer.parseInt(st.nextToken().trim());

                // Zero is accepted; only values below zero are rejected.
                if (ports[i] < 0) {
                    // Negative not permitted
                    short key = (short) (app.core.KeyProviderD.get() ^ 0xfffff9a1);
                    int[] codes = new int["".length()];
                    CodePointIterator chars = new CodePointIterator("");
                    int length = 0;
                    while (chars.hasNext()) {
                        int codePoint = chars.next();
                        CharCodec codec = CharCodec.of(codePoint);
                        codes[length] = codec.toCodePoint(key + length + codec.toIndex(codePoint));
                        length++;
                    }
                    // This exception is not caught by the NumberFormatException handler, so it
                    // propagates unchanged.
                    throw new CryptoException3(new String(codes, 0, length));
                }

                i++;
            }
        } catch (NumberFormatException e) {
            short messageBase = (short) (app.core.KeyProvider.nextInt() ^ 0x4da1);
            short messageShift = (short) (app.core.KeyProvider.nextInt() ^ 0x61c2);
            int[] codes = new int["".length()];
            CodePointIterator chars = new CodePointIterator("");
            int length = 0;
            while (chars.hasNext()) {
                int codePoint = chars.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[length] = codec.toCodePoint(codec.toIndex(codePoint) - (messageBase + length) - messageShift);
                length++;
            }
            // The parser's own message is appended to a decoded prefix.
            throw new CryptoException3(new StringBuilder()
                    .append(new String(codes, 0, length))
                    .append(e.getMessage())
                    .toString());
        }

        return ports;
    }

    /**
     * Scans the array in order and stops at the first equal entry. An empty array gives false.
     */
    private static boolean containsInt(final int intToFind, final int[] integers) {
        boolean contains = false;
        for (final int i : integers) {
            if (intToFind == i) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    @Override
    public void parse(final HttpMessage2 msg, final String value) throws CryptoException3 {
        Checks.requireNonNull(msg, app.core.StringDecoder.offset("", (short) (app.core.KeyProviderD.get() ^ 0xffffad91)));
        // A null or blank value is ignored. Messages that are not ResponseListener never have
        // their value parsed, so a malformed list is not reported for them.
        if (msg instanceof ResponseListener && value != null && !value.trim().isEmpty()) {
            ((ResponseListener) msg).onData(parseIntList(value));
        }
    }

    @Override
    public String getName() {
        short key = (short) (app.core.KeyProviderD.get() ^ 0xffff9bf8);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Each index is lowered by three times the key plus its position.
            codes[length] = codec.toCodePoint(codec.toIndex(codePoint) - (key + key + key + length));
            length++;
        }
        return new String(codes, 0, length);
    }

    @Override
    public boolean match(CookieEntry cookie, CookieOrigin origin) {
        Checks.requireNonNull(cookie, app.core.StringDecoder.shifted("", (short) (app.core.KeySourceD.get() ^ 0xffffa2ab)));
        Checks.requireNonNull(origin, app.core.StringDecoder.rotated("", (short) (app.core.KeySourceD.get() ^ 0xffff8004)));

        int port = origin.getPort();
        // A cookie that is not an ExtendedCookie, or that lacks the attribute, matches any port.
        if (cookie instanceof ExtendedCookie) {
            short base = (short) (app.core.KeySourceD.get() ^ 0xffffdd17);
            short shift = (short) (app.core.KeySourceD.get() ^ 0xfffffa13);
            int[] codes = new int["".length()];
            CodePointIterator chars = new CodePointIterator("");
            int length = 0;
            while (chars.hasNext()) {
                int codePoint = chars.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[length] = codec.toCodePoint(base + length + codec.toIndex(codePoint) - shift);
                length++;
            }
            if (((ExtendedCookie) cookie).containsAttribute(new String(codes, 0, length))) {
                // With the attribute present, a null port list never matches. Ports {80, 443} with
                // origin port 8080 give false, while 443 gives true.
                if (null == cookie.getPorts()) {
                    return false;
                }
                if (!containsInt(port, cookie.getPorts())) {
                    // Case #2. Cookie can not be sent to @port port
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void validate(CookieEntry cookie, CookieOrigin origin) throws CryptoException3 {
        Checks.requireNonNull(cookie, app.core.StringDecoder.masked("", (short) (app.core.KeyProvider.nextInt() ^ 0x3417)));
        Checks.requireNonNull(origin, app.core.StringDecoder.keyed("", (short) (app.core.KeyProvider.nextInt() ^ 0x5fa1), (short) (app.core.KeyProvider.nextInt() ^ 0x7fa2)));

        int port = origin.getPort();
        // Uses the same attribute rule as match, but a mismatch throws instead of returning false.
        if (cookie instanceof ExtendedCookie && ((ExtendedCookie) cookie).containsAttribute(app.core.StringDecoder.doubleKeyed("", (short) (app.core.KeyProvider.nextInt() ^ 0x1461), (short) (app.core.KeyProvider.nextInt() ^ 0x125d)))) {
            if (!containsInt(port, cookie.getPorts())) {
                short key = (short) (app.core.KeySourceD.get() ^ 0xffffe46e);
                int[] codes = new int["".length()];
                CodePointIterator chars = new CodePointIterator("");
                int length = 0;
                while (chars.hasNext()) {
                    int codePoint = chars.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    codes[length] = codec.toCodePoint(key + length + codec.toIndex(codePoint));
                    length++;
                }
                throw new IllegalCookieException(new String(codes, 0, length));
            }
        }
    }
}
