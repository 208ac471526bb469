/*
 * Mutable builder for a StoredCookie. Each setter validates its argument, stores it in a public
 * field and returns the builder for chaining. build then hands the whole builder to the
 * StoredCookie constructor. By default the cookie expires at the latest supported instant, is not
 * persistent, secure or httpOnly, and has a preset path. Bad input raises
 * IllegalArgumentException, or NullPointerException for a null name or value.
 */
package app.core;

/**
 * Builds a cookie.
 */
public final class CookieBuilder {
    public String name;
    public String value;
    /**
     * Latest expiry in epoch milliseconds; expiresAt clamps to this same constant.
     */
    public long expiresAt = 253402300799999L /* 9999-12-31T23:59:59Z */;
    public String domain;
    /**
     * Default path, kept when path is never called.
     */
    public String path = StringDecoder.translate("", (short) (KeySourceD.value() ^ 0xfffffcae));
    public boolean secure;
    public boolean httpOnly;
    /**
     * Only expiresAt sets this; otherwise the cookie keeps the default expiry and stays
     * non-persistent.
     */
    public boolean persistent;
    public boolean matchSubdomains;

    /**
     * Set the canonical domain of this cookie.
     */
    private CookieBuilder domain(String domain, boolean matchSubdomains) {
        // A null domain is rejected before canonicalization. When Utils2.canonicalizeHost returns
        // null, the exception message ends with the original, uncanonicalized argument.
        if (domain == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", (short) (SeedKeys.value() ^ 0x29a3), (short) (SeedKeys.value() ^ 0x4100)));
        }
        String canonicalDomain = Utils2.canonicalizeHost(domain);
        if (canonicalDomain == null) {
            short shift = (short) (SeedKeys.value() ^ 0x10fb);
            int[] codes = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int count = 0;
            while (iterator.hasNext()) {
                int codePoint = iterator.next();
                CodePointShifter shifter = CodePointShifter.forCodePoint(codePoint);
                codes[count] = shifter.charAt(shifter.indexOf(codePoint) - (shift + count));
                count++;
            }
            throw new IllegalArgumentException(
                    new String(codes, 0, count) + domain);
        }
        // The canonical form is stored rather than the argument, together with the subdomain flag.
        this.domain = canonicalDomain;
        this.matchSubdomains = matchSubdomains;
        return this;
    }

    /**
     * Set the domain of this cookie.
     */
    public CookieBuilder domain(String domain) {
        // Passes false as matchSubdomains to the shared private setter.
        return domain(domain, false);
    }

    /**
     * Set the domain of this cookie and mark it as host-only.
     */
    public CookieBuilder hostOnlyDomain(String domain) {
        // Passes true as matchSubdomains to the shared private setter.
        return domain(domain, true);
    }

    /**
     * Set the name of this cookie.
     */
    public CookieBuilder name(String name) {
        if (name == null) {
            throw new NullPointerException(StringDecoder.unscramble("", (short) (KeyProvider.nextInt() ^ 0x59ab), (short) (KeyProvider.nextInt() ^ 0x2b34)));
        }
        // Rejects names that trim would change, such as " id" or "id\t". Inner spaces and the
        // empty string pass this check.
        if (!name.trim().equals(name)) {
            short shift = (short) (SeedKeys.value() ^ 0x1d65);
            int[] codes = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int count = 0;
            while (iterator.hasNext()) {
                int codePoint = iterator.next();
                CodePointShifter shifter = CodePointShifter.forCodePoint(codePoint);
                codes[count] = shifter.charAt(shift + count + shifter.indexOf(codePoint));
                count++;
            }
            throw new IllegalArgumentException(new String(codes, 0, count));
        }
        this.name = name;
        return this;
    }

    /**
     * Set the value of this cookie.
     */
    public CookieBuilder value(String value) {
        if (value == null) {
            throw new NullPointerException(StringDecoder.decipher("", (short) (SeedKeys.value() ^ 0x7ca9)));
        }
        // Same whitespace rule as name: "abc " is rejected while "a b" is accepted.
        if (!value.trim().equals(value)) {
            short shift = (short) (KeyProvider.nextInt() ^ 0x6027);
            int[] codes = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int count = 0;
            while (iterator.hasNext()) {
                int codePoint = iterator.next();
                CodePointShifter shifter = CodePointShifter.forCodePoint(codePoint);
                codes[count] = shifter.charAt(shift + shift + shift + count + shifter.indexOf(codePoint));
                count++;
            }
            throw new IllegalArgumentException(new String(codes, 0, count));
        }
        this.value = value;
        return this;
    }

    /**
     * Set the expiration time of this cookie and mark it persistent. Non-positive values are
     * stored as {@code Long.MIN_VALUE}; larger values are capped at the latest supported date.
     */
    public CookieBuilder expiresAt(long expiresAt) {
        // Worked clamping: 0 or -5 becomes Long.MIN_VALUE, 300000000000000 becomes
        // 253402300799999, and values in between are kept. persistent is set to true in every
        // case.
        if (expiresAt <= 0) expiresAt = Long.MIN_VALUE;
        if (expiresAt > 253402300799999L) expiresAt = 253402300799999L;
        this.expiresAt = expiresAt;
        this.persistent = true;
        return this;
    }

    /**
     * This cookie should not be included in scripted requests.
     */
    public CookieBuilder httpOnly() {
        httpOnly = true;
        return this;
    }

    /**
     * This cookie should only be included when using HTTPS.
     */
    public CookieBuilder secure() {
        secure = true;
        return this;
    }

    /**
     * Sets the sub resource path that this cookie belongs to.
     */
    public CookieBuilder path(String path) {
        // Builds the prefix that every accepted path must start with.
        short shift = (short) (SeedKeys.value() ^ 0x3064);
        short offset = (short) (SeedKeys.value() ^ 0x1d73);
        int[] codes = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CodePointShifter shifter = CodePointShifter.forCodePoint(codePoint);
            codes[count] = shifter.charAt(shifter.indexOf(codePoint) - (shift + count) + offset);
            count++;
        }
        // A null path throws NullPointerException here from startsWith, before any field changes.
        if (!path.startsWith(new String(codes, 0, count))) {
            short messageShift = (short) (KeySourceD.value() ^ 0xffffed40);
            short messageOffset = (short) (KeySourceD.value() ^ 0xffff99d4);
            int[] messageCodes = new int["".length()];
            CodePointIterator messageIterator = new CodePointIterator("");
            int messageCount = 0;
            while (messageIterator.hasNext()) {
                int codePoint = messageIterator.next();
                CodePointShifter shifter = CodePointShifter.forCodePoint(codePoint);
                messageCodes[messageCount] = shifter.charAt(messageShift + messageCount + shifter.indexOf(codePoint) + messageOffset);
                messageCount++;
            }
            throw new IllegalArgumentException(new String(messageCodes, 0, messageCount));
        }
        this.path = path;
        return this;
    }

    /**
     * Creates the new cookie.
     */
    public StoredCookie build() {
        // Passes the builder itself, so the cookie reads whatever the fields hold at this moment;
        // the second argument is null.
        return new StoredCookie(this, null);
    }
}
