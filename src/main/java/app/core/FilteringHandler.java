/*
 * Wraps another Filter and adds a host check in front of its isAllowed decision, while emit,
 * getScheme and handle are passed straight through. A host is refused when the suffix matcher
 * matches it, unless its part from the first dot onward is a key of the allowed map, or, for a
 * host without a dot, unless it equals the context's host ignoring case. Hosts that pass are then
 * judged by the delegate. Each instance builds its own allowed map through defaultAllowed, and
 * wrap adds this layer only when a matcher is given.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FilteringHandler implements Filter {

    /**
     * Built from the settings' rules and exceptions in one constructor and taken as given in the
     * other; only isAllowed consults it.
     */
    private final PublicSuffixMatcher rules;
    /**
     * Used as a set: every value put is TRUE and only containsKey is called on it, with the host
     * from its first dot onward, dot included.
     */
    private final Map<String, Boolean> allowed;
    private final Filter delegate;

    /**
     * Both arguments are checked for null before any field is set.
     */
    public FilteringHandler(Filter delegate, Settings settings) {
        Asserts.requireNonNull(delegate,
                StringDecoder.decodeMessage("", (short) (KeyOffset.get() ^ 0x3b73),
                        (short) (KeyOffset.get() ^ 0x4d4a)));
        short shift = (short) (KeyMask.get() ^ 0xffffaac9);
        short shift1 = (short) (KeyMask.get() ^ 0xffffeeb7);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTransform transform = CharTransform.of(codePoint);
            codes[count] = transform.fromNumber(shift + count + transform.toNumber(codePoint) + shift1);
            count++;
        }
        Asserts.requireNonNull(settings, new String(codes, 0, count));
        this.delegate = delegate;
        this.rules = new PublicSuffixMatcher(settings.getRules(), settings.getExceptions());
        this.allowed = defaultAllowed();
    }

    /**
     * The fields take the values returned by requireNonNull, so a null delegate or matcher fails
     * here rather than later in isAllowed.
     */
    public FilteringHandler(Filter delegate, PublicSuffixMatcher rules) {
        this.delegate = Asserts.requireNonNull(delegate,
                StringDecoder.decodeName("", (short) (KeyMask.get() ^ 0xffff8fc0)));
        this.rules = Asserts.requireNonNull(rules,
                StringDecoder.decodeFormat("", (short) (KeyMask.get() ^ 0xffffa3e9),
                        (short) (KeyMask.get() ^ 0xfffffcbc)));
        this.allowed = defaultAllowed();
    }

    /**
     * The delegate must be non-null in both cases; a null matcher means no filtering, so the
     * delegate itself is returned instead of a wrapper.
     */
    public static Filter wrap(Filter delegate, PublicSuffixMatcher rules) {
        short shift = (short) (KeyMask.get() ^ 0xffffbd48);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTransform transform = CharTransform.of(codePoint);
            codes[count] = transform.fromNumber(transform.toNumber(codePoint) - (shift + shift + shift + count));
            count++;
        }
        Asserts.requireNonNull(delegate, new String(codes, 0, count));
        return rules != null ? new FilteringHandler(delegate, rules) : delegate;
    }

    /**
     * Builds a fresh concurrent map with five puts, each mapping a decoded key to TRUE; keys that
     * come out equal collapse into one entry.
     */
    private static Map<String, Boolean> defaultAllowed() {

        Map<String, Boolean> m = new ConcurrentHashMap<String, Boolean>();

        short shift = (short) (KeyMask.get() ^ 0xffffc021);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTransform transform = CharTransform.of(codePoint);
            codes[count] = transform.fromNumber(shift + shift + count + transform.toNumber(codePoint));
            count++;
        }
        m.put(new String(codes, 0, count), Boolean.TRUE);

        m.put(StringDecoder.decodeLabel("", (short) (KeyMask.get() ^ 0xffffdadd)), Boolean.TRUE);

        short shift1 = (short) (KeyOffset.get() ^ 0x281a);
        short shift2 = (short) (KeyOffset.get() ^ 0x334c);
        int[] codes1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.next();
            CharTransform transform = CharTransform.of(codePoint);
            codes1[count1] = transform.fromNumber(shift1 + count1 + transform.toNumber(codePoint) - shift2);
            count1++;
        }
        m.put(new String(codes1, 0, count1), Boolean.TRUE);

        m.put(StringDecoder.decodeKey("", (short) (KeyMask.get() ^ 0xffffbe9d)), Boolean.TRUE);

        short shift3 = (short) (KeySalt.get() ^ 0x56c7);
        int[] codes2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharTransform transform = CharTransform.of(codePoint);
            codes2[count2] = transform.fromNumber(transform.toNumber(codePoint) - (shift3 + shift3 + count2));
            count2++;
        }
        m.put(new String(codes2, 0, count2), Boolean.TRUE);
        return m;
    }

    @Override
    public void emit(HttpMessage2 response, String body) throws ProtocolException2 {
        delegate.emit(response, body);
    }

    @Override
    public String getScheme() {
        return delegate.getScheme();
    }

    @Override
    public boolean isAllowed(Record record, Context2 wrapper) {
        // The record's host must not be null, since indexOf is called on it.
        String host = record.getHost();
        final int pos = host.indexOf('.');
        // Hosts matched by the rules are rejected unless their domain part is explicitly allowed
        if (pos >= 0) {
            // Only the first label is dropped: for a host like a.b.example.org the lookup key is
            // .b.example.org.
            String domain = host.substring(pos);
            if (!allowed.containsKey(domain) && rules.matches(host)) {
                return false;
            }
        }
        else if (!host.equalsIgnoreCase(wrapper.getHost()) && rules.matches(host)) {
            return false;
        }
        // Passing the rule check is not enough on its own; the delegate can still refuse.
        return delegate.isAllowed(record, wrapper);
    }

    @Override
    public void handle(Record record, Context2 wrapper) throws ProtocolException2 {
        delegate.handle(record, wrapper);
    }
}
