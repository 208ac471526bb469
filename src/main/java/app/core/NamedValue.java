/*
 * Name and value pair with a required name and an optional value. getElements parses the value
 * through ElementParser, and a null value yields a shared empty array. toString formats through
 * ValueFormatter.DEFAULT.
 */
package app.core;

import java.io.Serializable;

/** * NAMED VALUE */

public class NamedValue implements Serializable, Cloneable, TokenSource {

    /** * CONSTANTS */

    private static final long serialVersion = -5427236326487562174L;
    /**
     * This array is shared across all instances, so callers get an empty array rather than null
     * for a missing value.
     */
    private static final Element[] EMPTY = new Element[0];


    /** * INSTANCE VARS */

    private final String name;
    private final String value;

    /** * CONSTRUCTOR */

    public NamedValue(String name, String value) {

        short key = (short) (DecodeSalt.get() ^ 0x47a8);
        int[] codes = new int["!3>5".length()];
        CodePointIterator iterator = new CodePointIterator("!3>5");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            Alphabet alphabet = Alphabet.forCodePoint(codePoint);
            // Each literal code point shifts within its Alphabet by twice the key plus its
            // position, forming the message passed with the name check.
            codes[count] = alphabet.codePointAt(key + key + count + alphabet.indexOf(codePoint));
            count++;
        }
        this.name = Checks.requireNonNull(name, new String(codes, 0, count));
        this.value = value;
    }


    /** SPLIT STRING INTO ARRAY OF ELEMENTS */

    @Override
    public Element[] getElements() throws ParseException3 {

        // Both getValue calls read the same final field, so the null test and the parse see the
        // same string.
        return getValue() != null ? ElementParser.parse(getValue(), null) : EMPTY;
    }


    /** OBJECT CLONING */

    @Override
    public Object clone() throws CloneNotSupportedException {

        // A shallow copy suffices because both fields are final Strings. Cloneable is implemented,
        // so Object.clone does not throw.
        return super.clone();
    }


    /** GETTERS */

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }


    /** TO STRING */

    @Override
    public String toString() {

        return ValueFormatter.DEFAULT.format(null, this).toString();
    }

}
