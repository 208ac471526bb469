/*
 * Builds a fixed set of AttributeType constants when the interface is first initialised. A root
 * value, oidBase, is built straight from a decoded string. Every later constant except the last
 * two is derived from it through oidBase.create with a further decoded suffix, while oidSpare and
 * oidPad are copied from SuffixConstants. Each decoded string comes either from an inline loop
 * that shifts each character's position within its CharTable or from a StringDecoder method, with
 * keys taken from provider calls. Interface fields initialise in textual order, so oidBase has to
 * stay first.
 */
package app.core;

// Every value is decoded from obfuscated text when the interface is initialised.
public interface OidRegistry {

    /**
     * Root of every derived constant here; because static initialisers run top to bottom, a field
     * placed above this declaration that calls oidBase.create would see null and throw
     * NullPointerException.
     */
    public static final AttributeType oidBase = initOidBase();

    /**
     * Decodes its source one code point at a time. Each character is looked up in the CharTable
     * chosen for it, its index is moved by key plus its position i minus offset, and the character
     * at the new index is kept. Adding i means two equal source characters at different positions
     * give different results. The array is sized by the source's UTF-16 length, which is never
     * smaller than its code-point count, and only the first i filled entries go into the string.
     */
    static AttributeType initOidBase() {
        // The cast to short keeps only the low 16 bits of the XOR; for example a provider result
        // of 0 gives a key of 0x2d89, which is 11657.
        short key = (short) (KeyProvider.nextInt() ^ 0x2d89);
        short offset = (short) (KeyProvider.nextInt() ^ 0x732);
        int[] codes = new int["3/3-/0.)*".length()];
        CodePointCursor cursor = new CodePointCursor("3/3-/0.)*");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(key + i + table.indexOf(codePoint) - offset);
            i++;
        }
        // Unlike every other constant, this one is built directly from its decoded text rather
        // than through create.
        return new AttributeType(new String(codes, 0, i));
    }

    public static final AttributeType oidSha = initOidSha();

    /**
     * Same loop shape as initOidBase, but the shift is three times the key plus the position, with
     * no offset, and the result is appended to oidBase through create.
     */
    static AttributeType initOidSha() {
        // The cast drops the constant's upper bits, so only 0xcc70 takes part; with a provider
        // result of 0 the key is the signed short -13200, that is 52336 minus 65536.
        short key = (short) (KeySourceD.nextValue() ^ 0xffffcc70);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(key + key + key + i + table.indexOf(codePoint));
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public static final AttributeType oidSigned = initOidSigned();

    /**
     * Shifts each index down by twice the key plus the position, the opposite direction to
     * initOidSha's upward shift.
     */
    static AttributeType initOidSigned() {
        short key = (short) (KeyProviderD.nextLong() ^ 0xffffb1ab);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(table.indexOf(codePoint) - (key + key + i));
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    /**
     * Uses StringDecoder.decodeI with a key and an offset, each from its own provider call, in
     * place of an inline loop; Java evaluates the two arguments left to right.
     */
    public static final AttributeType oidLegacy = oidBase.create(StringDecoder.decodeI("", (short) (KeyProviderD.nextLong() ^ 0xffffe18b), (short) (KeyProviderD.nextLong() ^ 0xfffffc2b)));

    public static final AttributeType oidCommon = initOidCommon();

    /**
     * Adds key, position and offset to each index, where initOidBase subtracts the offset.
     */
    static AttributeType initOidCommon() {
        short key = (short) (KeyProvider.nextInt() ^ 0x743e);
        short offset = (short) (KeyProvider.nextInt() ^ 0x1f9f);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(key + i + table.indexOf(codePoint) + offset);
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    /**
     * Single-key decode through StringDecoder.decodeN; its result is passed to oidBase.create like
     * the inline variants.
     */
    public static final AttributeType oidMd5 = oidBase.create(StringDecoder.decodeN("", (short) (KeyProvider.nextInt() ^ 0x6765)));

    /**
     * Two-key decode through StringDecoder.decodem, key first and offset second, both taken from
     * KeySourceD.
     */
    public static final AttributeType oidEcc = oidBase.create(StringDecoder.decodem("", (short) (KeySourceD.nextValue() ^ 0xffffc506), (short) (KeySourceD.nextValue() ^ 0xfffffc6b)));

    public static final AttributeType oidDsa = oidBase.create(StringDecoder.decodeV("", (short) (KeyProviderD.nextLong() ^ 0xfffffaf9)));

    public final static AttributeType oidEcdsa = oidBase.create(StringDecoder.decodeU("}", (short) (KeySourceD.nextValue() ^ 0xffffc574)));

    public static final AttributeType oidAes = initOidAes();

    /**
     * The source has one character, so codes has one slot and the loop runs once with i equal to
     * 0; the kept character sits at its index minus the key.
     */
    static AttributeType initOidAes() {
        short key = (short) (SeedKeys.nextInt() ^ 0x56f3);
        int[] codes = new int["1".length()];
        CodePointCursor cursor = new CodePointCursor("1");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(table.indexOf(codePoint) - (key + i));
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public static final AttributeType oidDes = initOidDes();

    /**
     * Same formula as initOidBase, key plus position minus offset, with its own constants drawn
     * from SeedKeys.
     */
    static AttributeType initOidDes() {
        short key = (short) (SeedKeys.nextInt() ^ 0x44c5);
        short offset = (short) (SeedKeys.nextInt() ^ 0x4de0);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(key + i + table.indexOf(codePoint) - offset);
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public final static AttributeType oidContent = initOidContent();

    /**
     * Same formula as initOidSha, three times the key plus position, with its own key constant.
     */
    static AttributeType initOidContent() {
        short key = (short) (KeySourceD.nextValue() ^ 0xffffee06);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(key + key + key + i + table.indexOf(codePoint));
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public final static AttributeType oidAttr = initOidAttr();

    /**
     * Same downward shift as initOidSigned, twice the key plus the position.
     */
    static AttributeType initOidAttr() {
        short key = (short) (KeySourceD.nextValue() ^ 0xfffff103);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(table.indexOf(codePoint) - (key + key + i));
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public static final AttributeType oidPkcs = oidBase.create(StringDecoder.decodeI("", (short) (KeyProviderD.nextLong() ^ 0xffffe720), (short) (KeyProviderD.nextLong() ^ 0xffffbf62)));

    public final static AttributeType oidHash = initOidHash();

    /**
     * With a two-character source, i is 0 for the first character and 1 for the second, so the
     * second index moves one step further than the first.
     */
    static AttributeType initOidHash() {
        short key = (short) (KeyProviderD.nextLong() ^ 0xfffffd84);
        short offset = (short) (KeyProviderD.nextLong() ^ 0xffff9065);
        int[] codes = new int["~}".length()];
        CodePointCursor cursor = new CodePointCursor("~}");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(key + i + table.indexOf(codePoint) + offset);
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    /**
     * Two-character source decoded through StringDecoder.decodeN with a single key from
     * KeyProvider.
     */
    public static final AttributeType oidSha1 = oidBase.create(StringDecoder.decodeN("\u007f\u007f", (short) (KeyProvider.nextInt() ^ 0x7d40)));

    public static final AttributeType oidSha256 = oidBase.create(StringDecoder.decodem("'*", (short) (KeyProvider.nextInt() ^ 0x20ba), (short) (KeyProvider.nextInt() ^ 0x61ed)));

    public final static AttributeType oidSha384 = oidBase.create(StringDecoder.decodeV("", (short) (SeedKeys.nextInt() ^ 0x695e)));

    public final static AttributeType oidSha512 = initOidSha512();

    /**
     * Shifts each index up by twice the key plus the position, with no offset.
     */
    static AttributeType initOidSha512() {
        short key = (short) (KeySourceD.nextValue() ^ 0xfffffd5e);
        int[] codes = new int["\n\r".length()];
        CodePointCursor cursor = new CodePointCursor("\n\r");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(key + key + i + table.indexOf(codePoint));
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public final static AttributeType oidName = initOidName();

    /**
     * Shifts each index down by the key plus the position; for its two characters the second moves
     * one step more than the first.
     */
    static AttributeType initOidName() {
        short key = (short) (SeedKeys.nextInt() ^ 0x6a0a);
        int[] codes = new int[":@".length()];
        CodePointCursor cursor = new CodePointCursor(":@");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(table.indexOf(codePoint) - (key + i));
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public static final AttributeType oidExt = initOidExt();

    /**
     * Same formula as initOidBase, key plus position minus offset, with both values from
     * KeySourceD.
     */
    static AttributeType initOidExt() {
        short key = (short) (KeySourceD.nextValue() ^ 0xffffc4af);
        short offset = (short) (KeySourceD.nextValue() ^ 0xfffff03f);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(key + i + table.indexOf(codePoint) - offset);
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public final static AttributeType oidCert = initOidCert();

    static AttributeType initOidCert() {
        short key = (short) (KeyProvider.nextInt() ^ 0x365c);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(key + key + key + i + table.indexOf(codePoint));
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public final static AttributeType oidKey = initOidKey();

    /**
     * Downward shift by twice the key plus the position over a two-character source.
     */
    static AttributeType initOidKey() {
        short key = (short) (KeyProvider.nextInt() ^ 0x4601);
        int[] codes = new int[")'".length()];
        CodePointCursor cursor = new CodePointCursor(")'");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(table.indexOf(codePoint) - (key + key + i));
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public static final AttributeType oidEncryption = initOidEncryption();

    /**
     * Subtracts the key and the position, then adds the offset, so the net shift is offset minus
     * key minus i.
     */
    static AttributeType initOidEncryption() {
        short key = (short) (KeyProvider.nextInt() ^ 0x2c70);
        short offset = (short) (KeyProvider.nextInt() ^ 0x980);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(table.indexOf(codePoint) - (key + i) + offset);
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public static final AttributeType oidCrl = initOidCrl();

    /**
     * Adds key, position and offset, the same formula as initOidCommon, with values from SeedKeys.
     */
    static AttributeType initOidCrl() {
        short key = (short) (SeedKeys.nextInt() ^ 0x576);
        short offset = (short) (SeedKeys.nextInt() ^ 0x2167);
        int[] codes = new int[",*".length()];
        CodePointCursor cursor = new CodePointCursor(",*");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(key + i + table.indexOf(codePoint) + offset);
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public static final AttributeType oidTime = initOidTime();

    /**
     * Shift is the key plus the position only, with no multiplier and no offset, the simplest form
     * in this interface.
     */
    static AttributeType initOidTime() {
        short key = (short) (SeedKeys.nextInt() ^ 0x3dca);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(key + i + table.indexOf(codePoint));
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public static final AttributeType oidMac = oidBase.create(StringDecoder.decodem("", (short) (KeyProviderD.nextLong() ^ 0xffffb7db), (short) (KeyProviderD.nextLong() ^ 0xffff8146)));

    public final static AttributeType oidAlgo = initOidAlgo();

    /**
     * Downward shift by three times the key plus the position.
     */
    static AttributeType initOidAlgo() {
        short key = (short) (KeySourceD.nextValue() ^ 0xffffb373);
        int[] codes = new int["!$".length()];
        CodePointCursor cursor = new CodePointCursor("!$");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(table.indexOf(codePoint) - (key + key + key + i));
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public final static AttributeType oidExtra = initOidExtra();

    /**
     * Upward shift by twice the key plus the position, with a single key from SeedKeys.
     */
    static AttributeType initOidExtra() {
        short key = (short) (SeedKeys.nextInt() ^ 0x4269);
        int[] codes = new int["=?".length()];
        CodePointCursor cursor = new CodePointCursor("=?");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(key + key + i + table.indexOf(codePoint));
            i++;
        }
        return oidBase.create(new String(codes, 0, i));
    }

    public final static AttributeType oidCms = oidBase.create(StringDecoder.decodeZ("", (short) (SeedKeys.nextInt() ^ 0x673a)));

    /**
     * Two-key decode through StringDecoder.decodeG, with both keys from KeyProviderD.
     */
    public final static AttributeType oidEnc = oidBase.create(StringDecoder.decodeG("", (short) (KeyProviderD.nextLong() ^ 0xffffee4d), (short) (KeyProviderD.nextLong() ^ 0xffffca40)));

    public final static AttributeType oidJurisdiction = oidBase.create(StringDecoder.decodep("", (short) (KeyProvider.nextInt() ^ 0x3149)));

    /**
     * Taken from SuffixConstants rather than derived here; reading it initialises SuffixConstants
     * first if that has not happened yet.
     */
    public final static AttributeType oidSpare = SuffixConstants.oidSpare;

    public final static AttributeType oidPad = SuffixConstants.oidPad;
}
