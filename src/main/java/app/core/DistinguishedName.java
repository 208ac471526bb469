/*
 * Holds an X.509 name as three parallel vectors: attribute types, values, and a flag for each
 * attribute that joins the set of the one before it. It can be built from a decoded sequence, from
 * a name string, or from tables of types and values. toValue builds and caches the DER structure
 * from the vectors, and toString writes the string form back, turning known types into symbols and
 * escaping values.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * An X.509 name: SEQUENCE OF SET OF SEQUENCE { type OBJECT IDENTIFIER, value }, read from and written
 * to its string form ("CN=Name,O=Org,C=DE"; '+' joins the attributes of one set).
 */
public class DistinguishedName extends AsnObject {

    /**
     * Maps symbols to OIDs for parsing. The reverse map is used for toString and holds one symbol
     * per OID.
     */
    private static final Map<String, String> SYMBOL_TO_OID = new HashMap<>();
    private static final Map<String, String> OID_TO_SYMBOL = new HashMap<>();

    static {
        String[][] names = {
            {"C", "2.5.4.6"}, {"O", "2.5.4.10"}, {"OU", "2.5.4.11"}, {"T", "2.5.4.12"}, {"CN", "2.5.4.3"},
            {"SERIALNUMBER", "2.5.4.5"}, {"STREET", "2.5.4.9"}, {"L", "2.5.4.7"}, {"ST", "2.5.4.8"},
            {"SURNAME", "2.5.4.4"}, {"GIVENNAME", "2.5.4.42"}, {"INITIALS", "2.5.4.43"},
            {"GENERATION", "2.5.4.44"}, {"DNQUALIFIER", "2.5.4.46"}, {"PSEUDONYM", "2.5.4.65"},
            {"E", "1.2.840.113549.1.9.1"}, {"DC", "0.9.2342.19200300.100.1.25"},
            {"UID", "0.9.2342.19200300.100.1.1"}, {"POSTALCODE", "2.5.4.17"}, {"NAME", "2.5.4.41"},
        };
        for (String[] n : names) {
            SYMBOL_TO_OID.put(n[0], n[1]);
            OID_TO_SYMBOL.put(n[1], n[0]);
        }
        // These aliases are added only to the parsing map, so output keeps E and SERIALNUMBER for
        // those OIDs.
        SYMBOL_TO_OID.put("EMAILADDRESS", "1.2.840.113549.1.9.1");
        SYMBOL_TO_OID.put("SN", "2.5.4.5");
    }

    private final Vector<AttributeType> ordering = new Vector<>();
    private final Vector<AlgorithmParams3> values = new Vector<>();
    /** True where an attribute joins the set of the attribute before it. */
    private final Vector<Boolean> added = new Vector<>();
    /**
     * When set by the sequence constructor, this is returned unchanged by toValue. Otherwise it
     * stays null until toValue first builds it.
     */
    private Asn1Sequence seq;

    public DistinguishedName(Asn1Sequence seq) {
        this.seq = seq;
        Enumeration rdns = seq.getObjects();
        while (rdns.hasMoreElements()) {
            Asn1Sequence set = Asn1Sequence.getInstance(rdns.nextElement());
            // The first attribute of each set starts a new group, and each later one is flagged as
            // joining it.
            for (int i = 0; i < set.size(); i++) {
                Asn1Sequence atv = Asn1Sequence.getInstance(set.getObjectAt(i));
                // Every attribute must be a pair of a type and a value.
                if (atv.size() != 2) {
                    throw new IllegalArgumentException("badly sized pair");
                }
                ordering.add(AttributeType.getInstance(atv.getObjectAt(0)));
                values.add(atv.getObjectAt(1));
                added.add(i != 0);
            }
        }
    }

    public DistinguishedName(String dirName) {
        this(false, SYMBOL_TO_OID, dirName);
    }

    public DistinguishedName(boolean reverse, String dirName) {
        this(reverse, SYMBOL_TO_OID, dirName);
    }

