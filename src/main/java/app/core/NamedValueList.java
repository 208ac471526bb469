/*
 * Keeps an ordered Vector of NamedEntry records, each holding a name, an optional namespace, a
 * value and its type. Adding always appends, so duplicate names can coexist, and every lookup
 * scans from the front and uses the first match. Lookups come in two kinds: one matches name plus
 * namespace, the other matches name alone. Each kind has getters that return null, return an empty
 * string, or throw a RuntimeException ending with the missing name when nothing matches.
 */
package app.core;

import java.util.Vector;

public class NamedValueList implements EntryContainer {
    public Vector entries = new Vector();

    /**
     * namespace must be non-null, since equals is called on it. Entries stored with a null
     * namespace, such as those from addAttribute, never match here; only findIndexByName finds
     * them.
     */
    private Integer findIndex(String namespace, String name) {
        for (int i = 0; i < this.entries.size(); i++) {
            NamedEntry entry = (NamedEntry) this.entries.elementAt(i);
            if (name.equals(entry.getName()) && namespace.equals(entry.getNamespace())) {
                return new Integer(i);
            }
        }
        return null;
    }

    /**
     * Namespace is ignored. Example: after putValue("a", "x", 1) and putValue("b", "x", 2), a
     * search for "x" returns index 0.
     */
    private Integer findIndexByName(String name) {
        for (int i = 0; i < this.entries.size(); i++) {
            if (name.equals(((NamedEntry) this.entries.elementAt(i)).getName())) {
                return new Integer(i);
            }
        }
        return null;
    }

    public void addAttribute(String name, Object obj) {
        // Stores the entry with a null namespace, so only the by-name lookups can find it.
        putValue(null, name, obj);
    }

    public void addEntry(NamedEntry entry) {
        this.entries.addElement(entry);
    }

    public boolean hasEntry(String namespace, String name) {
        return findIndex(namespace, name) != null;
    }

    @Override // app.core.EntryContainer
    public void readEntry(int i, NamedEntry entry) {
    }

