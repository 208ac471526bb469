/*
 * Keeps named attributes in a concurrent map and exposes them through the LookupBase lookup
 * methods. Writes go through putObject, which turns a null value into a removal. copyTo replays
 * each entry through the target's putObject. Callers get key sets as snapshots, so later writes do
 * not change a set already returned.
 */
package app.core;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class AttributeMap extends LookupBase implements Serializable, Cloneable {

    /**
     * ConcurrentHashMap rejects null keys and values, which is why putObject filters both instead
     * of passing them on.
     */
    final private Map<String, Object> attributes = new ConcurrentHashMap<>();

    /**
     * Removes all attributes.
     */
    public void clearAttributes() {
        attributes.clear();
    }

    /**
     * Sets the same value for each of the given keys.
     */
    public void putForKeys(String[] attrStrings, Object value) {
        // Each key goes through putObject, so a null value removes every listed key and null
        // entries in the array are skipped.
        for (String attributeString : attrStrings) {
            putObject(attributeString, value);
        }
    }

    @Override
    public Cipher2 putObject(String attribute, Object value) {
        // A null name is ignored rather than stored, and this is still returned for chaining;
        // putObject(null, x) leaves the map unchanged.
        if (attribute == null) {
            return this;
        }
        if (value != null)
            attributes.put(attribute, value);
        else
            attributes.remove(attribute);
        return this;
    }

    public boolean isAttributeSet(String attribute) {
        return getObject(attribute) != null;
    }

    @Override
    public Object getObject(String name) {
        return attributes.get(name);
    }

    @Override
    public Set<String> getKeys() {
        // Copying the key set gives the caller a snapshot it can change without touching the map.
        return new HashSet<>(attributes.keySet());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AttributeMap clone = (AttributeMap) super.clone();
        copyTo(clone);
        return clone;
    }

    @Override
    public boolean hasKey(String key) {
        if (attributes.containsKey(key)) {
            attributes.remove(key);
            return true;
        }
        return false;
    }

    @Override
    public Cipher2 clear() {
        try {
            return (Cipher2) clone();
        } catch (CloneNotSupportedException e) {
            throw new UnsupportedOperationException(StringDecoder.decodeSingle("", (short)(KeyProvider2.getKey() ^ 0xfffff628)));
        }
    }

    @Override
    public String toString() {
        StringBuilder dest = new StringBuilder().append(StringDecoder.decodeSimple("", (short)(KeyProvider.getKey() ^ 0x798))).append(attributes);
        short keymat = (short)(KeyProvider4.getKey() ^ 0xffffef1a);
        short keyston = (short)(KeyProvider4.getKey() ^ 0xffffd34d);
        String t = "";
        int name[] = new int[t.length()];
        int j = 0;
        for (CodePointIterator i = new CodePointIterator(t); i.hasNext();) {
            int codePoint = i.nextCodePoint();
            CharDecoder c = CharDecoder.forCodePoint(codePoint);
            name[j] = c.transform(c.shiftFor(codePoint) - (keymat + j) + keyston);
            ++j;
        }
        return dest.append(new String(name, 0, j)).toString();
    }

    /**
     * Copies all attributes into the given target.
     */
    public void copyTo(Cipher2 dest) {
        // The entry iterator is weakly consistent, so writes made during the copy may or may not
        // reach dest.
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            dest.putObject(e.getKey(), e.getValue());
        }
    }

    /**
     * Reads the map directly, while isAttributeSet goes through the overridable getObject.
     */
    public boolean hasNonNullAttribute(String name) {
        return attributes.get(name) != null;
    }

    private static final long serialVersionUID = -7086398485908701455L;
}
