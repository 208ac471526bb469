/*
 * Named node with a value and a string property table that is created only when needed. It
 * supports copying, a token list kept in one property, and a toString that joins name, properties
 * and value.
 */
package app.core;

import java.util.Enumeration;
import java.util.Hashtable;

public class PropertyBag {
    public String name;
    public Object value;
    public Hashtable properties;

    public PropertyBag(String str) {
        name = str;
    }

    public PropertyBag(PropertyBag xmlelementnode) {
        this(xmlelementnode.name);
        // A String array value is copied so the copy does not share the array; any other value is
        // shared by reference.
        if (xmlelementnode.value instanceof String[]) {
            String[] astring = new String[((String[]) (String[]) xmlelementnode.value).length];
            System.arraycopy((String[]) (String[]) xmlelementnode.value, 0, astring, 0, astring.length);
            value = astring;
        } else {
            value = xmlelementnode.value;
        }
        if (xmlelementnode.properties != null) {
            properties = new Hashtable<Object, Object>();
            String key;
            // The put is the loop's update step, so it runs after each key is read and copies
            // every entry into the new table; the values themselves are shared.
            for (Enumeration enumeration = xmlelementnode.properties.keys(); enumeration.hasMoreElements(); properties.put(key, xmlelementnode.properties.get(key))) {
                key = (String) enumeration.nextElement();
            }
        }
    }

    public Object getValue() {
        return value;
    }

    public boolean containsToken(String s) {
        String s1 = getProperty(StringDecoder.decodeMid("06.$", (short) (KeySourceD.nextInt() ^ 0xffffe495)));
        // Uses a substring test, so a token such as "ab" also matches inside "xabc".
        return s1 != null && s1.indexOf(s) != -1;
    }

    public void setValue(Object s) {
        value = s;
    }

    public void setToken(String s, boolean flag) {
        // Returns early when the token is already present and flag is true, or already absent and
        // flag is false.
        if (containsToken(s) == flag) {
            return;
        }
        String s1 = StringDecoder.decode("", (short) (SeedKeys.nextInt() ^ 0x727b));
        String s2 = getProperty(s1);
        if (flag) {
            if (s2 != null && s2.length() != 0) {
                // Adding appends the token to the existing text, and the first token becomes the
                // whole value.
                s = s2 + s;
            }
        } else {
            // Removal also drops one character before the match, or one after it when the match
            // starts at 0. For example, removing "b" from " a b" gives i = 3, then 2, and the
            // result " a".
            int i = s2.indexOf(s);
            if (i > 0) {
                i--;
            }
            if (i != -1) {
                s = s2.substring(0, i) + s2.substring(i + s.length() + 1);
            } else {
                s = s2;
            }
        }
        putProperty(s1, s);
    }

    public void putProperty(String s, String s1) {
        // Putting a null value with no table does nothing; the table is created only on the first
        // real put.
        if (properties == null) {
            if (s1 == null) {
                return;
            }

            properties = new Hashtable<Object, Object>();
        }

        // A null value removes the key, since Hashtable does not accept null values.
        if (s1 == null) {
            properties.remove(s);
            return;
        } else {
            properties.put(s, s1);
            return;
        }
    }

    public Enumeration propertyNames() {
        // Requires at least one property to have been set, because properties stays null until
        // then.
        return properties.keys();
    }

    public String getProperty(String s) {
        return properties == null ? null : (String) properties.get(s);
    }

    @Override
    public String toString() {
        return name + (properties == null ? "" : StringDecoder.decodeHead("", (short) (KeySourceD.nextInt() ^ 0xffffe77c)) + properties) + StringDecoder.decodePair("", (short) (KeyProviderD.nextLong() ^ 0xffff8c97), (short) (KeyProviderD.nextLong() ^ 0xffff9315)) + value;
    }
}