    public String getRequiredString(String namespace, String name) {
        Integer index = findIndex(namespace, name);
        if (index != null) {
            // The stored value must be non-null here, because toString is called on it.
            return getValueAt(index).toString();
        }
        StringBuilder builder = new StringBuilder();
        short key = (short) (KeyProviderD.nextInt() ^ 0xffffd294);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codes[i] = mapper.fromCode(key + key + key + i + mapper.toCode(codePoint));
            i++;
        }
        // The message ends with the requested name. The namespace is not included.
        throw new RuntimeException(builder.append(new String(codes, 0, i)).append(name).toString());
    }

    @Override // app.core.EntryContainer
    public int getEntryCount() {
        return this.entries.size();
    }

    /**
     * Entries whose value is null are dropped; addEntry stores them unchanged.
     */
    public void addIfValid(NamedEntry entry) {
        if (entry.value != null) {
            this.entries.addElement(entry);
        }
    }

    @Override // app.core.EntryContainer
    public void updateEntry(NamedEntry entry) {
    }

    public String getRequiredStringByName(String name) {
        Integer index = findIndexByName(name);
        if (index != null) {
            return getValueAt(index).toString();
        }
        StringBuilder builder = new StringBuilder();
        short key = (short) (KeyProviderD.nextInt() ^ 0xffffe95c);
        short key2 = (short) (KeyProviderD.nextInt() ^ 0xffffeb70);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codes[i] = mapper.fromCode(key + i + mapper.toCode(codePoint) - key2);
            i++;
        }
        throw new RuntimeException(builder.append(new String(codes, 0, i)).append(name).toString());
    }

    /**
     * Indexes follow insertion order; an index outside 0..size-1 makes Vector.elementAt throw.
     */
    public String getStringAt(int i) {
        return ((NamedEntry) this.entries.elementAt(i)).getValue().toString();
    }

    public boolean containsName(String name) {
        return findIndexByName(name) != null;
    }

    public Object getValueAt(int i) {
        return ((NamedEntry) this.entries.elementAt(i)).getValue();
    }

    public Object getStringValue(String namespace, String name) {
        Integer index = findIndex(namespace, name);
        // A missing entry yields an empty string rather than null, so callers cannot tell it apart
        // from a value whose text is empty.
        return index != null ? getValueAt(index).toString() : "";
    }

    public Object getStringByName(String name) {
        Integer index = findIndexByName(name);
        return index != null ? getValueAt(index).toString() : "";
    }

    /**
     * Null values are skipped, so repeated calls never add placeholder entries.
     */
    public void putIfNotNull(String namespace, String name, Object obj) {
        if (obj != null) {
            putValue(namespace, name, obj);
        }
    }

    public Object getValueOrNull(String namespace, String name) {
        Integer index = findIndex(namespace, name);
        if (index != null) {
            return getValueAt(index);
        }
        return null;
    }

    public void putValue(String namespace, String name, Object obj) {
        NamedEntry entry = new NamedEntry();
        entry.name = name;
        entry.namespace = namespace;
        // A null value records PropertyBase.OBJECT_TYPE, because there is no class to take the
        // type from.
        entry.type = obj == null ? PropertyBase.OBJECT_TYPE : obj.getClass();
        entry.value = obj;
        addEntry(entry);
    }

    public Object getRequiredValueOf(String namespace, String name) {
        Integer index = findIndex(namespace, name);
        if (index != null) {
            return getValueAt(index);
        }
        StringBuilder builder = new StringBuilder();
        short key = (short) (SeedKeys.nextInt() ^ 0x3f5d);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codes[i] = mapper.fromCode(mapper.toCode(codePoint) - (key + i));
            i++;
        }
        // Same lookup as getValueOrNull, but a miss throws.
        throw new RuntimeException(builder.append(new String(codes, 0, i)).append(name).toString());
    }

    public Object getValueByName(String name) {
        Integer index = findIndexByName(name);
        if (index != null) {
            return getValueAt(index);
        }
        return null;
    }

    /**
     * The non-null counterpart of addAttribute; the entry is also stored without a namespace.
     */
    public void putNonNull(String name, Object obj) {
        if (obj != null) {
            addAttribute(name, obj);
        }
    }

    public Object getRequired(String name) {
        Integer index = findIndexByName(name);
        if (index != null) {
            return getValueAt(index);
        }
        StringBuilder builder = new StringBuilder();
        short key = (short) (SeedKeys.nextInt() ^ 0x23);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codes[i] = mapper.fromCode(key + key + i + mapper.toCode(codePoint));
            i++;
        }
        throw new RuntimeException(builder.append(new String(codes, 0, i)).append(name).toString());
    }

    /**
     * Counts must match, and then each entry is checked against the other list's first entry with
     * the same name. Namespaces play no part in the comparison. Example: this = [a=1, a=2] and
     * other = [a=1, b=3]; the counts are equal, but the second a compares 2 with 1 and the result
     * is false.
     */
    public boolean equalsEntries(NamedValueList other) {
        int count = getEntryCount();
        if (count != other.getEntryCount()) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            NamedEntry entry = (NamedEntry) this.entries.elementAt(i);
            Object value = entry.getValue();
            if (!other.containsName(entry.getName()) || !value.equals(other.getValueByName(entry.getName()))) {
                return false;
            }
        }
        return true;
    }

    @Override // app.core.EntryContainer
    public void copyEntry(int i, NamedEntry entry) {
        // Copies every field of the stored entry into the caller's entry, overwriting it, so the
        // caller keeps its own NamedEntry instance.
        NamedEntry source = (NamedEntry) this.entries.elementAt(i);
        entry.name = source.name;
        entry.namespace = source.namespace;
        entry.flags = source.flags;
        entry.type = source.type;
        entry.elementType = source.elementType;
        entry.value = source.getValue();
    }
}