    public DistinguishedName(boolean reverse, Map lookUp, String dirName) {
        // groups records the start index and size of each attribute set. A '+' part adds one to
        // the last group; any other part opens a new group at the current index.
        List<String[]> parts = split(dirName);
        List<int[]> groups = new ArrayList<>();
        for (String[] part : parts) {
            AttributeType oid = decodeType(part[1], lookUp);
            if (part[0] != null) {
                groups.get(groups.size() - 1)[1]++;
            } else {
                groups.add(new int[] {ordering.size(), 1});
            }
            ordering.add(oid);
            values.add(convert(oid, part[2]));
            added.add(part[0] != null);
        }
        // Reversing swaps the order of the sets but keeps the attributes inside a set in order.
        // For example, "CN=a+UID=b,O=c" becomes O=c,CN=a+UID=b.
        if (reverse) {
            Vector<AttributeType> o = new Vector<>();
            Vector<AlgorithmParams3> v = new Vector<>();
            Vector<Boolean> a = new Vector<>();
            for (int g = groups.size() - 1; g >= 0; g--) {
                int start = groups.get(g)[0];
                for (int k = 0; k < groups.get(g)[1]; k++) {
                    o.add(ordering.get(start + k));
                    v.add(values.get(start + k));
                    a.add(k != 0);
                }
            }
            ordering.clear();
            ordering.addAll(o);
            values.clear();
            values.addAll(v);
            added.clear();
            added.addAll(a);
        }
    }

    public DistinguishedName(Hashtable attributes) {
        this(null, attributes);
    }

    /** The attributes in the given order of their types (all of them, in the table's order, when null). */
    public DistinguishedName(Vector ordering, Hashtable attributes) {
        // The table must be keyed by AttributeType, because lookups use the converted type. The
        // values must be Strings. Each attribute becomes a set of its own.
        Enumeration keys = ordering != null ? ordering.elements() : attributes.keys();
        while (keys.hasMoreElements()) {
            AttributeType oid = AttributeType.getInstance(keys.nextElement());
            Object value = attributes.get(oid);
            if (value == null) {
                throw new IllegalArgumentException("No attribute for object id - " + oid.getId() + " - passed to distinguished name");
            }
            this.ordering.add(oid);
            this.values.add(convert(oid, (String) value));
            this.added.add(Boolean.FALSE);
        }
    }

    public DistinguishedName(Vector oids, Vector values) {
        // Each type is paired with the value at the same index, and each pair becomes a set of its
        // own.
        if (oids.size() != values.size()) {
            throw new IllegalArgumentException("oids vector must be same length as values.");
        }
        for (int i = 0; i < oids.size(); i++) {
            AttributeType oid = AttributeType.getInstance(oids.elementAt(i));
            this.ordering.add(oid);
            this.values.add(convert(oid, (String) values.elementAt(i)));
            this.added.add(Boolean.FALSE);
        }
    }

    private static AttributeType decodeType(String name, Map lookUp) {
        String n = name.trim();
        // "OID." in any case is stripped, and a leading digit marks a dotted OID that needs no
        // lookup. A symbol is looked up upper case first, then lower case, and an unknown symbol
        // is refused.
        if (n.toUpperCase(Locale.ROOT).startsWith("OID.")) {
            return new AttributeType(n.substring(4));
        }
        if (n.length() > 0 && n.charAt(0) >= '0' && n.charAt(0) <= '9') {
            return new AttributeType(n);
        }
        Object oid = lookUp.get(n.toUpperCase(Locale.ROOT));
        if (oid == null) {
            oid = lookUp.get(n.toLowerCase(Locale.ROOT));
        }
        if (oid == null) {
            throw new IllegalArgumentException("Unknown object id - " + n + " - passed to distinguished name");
        }
        // Map values may be AttributeType objects or anything whose toString gives the dotted OID.
        return oid instanceof AttributeType ? (AttributeType) oid : new AttributeType(oid.toString());
    }

