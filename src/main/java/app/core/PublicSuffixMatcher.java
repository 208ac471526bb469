package app.core;

import java.net.IDN;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PublicSuffixMatcher {

    private final Map<String, SuffixType> rules;
    private final Map<String, SuffixType> exceptions;
    
    /**
     * General constructor for {@link PublicSuffixMatcher}.
     *
     * @param lists rules for public suffix domains.
     * @param exceptions exceptions to those rules (optional).
     */
    public PublicSuffixMatcher(final Collection<String> lists, final Collection<String> exceptions) {
        this(SuffixType.DEFAULT, lists, exceptions);
    }

    /**
     * Constructor for {@link PublicSuffixMatcher} with a default type for the rules in the list.
     * @param defaultType the default type for rules in this list
     * @param rules list of patterns for public domains.
     * @param exceptions any exceptions to the rules (optional).
     */
    public PublicSuffixMatcher(final SuffixType defaultType, final Collection<String> rules, final Collection<String> exceptions) {
        super();
        Checks.requireNonNull(defaultType, StringDecoder.decodeWithKey("", (short) (KeyProviderD.next() ^ 0xffff8567)));
        short key = (short) (KeyProvider.nextInt() ^ 0x21e6);
        int[] chars = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            chars[count] = codec.fromIndex(codec.toIndex(codePoint) - (key + count));
            count++;
        }
        Checks.requireNonNull(rules, new String(chars, 0, count));
        this.rules = new ConcurrentHashMap<String, SuffixType>(rules.size());
        for (final String rule: rules) {
            this.rules.put(rule, defaultType);
        }
        this.exceptions = new ConcurrentHashMap<String, SuffixType>();
        if (exceptions != null) {
            for (final String exception: exceptions) {
                this.exceptions.put(exception, defaultType);
            }
        }
    }

    /**
     * Constructs a public suffix matcher from the given collection of public suffix lists.
     * @param lists list of public suffix lists
     */
    public PublicSuffixMatcher(final Collection<Settings> lists) {
        super();
        Checks.requireNonNull(lists, StringDecoder.decodeWithSeed("", (short) (SeedKeys.next() ^ 0x49eb)));
        this.rules = new ConcurrentHashMap<String, SuffixType>();
        this.exceptions = new ConcurrentHashMap<String, SuffixType>();
        for (Settings list : lists) {
            SuffixType type = list.getType();
            for (String suffix : list.getRules()) {
                this.rules.put(suffix, type);
            }
            List<String> exceptionsList = list.getExceptionRules();
            if (exceptionsList != null) {
                for (String suffix : exceptionsList) {
                    this.exceptions.put(suffix, type);
                }
            }
        }
    }

    private boolean matchesException(String domain, SuffixType dotType) {
        return matches(this.exceptions, domain, dotType);
    }

    private static boolean matches(Map<String, SuffixType> map, String domain, SuffixType dotType) {
        if (map == null) {
            return false;
        }
        SuffixType expectedType = map.get(domain);
        if (expectedType == null) {
            return false;
        }
        return dotType == null || expectedType.equals(dotType);
    }

    private boolean matchesRule(String domain, SuffixType dotType) {
        return matches(this.rules, domain, dotType);
    }

    /**
     * Returns the public suffix for a domain. If domain is already a public suffix,
     * this method returns null.
     *
     * @param domain domain name
     * @return public suffix or null if domain is a public suffix
     */
    public String getPublicSuffix(final String domain) {
        return getPublicSuffix(domain, null);
    }

    /**
     * Tests whether domain is a public suffix.
     * @param domain domain name
     * @param dotType the rule type to match; null matches any type
     * @return {@code true} if domain is a public suffix
     */
    public boolean isPublicSuffix(final String domain, final SuffixType dotType) {
        if (domain == null) {
            return false;
        }
        final String normalizedDomain = domain.startsWith(StringDecoder.decodeWithMask("", (short) (SeedKeys.next() ^ 0x2af5))) ? domain.substring(1) : domain;
        return getPublicSuffix(normalizedDomain, dotType) == null;
    }

    /**
     * Tests whether domain is a public suffix.
     * @param domain domain name
     * @return {@code true} if domain is a public suffix
     */
    public boolean isPublicSuffix(final String domain) {
        return isPublicSuffix(domain, null);
    }

    /**
     * Returns the public suffix domain for a given rule type, if any.
     * @param domain the domain name
     * @param dotType the rule type to match; null matches any type
     * @return public suffix or null if domain is a public suffix
     */
    public String getPublicSuffix(final String domain, final SuffixType dotType) {
        if (domain == null) {
            return null;
        }
        if (domain.startsWith(StringDecoder.decodeWithKeyPair(" ", (short) (KeyProviderD.next() ^ 0xffffb46e), (short) (KeyProviderD.next() ^ 0xffffd335)))) {
            return null;
        }
        String domainName = domain.toLowerCase(Locale.ROOT);
        String result = null;
        while (domainName != null) {
            // An exception rule takes priority over any other matching rule.
            if (matchesException(IDN.toUnicode(domainName), dotType)) {
                // The remaining labels of the domain name is the public suffix
                return domainName;
            }
            if (matchesRule(IDN.toUnicode(domainName), dotType)) {
                break;
            }
            final int nextdot = domainName.indexOf('.');
            final String nextlabel = nextdot != -1 ? domainName.substring(nextdot + 1) : null;
            if (nextlabel != null) {
                short key = (short) (KeySourceD.next() ^ 0xfffffaa9);
                int[] chars = new int["".length()];
                CodePointCursor cursor = new CodePointCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    chars[count] = codec.fromIndex(key + key + key + count + codec.toIndex(codePoint));
                    count++;
                }
                String top = new StringBuilder().append(new String(chars, 0, count)).append(IDN.toUnicode(nextlabel)).toString();
                if (matchesRule(top, dotType)) {
                    break;
                }
            }
            if (nextdot != -1) {
                result = domainName;
            }
            domainName = nextlabel;
        }
        return result;
    }

}
