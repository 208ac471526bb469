/*
 * Holds an ASN.1 tagged name choice: kind is the tag number and value the wrapped ASN.1 object.
 * The String constructor builds value according to kind. For kind 7 it parses IPv4 or IPv6 text,
 * optionally with a mask or prefix length, into raw bytes, using parseAddressBytes together with
 * the tokenizing, mask and packing helpers. coerce turns tagged input or encoded bytes into an
 * instance by tag number, and toValue encodes it back as a TaggedElement. toString prints the
 * kind, a separator and a text form chosen by kind.
 */
package app.core;

import java.io.IOException;
import java.util.StringTokenizer;

public class IpAddress
        extends AsnObject
        implements Encodable {
    /**
     * Tag numbers used as kind; the constructors and coerce compare against the same literal
     * values.
     */
    public static final int KIND_ZERO = 0;
    public static final int KIND_TWO = 2;
    public static final int KIND_FOUR = 4;
    public static final int KIND_ONE = 1;
    public static final int KIND_THREE = 3;
    public static final int KIND_EIGHT = 8;
    public static final int KIND_FIVE = 5;
    public static final int KIND_SIX = 6;
    public static final int KIND_SEVEN = 7;
    public AlgorithmParams3 value;
    public int kind;

    /**
     * Stores kind and value as given, without checking that they match.
     */
    public IpAddress(int kind, AsnObject value) {
        this.value = value;
        this.kind = kind;
    }

    /**
     * A Signer is stored under kind 4, the same kind used for a DistinguishedName.
     */
    public IpAddress(Signer dn) {
        this.value = dn;
        this.kind = KIND_FOUR;
    }

    public IpAddress(int kind, String value) {
        this.kind = kind;
        // Kinds 1, 2 and 6 become Key2, kind 8 an AlgorithmIdentifier, kind 4 a DistinguishedName
        // and kind 7 address bytes. Kinds 0, 3, 5 and any other number reach the last branch and
        // throw, with the kind appended to the message.
        if (kind == 1 || kind == 2 || kind == 6) {
            this.value = new Key2(value);
        } else if (kind == 8) {
            this.value = new AlgorithmIdentifier(value);
        } else if (kind == 4) {
            this.value = new DistinguishedName(value);
        } else if (kind == 7) {
            // parseAddressBytes returns null when none of the AddressFormats checks accept the
            // text; that case is reported as an IllegalArgumentException.
            byte[] data = this.parseAddressBytes(value);
            if (data != null) {
                this.value = new SettingsFrame(data);
            } else {
                short key = (short) (PrimaryKeySource.nextState() ^ 0x19ca);
                short offset = (short) (PrimaryKeySource.nextState() ^ 0x1629);
                int[] codes = new int["".length()];
                CodePointCursor cursor = new CodePointCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    codes[count] = codec.charOf(key + count + codec.codeOf(ch) - offset);
                    count++;
                }
                throw new IllegalArgumentException(new String(codes, 0, count));
            }
        } else {
            short key = (short) (SecondaryKeySource.nextState() ^ 0xffffc505);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[count] = codec.charOf(key + key + key + count + codec.codeOf(ch));
                count++;
            }
            throw new IllegalArgumentException(new String(codes, 0, count) + kind);
        }
    }

    public IpAddress(Asn1Primitive asn1Type, int kind) {
        this.value = asn1Type;
        this.kind = kind;
    }

    public IpAddress(DistinguishedName dn) {
        this.value = dn;
        this.kind = KIND_FOUR;
    }

    /**
     * Turns IPv6 text into eight 16-bit groups. The tokenizer also returns delimiters as tokens. A
     * token equal to separator marks the compressed run and stores a 0 placeholder. A hexadecimal
     * group is stored and the delimiter after it skipped. A group containing '.' is split into
     * four decimal parts that fill two words.
     */
    private int[] parseIpv6(String addr) {
        String separator = StringDecoder.unmaskKeyed("", (short) (KeySourceD.nextState() ^ 0xffffdfb9), (short) (KeySourceD.nextState() ^ 0xffffe7e5));
        StringTokenizer st = new StringTokenizer(addr, separator, true);
        int[] ip = new int[8];
        int ipPos = 0;
        int dblColon = -1;
        String tok;
        // When the text starts with two colons, one token is dropped first, so the leading run is
        // counted only once.
        if (addr.charAt(0) == ':' && addr.charAt(1) == ':') {
            st.nextToken();
        }

        while (st.hasMoreTokens()) {
            tok = st.nextToken();
            if (tok.equals(separator)) {
                dblColon = ipPos;
                ip[ipPos++] = 0;
            } else if (tok.indexOf('.') < 0) {
                ip[ipPos++] = Integer.parseInt(tok, 16);
                if (st.hasMoreTokens()) {
                    st.nextToken();
                }
            } else {
                StringTokenizer ipv4Tokens = new StringTokenizer(tok,
                        StringDecoder.unshiftKeyed("", (short) (KeySourceD.nextState() ^ 0xffff8838), (short) (KeySourceD.nextState() ^ 0xffff924e)));
                // Each pair of decimal parts fills one word, high part first. For parts 192, 168,
                // 1 and 2 the words are 192<<8|168 = 49320 and 1<<8|2 = 258.
                ip[ipPos++] = Integer.parseInt(ipv4Tokens.nextToken()) << 8 | Integer.parseInt(ipv4Tokens.nextToken());
                ip[ipPos++] = Integer.parseInt(ipv4Tokens.nextToken()) << 8 | Integer.parseInt(ipv4Tokens.nextToken());
            }
        }

        // Fewer than eight groups means a compressed run. The groups from dblColon onward move to
        // the end of the array, and the gap is zeroed. Example: groups 1, marker 0, 5 give
        // dblColon 1 and ipPos 3, so tail is 2. ip[1..2] is copied to ip[6..7], then ip[1..5] is
        // zeroed, giving 1,0,0,0,0,0,0,5.
        if (ipPos != ip.length) {
            int block = ip.length;
            int tail = ipPos - dblColon;
            System.arraycopy(ip, dblColon, ip, block - tail, tail);

            for (int i = dblColon; i != ip.length - tail; ++i) {
                ip[i] = 0;
            }
        }

        return ip;
    }

    public static IpAddress fromTagged(TaggedInput obj, boolean isExplicit) {
        // The isExplicit argument is not read; the tagged object is always unwrapped with true.
        return coerce(TaggedInput.getInstance(obj, true));
    }

    public static IpAddress coerce(Object candidate) {
        // Null input, or an input that is already an IpAddress, is returned unchanged by the cast
        // in the last branch.
        if (candidate != null && !(candidate instanceof IpAddress)) {
            int kind;
            if (candidate instanceof TaggedInput) {
                TaggedInput taggedObj = (TaggedInput) candidate;
                kind = taggedObj.getTagNo();
                // Each tag picks the reader for its value type. Tag 3 throws. Tags outside 0 to 8
                // leave the switch and reach the class-name error below, because a TaggedInput is
                // not a byte array.
                switch (kind) {
                case 0:
                case 5:
                    Asn1Sequence seq = Asn1Sequence.getInstance(taggedObj, false);
                    return new IpAddress(kind, seq);
                case 1:
                case 2:
                case 6:
                    Key2 name = Key2.getInstance(taggedObj, false);
                    return new IpAddress(kind, name);
                case 3: {
                    short key = (short) (SecondaryKeySource.nextState() ^ 0xffffe9ea);
                    int[] codes = new int["".length()];
                    CodePointCursor cursor = new CodePointCursor("");
                    int count = 0;
                    while (cursor.hasNext()) {
                        int ch = cursor.next();
                        CharCodec codec = CharCodec.forChar(ch);
                        codes[count] = codec.charOf(key + count + codec.codeOf(ch));
                        count++;
                    }
                    throw new IllegalArgumentException(new String(codes, 0, count) + kind);
                }
                case 4:
                    // Kind 4 is read explicitly, which matches toValue writing kind 4 as explicit.
                    DistinguishedName dn = DistinguishedName.getInstance(taggedObj, true);
                    return new IpAddress(kind, dn);
                case 7:
                    ApplicationTag tag = ApplicationTag.getInstance(taggedObj, false);
                    return new IpAddress(kind, tag);
                case 8:
                    AlgorithmIdentifier algorithm = AlgorithmIdentifier.getInstance(taggedObj, false);
                    return new IpAddress(kind, algorithm);
                default:
                    break;
                }
            }

            if (candidate instanceof byte[]) {
                try {
                    // Bytes are parsed into an ASN.1 object and coerced again; a parse failure
                    // becomes an IllegalArgumentException.
                    return coerce(AsnObject2.fromBytes((byte[]) candidate));
                } catch (IOException e) {
                    short key = (short) (KeySourceD.nextState() ^ 0xffffcbf8);
                    short offset = (short) (KeySourceD.nextState() ^ 0xffff96bd);
                    int[] codes = new int["".length()];
                    CodePointCursor cursor = new CodePointCursor("");
                    int count = 0;
                    while (cursor.hasNext()) {
                        int ch = cursor.next();
                        CharCodec codec = CharCodec.forChar(ch);
                        codes[count] = codec.charOf(codec.codeOf(ch) - (key + count) - offset);
                        count++;
                    }
                    throw new IllegalArgumentException(new String(codes, 0, count));
                }
            } else {
                short key = (short) (TertiaryKeySource.nextState() ^ 0xd80);
                int[] codes = new int["".length()];
                CodePointCursor cursor = new CodePointCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    codes[count] = codec.charOf(codec.codeOf(ch) - (key + key + key + count));
                    count++;
                }
                // Any other input type is rejected, with its class name appended to the message.
                throw new IllegalArgumentException(new String(codes, 0, count) + candidate.getClass().getName());
            }
        } else {
            return (IpAddress) candidate;
        }
    }

    public int getKind() {
        return this.kind;
    }

    @Override
    public Asn1Primitive toValue() {
        int v = this.kind;
        // Only kind 4 is tagged explicitly; every other kind is tagged implicitly.
        if (this.kind == KIND_FOUR) {
            return new TaggedElement(true, v, this.value);
        } else {
            return new TaggedElement(false, v, this.value);
        }
    }

    public AlgorithmParams3 getValue() {
        return this.value;
    }

    /**
     * Writes each decimal token of list as one byte, starting at pos. A value above 127 wraps to a
     * negative byte with the same bit pattern, so 255 becomes -1.
     */
    private void fillBytesFromList(String list, byte[] addrBytes, int pos) {
        StringTokenizer st = new StringTokenizer(list, StringDecoder.unrotate("", (short) (KeySourceD.nextState() ^ 0xfffff99a)));

        int index = 0;
        while (st.hasMoreTokens()) {
            addrBytes[index + pos] = (byte) Integer.parseInt(st.nextToken());
            index++;
        }

    }

    /**
     * Sets the first len bits starting at pos, beginning with the lowest bit of each octet. For
     * len 12, the octet at pos becomes 0xFF and the next 0x0F.
     */
    private void fillPrefixBits(String prefixLen, byte[] prefixMask, int pos) {
        int len = Integer.parseInt(prefixLen);

        for (int i = 0; i != len; ++i) {
            int octet = i / 8;
            prefixMask[octet + pos] = (byte) (prefixMask[octet + pos] | 1 << i % 8);
        }

    }

    private byte[] parseAddressBytes(String addr) {
        int findSlash;
        // IPv6 checks come first. Plain IPv6 gives 16 bytes; IPv6 with a slash gives 32, with the
        // mask in the second half. IPv4 gives 4 bytes, or 8 with a mask. Anything else returns
        // null.
        if (!AddressFormats.isIpv6(addr) && !AddressFormats.isIpv6Cidr(addr)) {
            if (AddressFormats.isIpv4(addr) || AddressFormats.isIpv4Cidr(addr)) {
                findSlash = addr.indexOf('/');
                if (findSlash < 0) {
                    byte[] addrBytes = new byte[4];
                    this.fillBytesFromList(addr, addrBytes, 0);
                    return addrBytes;
                }

                byte[] addrWithMask = new byte[8];
                this.fillBytesFromList(addr.substring(0, findSlash), addrWithMask, 0);
                String pfx = addr.substring(findSlash + 1);
                if (pfx.indexOf('.') > 0) {
                    this.fillBytesFromList(pfx, addrWithMask, 4);
                } else {
                    this.fillPrefixBits(pfx, addrWithMask, 4);
                }

                return addrWithMask;
            }
        } else {
            findSlash = addr.indexOf('/');
            int[] addr16;
            byte[] addrBytes;
            if (findSlash < 0) {
                addr16 = this.parseIpv6(addr);
                addrBytes = new byte[16];
                this.packShorts(addr16, addrBytes, 0);
                return addrBytes;
            }

            addr16 = this.parseIpv6(addr.substring(0, findSlash));
            addrBytes = new byte[32];
            this.packShorts(addr16, addrBytes, 0);
            String pfx = addr.substring(findSlash + 1);
            // A mask containing ':' is parsed as an address; otherwise it is treated as a prefix
            // length. Either way it fills bytes 16 to 31.
            int[] pfxAddr16 = pfx.indexOf(':') > 0 ? this.parseIpv6(pfx) : this.prefixMask(pfx);
            this.packShorts(pfxAddr16, addrBytes, 16);
            return addrBytes;
        }

        return null;
    }

    /**
     * Sets the first len bits across eight 16-bit words, beginning with the lowest bit of each
     * word. For len 20, word 0 becomes 0xFFFF and word 1 becomes 0x000F.
     */
    private int[] prefixMask(String prefixLen) {
        int[] prefixAddr = new int[8];
        int len = Integer.parseInt(prefixLen);

        for (int i = 0; i != len; ++i) {
            int block = i / 16;
            prefixAddr[block] = prefixAddr[block] | 1 << i % 16;
        }

        return prefixAddr;
    }

    /**
     * Writes each int as two bytes at pos, high byte first, so 0xC0A8 becomes 0xC0 then 0xA8; only
     * the low 16 bits are kept.
     */
    private void packShorts(int[] shorts, byte[] output, int pos) {
        for (int i = 0; i != shorts.length; ++i) {
            output[2 * i + pos] = (byte) (shorts[i] >> 8);
            output[2 * i + 1 + pos] = (byte) shorts[i];
        }

    }

    @Override
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(this.kind);
        b.append(StringDecoder.unmask("", (short) (SecondaryKeySource.nextState() ^ 0xffffa053)));
        String str;
        // Kinds 1, 2 and 6 print Key2 text, kind 4 the DistinguishedName format, and any other
        // kind the value's own toString.
        if (this.kind != KIND_ONE && this.kind != KIND_TWO) {
            if (this.kind == KIND_FOUR) {
                str = DistinguishedName.format(this.value).toString();
            } else if (this.kind == KIND_SIX) {
                str = Key2.from(this.value).toText();
            } else {
                str = this.value.toString();
            }
        } else {
            str = Key2.from(this.value).toText();
        }

        b.append(str);
        return b.toString();
    }
}
