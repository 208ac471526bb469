/*
 * Parses, matches, validates and formats cookies for a version-1 cookie specification by adding
 * host normalization and attribute handling on top of CookieHeaderSpec. Each of buildCookies,
 * validateRequest, matches and apply first passes its CookieOrigin through normalizeDomain, so a
 * host without a dot is treated the same way whichever path is used. Parsed cookies flow from
 * RawCookie arrays through parseCookies, which sets defaults from the origin and then lets the
 * handler registered for each attribute name refine the entry. On output, appendCookie extends the
 * parent's formatting with an extra attribute, and createHeaderBuilder emits a header that carries
 * getVersion.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CookieSpecPolicy extends CookieHeaderSpec
{
    /**
     * Uses the default handler set with the parent's default date patterns, and passes false as
     * the flag to the parent.
     */
    public CookieSpecPolicy() {
        this(null, false);
    }
    
    /**
     * Passes a caller-chosen handler set straight to the parent, so none of the default handlers
     * below are installed unless the caller includes them.
     */
    public CookieSpecPolicy(final boolean b, final Filter... array) {
        super(b, array);
    }
    
    /**
     * Installs ten handlers in a fixed order. The date patterns are cloned, so later changes to
     * the caller's array do not reach the ExpiresHandler. A null array falls back to
     * CookieHeaderSpec.DATE_PATTERNS.
     */
    public CookieSpecPolicy(final String[] array, final boolean b) {
        super(b, new ParamValidator(), new ThrowingHandler(), new CommonHandler(), new TokenParamHandler(), new MaxAgeHandler(), new SecureHandler(), new CommentHandler(), new ExpiresHandler((array != null) ? array.clone() : CookieHeaderSpec.DATE_PATTERNS), new DefaultPolicy(), new DefaultPolicy2());
    }
    
    /**
     * Returns the origin unchanged when the host contains a '.' or ':' anywhere. Otherwise it
     * returns a new origin whose host has a decoded suffix appended, keeping the port, path and
     * secure flag. For example, "localhost" is rewritten, while "example.com" and a host
     * containing a colon are not. An empty host counts as having no separator, because the scan
     * ends without a break.
     */
    private static CookieOrigin normalizeDomain(final CookieOrigin cookieOrigin) {
        final String host = cookieOrigin.getHost();
        boolean b = false;
        int i = 0;
        while (true) {
            // Reaching the end of the host without finding a separator marks it for the suffix.
            if (i >= host.length()) {
                b = true;
                break;
            }
            final char ch = host.charAt(i);
            if (ch == '.' || ch == ':') {
                break;
            }
            ++i;
        }
        // a host without any '.' or ':' gets a suffix appended
        if (b) {
            // The suffix text comes from the decoding loop, which shifts each code point by both
            // keys and by its index.
            final short key1 = (short)(KeySourceD.nextKey() ^ 0xFFFF8B1A);
            final short key2 = (short)(KeySourceD.nextKey() ^ 0xFFFFD6D4);
            final int[] chars = new int["".length()];
            final CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                final int codePoint = reader.next();
                final CharCodec codec = CharCodec.of(codePoint);
                chars[count] = codec.fromCode(codec.toCode(codePoint) - (key1 + count) - key2);
                count++;
            }
            return new CookieOrigin(host + new String(chars, 0, count), cookieOrigin.getPort(), cookieOrigin.getPath(), cookieOrigin.isSecure());
        }
        return cookieOrigin;
    }
    
    /**
     * Converts each raw cookie into a DatedEntry, in input order. The first cookie with a null or
     * empty name aborts the whole batch with CryptoException3, so no partial list is returned.
     * Path, domain and port are taken from the origin before the parameter loop, so that attribute
     * handlers can override them afterwards.
     */
    private List<CookieEntry> parseCookies(final RawCookie[] array, final CookieOrigin origin) throws CryptoException3 {
        final List<CookieEntry> list = new ArrayList<>(array.length);
        final RawCookie[] array2 = array;
        for (int length = array2.length, i = 0; i < length; ++i) {
            final RawCookie rawCookie = array2[i];
            final String name = rawCookie.getName();
            final String value = rawCookie.getValue();
            if (name == null || name.isEmpty()) {
                throw new CryptoException3(StringDecoder.unmask("", (short)(KeySourceD.nextKey() ^ 0xFFFF838F)));
            }
            final DatedEntry entry3 = new DatedEntry(name, value);
            entry3.setPath(CookieFilter.getParentPath(origin));
            entry3.setDomain(CookieFilter.getDomain(origin));
            // The entry receives a one-element array holding only the origin's port, unless an
            // attribute handler later replaces it.
            entry3.onData(new int[] { origin.getPort() });
            final NameValue[] parameters = rawCookie.getParameters();
            final Map<String, NameValue> hashMap = new HashMap<>(parameters.length);
            // walking backwards lets the first occurrence of a name win
            for (int j = parameters.length - 1; j >= 0; --j) {
                final NameValue nameValue = parameters[j];
                // Example: for parameters Path=/a then path=/b, both keys lower-case to "path". /b
                // is stored first and is then overwritten by /a.
                hashMap.put(nameValue.getName().toLowerCase(Locale.ROOT), nameValue);
            }
            // HashMap iteration order is unspecified, so handlers must not depend on running in
            // the order the attributes appeared. Every attribute is recorded on the entry, but
            // only names with a registered handler change the entry's fields.
            for (final Map.Entry<String, NameValue> entry2 : hashMap.entrySet()) {
                final NameValue nameValue2 = entry2.getValue();
                final String s = nameValue2.getName().toLowerCase(Locale.ROOT);
                entry3.setAttribute(s, nameValue2.getValue());
                final ValueHandler handler = this.lookup(s);
                if (handler != null) {
                    handler.applyValue(entry3, nameValue2.getValue());
                }
            }
            list.add(entry3);
        }
        return list;
    }
    
    @Override
    public void appendCookie(final CharSequenceLike charSequenceLike, final CookieEntry cookieEntry, final int n) {
        super.appendCookie(charSequenceLike, cookieEntry, n);
        if (cookieEntry instanceof ExtendedCookie) {
            final String attribute = ((ExtendedCookie)cookieEntry).getAttribute(StringDecoder.unscramble("", (short)(SeedKeys.seed() ^ 0x25DA)));
            if (attribute != null) {
                final short key1 = (short)(KeyProviderD.nextKey() ^ 0xFFFFAE43);
                final int[] chars1 = new int["".length()];
                final CodePointReader reader1 = new CodePointReader("");
                int count1 = 0;
                while (reader1.hasNext()) {
                    final int codePoint = reader1.next();
                    final CharCodec codec = CharCodec.of(codePoint);
                    chars1[count1] = codec.fromCode(key1 + key1 + count1 + codec.toCode(codePoint));
                    count1++;
                }
                charSequenceLike.append(new String(chars1, 0, count1));
                charSequenceLike.append(StringDecoder.reveal("", (short)(SeedKeys.seed() ^ 0x4128)));
                if (!attribute.trim().isEmpty()) {
                    final int[] codes = cookieEntry.getCodes();
                    if (codes != null) {
                        for (int length = codes.length, i = 0; i < length; ++i) {
                            // The separator is written before every number except the first.
                            if (i > 0) {
                                final short key2 = (short)(SeedKeys.seed() ^ 0x1158);
                                final short key3 = (short)(SeedKeys.seed() ^ 0xA9B);
                                final int[] chars2 = new int["".length()];
                                final CodePointReader reader2 = new CodePointReader("");
                                int count2 = 0;
                                while (reader2.hasNext()) {
                                    final int codePoint = reader2.next();
                                    final CharCodec codec = CharCodec.of(codePoint);
                                    chars2[count2] = codec.fromCode(key2 + count2 + codec.toCode(codePoint) - key3);
                                    count2++;
                                }
                                charSequenceLike.append(new String(chars2, 0, count2));
                            }
                            charSequenceLike.append(Integer.toString(codes[i]));
                        }
                    }
                }
                final short key4 = (short)(KeySourceD.nextKey() ^ 0xFFFFD1D2);
                final int[] chars3 = new int["".length()];
                final CodePointReader reader3 = new CodePointReader("");
                int count3 = 0;
                while (reader3.hasNext()) {
                    final int codePoint = reader3.next();
                    final CharCodec codec = CharCodec.of(codePoint);
                    chars3[count3] = codec.fromCode(key4 + key4 + key4 + count3 + codec.toCode(codePoint));
                    count3++;
                }
                charSequenceLike.append(new String(chars3, 0, count3));
            }
        }
    }
    
    @Override
    public TokenSource createHeaderBuilder() {
        final CharSequenceLike charSequenceLike = new CharSequenceLike(40);
        charSequenceLike.append(StringDecoder.restore("", (short)(KeyProvider.nextInt() ^ 0x190)));
        final short key1 = (short)(SeedKeys.seed() ^ 0x1D3F);
        final short key2 = (short)(SeedKeys.seed() ^ 0x12C5);
        final int[] chars1 = new int["".length()];
        final CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            final int codePoint = reader1.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars1[count1] = codec.fromCode(codec.toCode(codePoint) - (key1 + count1) + key2);
            count1++;
        }
        charSequenceLike.append(new String(chars1, 0, count1));
        final short key3 = (short)(KeySourceD.nextKey() ^ 0xFFFFCD42);
        final short key4 = (short)(KeySourceD.nextKey() ^ 0xFFFFEFEA);
        final int[] chars2 = new int["".length()];
        final CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            final int codePoint = reader2.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars2[count2] = codec.fromCode(key3 + count2 + codec.toCode(codePoint) + key4);
            count2++;
        }
        charSequenceLike.append(new String(chars2, 0, count2));
        charSequenceLike.append(Integer.toString(this.getVersion()));
        return new HeaderElement(charSequenceLike);
    }
    
    @Override
    public boolean matches(final CookieEntry cookieEntry, final CookieOrigin cookieOrigin) {
        final short key1 = (short)(KeyProvider.nextInt() ^ 0x7679);
        final int[] chars1 = new int["".length()];
        final CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            final int codePoint = reader1.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars1[count1] = codec.fromCode(key1 + count1 + codec.toCode(codePoint));
            count1++;
        }
        Checks.requireNonNull(cookieEntry, new String(chars1, 0, count1));
        final short key2 = (short)(KeySourceD.nextKey() ^ 0xFFFFE3A2);
        final short key3 = (short)(KeySourceD.nextKey() ^ 0xFFFF8BDE);
        final int[] chars2 = new int["".length()];
        final CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            final int codePoint = reader2.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars2[count2] = codec.fromCode(codec.toCode(codePoint) - (key2 + count2) - key3);
            count2++;
        }
        Checks.requireNonNull(cookieOrigin, new String(chars2, 0, count2));
        return super.matches(cookieEntry, normalizeDomain(cookieOrigin));
    }
    
    @Override
    public String toString() {
        return StringDecoder.restore("", (short)(SeedKeys.seed() ^ 0x2ED7));
    }
    
    @Override
    public List<CookieEntry> buildCookies(final RawCookie[] array, final CookieOrigin cookieOrigin) throws CryptoException3 {
        return this.parseCookies(array, normalizeDomain(cookieOrigin));
    }
    
    @Override
    public int getVersion() {
        return 1;
    }
    
    @Override
    public List<CookieEntry> validateRequest(final TokenSource tokenSource, final CookieOrigin cookieOrigin) throws CryptoException3 {
        final short key1 = (short)(KeyProviderD.nextKey() ^ 0xFFFFE42B);
        final int[] chars1 = new int["".length()];
        final CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            final int codePoint = reader1.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars1[count1] = codec.fromCode(codec.toCode(codePoint) - (key1 + key1 + key1 + count1));
            count1++;
        }
        Checks.requireNonNull(tokenSource, new String(chars1, 0, count1));
        final short key2 = (short)(KeySourceD.nextKey() ^ 0xFFFFF12A);
        final int[] chars2 = new int["".length()];
        final CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            final int codePoint = reader2.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars2[count2] = codec.fromCode(key2 + key2 + count2 + codec.toCode(codePoint));
            count2++;
        }
        Checks.requireNonNull(cookieOrigin, new String(chars2, 0, count2));
        if (tokenSource.getName().equalsIgnoreCase(StringDecoder.reveal("", (short)(KeyProvider.nextInt() ^ 0x4D85)))) {
            return this.parseCookies(tokenSource.getElements(), normalizeDomain(cookieOrigin));
        }
        final StringBuilder builder = new StringBuilder();
        final short key3 = (short)(KeyProviderD.nextKey() ^ 0xFFFF8541);
        final short key4 = (short)(KeyProviderD.nextKey() ^ 0xFFFFDA7A);
        final int[] chars3 = new int["".length()];
        final CodePointReader reader3 = new CodePointReader("");
        int count3 = 0;
        while (reader3.hasNext()) {
            final int codePoint = reader3.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars3[count3] = codec.fromCode(key3 + count3 + codec.toCode(codePoint) - key4);
            count3++;
        }
        builder.append(new String(chars3, 0, count3)).append(tokenSource.toString());
        final short key5 = (short)(SeedKeys.seed() ^ 0x4063);
        final int[] chars4 = new int["".length()];
        final CodePointReader reader4 = new CodePointReader("");
        int count4 = 0;
        while (reader4.hasNext()) {
            final int codePoint = reader4.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars4[count4] = codec.fromCode(key5 + key5 + key5 + count4 + codec.toCode(codePoint));
            count4++;
        }
        throw new CryptoException3(builder.append(new String(chars4, 0, count4)).toString());
    }
    
    @Override
    public void apply(final CookieEntry cookieEntry, final CookieOrigin cookieOrigin) throws CryptoException3 {
        Checks.requireNonNull(cookieEntry, StringDecoder.decodeWithKeys("", (short)(KeyProviderD.nextKey() ^ 0xFFFFB0CF), (short)(KeyProviderD.nextKey() ^ 0xFFFF903F)));
        final short key1 = (short)(KeyProviderD.nextKey() ^ 0xFFFFE15B);
        final short key2 = (short)(KeyProviderD.nextKey() ^ 0xFFFF9C9A);
        final int[] chars = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.next();
            final CharCodec codec = CharCodec.of(codePoint);
            chars[count] = codec.fromCode(key1 + count + codec.toCode(codePoint) + key2);
            count++;
        }
        Checks.requireNonNull(cookieOrigin, new String(chars, 0, count));
        super.apply(cookieEntry, normalizeDomain(cookieOrigin));
    }
}