    /**
     * The value as the standard writes it for its type: e-mail and domain component as IA5String,
     * "#..." as the DER it spells in hex, text PrintableString can hold (and always country, serial
     * number and qualifier) as PrintableString, everything else as UTF8String.
     */
    private static AlgorithmParams3 convert(AttributeType oid, String value) {
        // Each pair of hex digits after '#' gives one byte, and an odd last digit is dropped. For
        // example, a value of length 5 gives 2 bytes. A non-hex digit throws
        // NumberFormatException.
        if (value.length() > 1 && value.charAt(0) == '#') {
            byte[] der = new byte[(value.length() - 1) / 2];
            for (int i = 0; i < der.length; i++) {
                der[i] = (byte) Integer.parseInt(value.substring(1 + 2 * i, 3 + 2 * i), 16);
            }
            try {
                return new DerStream(der).readObject();
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException("can't recode value for oid " + oid.getId());
            }
        }
        String id = oid.getId();
        if (id.equals("1.2.840.113549.1.9.1") || id.equals("0.9.2342.19200300.100.1.25")) {
            return new DerRawValue(0x16, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        if (id.equals("2.5.4.6") || id.equals("2.5.4.5") || id.equals("2.5.4.46") || isPrintable(value)) {
            return new DerRawValue(0x13, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return new PrefixValue(value);
    }

    /** True when PrintableString can hold the text (letters, digits, space and '()+,-./:=?). */
    private static boolean isPrintable(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // An empty string passes. Any character outside the set given in the line, including
            // every non-ASCII character, sends the value to UTF8String.
            boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || " '()+,-./:=?".indexOf(c) >= 0;
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** The attributes of a name string: [joins the previous ('+') or null, type, unescaped value]. */
    private static List<String[]> split(String dirName) {
        List<String[]> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        String join = null;
        boolean escaped = false;
        boolean quoted = false;
        String type = null;
        for (int i = 0; i <= dirName.length(); i++) {
            char c = i < dirName.length() ? dirName.charAt(i) : ',';
            boolean end = i == dirName.length();
            // An escaped character is kept literally. Quote marks only toggle quoting and are
            // dropped, and inside quotes every character is kept.
            if (!end && escaped) {
                current.append(c);
                escaped = false;
            } else if (!end && c == '\\') {
                escaped = true;
            } else if (!end && c == '"') {
                quoted = !quoted;
            } else if (!end && quoted) {
                current.append(c);
            } else if (c == '=' && type == null) {
                type = current.toString();
                current.setLength(0);
            } else if (c == ',' || c == ';' || c == '+') {
                // A separator with no type before it is an error. The one exception is blank text
                // at the end, which allows an empty string or a trailing separator.
                if (type == null) {
                    if (current.toString().trim().length() == 0 && end) {
                        break;
                    }
                    throw new IllegalArgumentException("badly formatted directory string");
                }
                // The value is trimmed here, while the type is trimmed later by decodeType.
                parts.add(new String[] {join, type, current.toString().trim()});
                join = c == '+' ? "+" : null;
                type = null;
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        return parts;
    }

    private static String valueText(AlgorithmParams3 value) {
        Asn1Primitive p = value.toPrimitive();
        // String types are written as escaped text. Tagged values, octet strings and other values
        // are written as '#' followed by the hex of their encoding, the form convert reads back.
        if (p instanceof Asn1Encodable && !(p instanceof AsnTaggedOptional) && !(p instanceof DerOctetString2)) {
            return escape(((Asn1Encodable) p).getString());
        }
        try {
            StringBuilder sb = new StringBuilder("#");
            for (byte b : p.encodeFor("")) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("unknown value type");
        }
    }

    private static String escape(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Separators, quotes, backslash and angle brackets are escaped everywhere, a '#' only
            // in first place, so that split and convert read the value back as text. A leading
            // space is escaped too, since split would trim it.
            if (",\"\\+=<>;".indexOf(c) >= 0 || (i == 0 && c == '#')) {
                sb.append('\\');
            }
            sb.append(c);
        }
        if (sb.length() > 0 && sb.charAt(0) == ' ') {
            sb.insert(0, '\\');
        }
        return sb.toString();
    }

    /** The DER encoding of the name. */
    public byte[] getEncoded() throws java.io.IOException {
        return encodeDefault();
    }

    @Override
    public Asn1Primitive toValue() {
        // A new set begins wherever an attribute is not flagged as joining the one before it. The
        // last open set is closed after the loop, unless the name is empty. The result is cached
        // in seq.
        if (seq == null) {
            AsnVector rdns = new AsnVector();
            AsnVector set = new AsnVector();
            for (int i = 0; i < ordering.size(); i++) {
                if (i > 0 && !added.get(i)) {
                    rdns.add(new ValueSet(set));
                    set = new AsnVector();
                }
                AsnVector atv = new AsnVector();
                atv.add(ordering.get(i));
                atv.add(values.get(i));
                set.add(new AsnSet(atv));
            }
            if (ordering.size() > 0) {
                rdns.add(new ValueSet(set));
            }
            seq = new AsnSet(rdns);
        }
        return seq;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ordering.size(); i++) {
            if (i > 0) {
                // A '+' joins attributes of one set and a ',' separates sets, in stored order. An
                // OID without a symbol is written in dotted form.
                sb.append(added.get(i) ? '+' : ',');
            }
            String symbol = OID_TO_SYMBOL.get(ordering.get(i).getId());
            sb.append(symbol != null ? symbol : ordering.get(i).getId()).append('=').append(valueText(values.get(i)));
        }
        return sb.toString();
    }
}
