/*
 * Stores attributes per key and answers lookups from its own map first, then from the parent. Only
 * getAttribute reaches the parent. Setting, removing, clearing and toString use the local map
 * alone, so a local entry shadows a parent entry with the same key.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Attribute map backed by a concurrent map; lookups that miss fall back
 * to an optional parent context.
 */
public class AttributeStore implements RequestContext
{
    /**
     * ConcurrentHashMap refuses null keys and values, which is why a null value becomes a removal
     * instead of being stored.
     */
    private final Map<String, Object> attributes = new ConcurrentHashMap();

    private final RequestContext parent;

    public AttributeStore()
    {
        this.parent = null;
    }

    public AttributeStore(RequestContext aParent)
    {
        this.parent = aParent;
    }

    @Override
    public void setAttribute(String key, Object value)
    {
        // decode the check message
        short mask = (short) (SeedSource.seed() ^ 0xffffee2c);
        int[] codes = new int["%?".length()];
        CharCursor cursor = new CharCursor("%?");
        int i = 0;
        while (cursor.hasNext())
        {
            int c = cursor.next();
            Glyph glyph = Glyph.of(c);
            // Each code point is shifted by the mask plus its index. The message uses only the i
            // entries actually filled, not the whole array.
            codes[i] = glyph.charOf(mask + i + glyph.codeOf(c));
            i++;
        }
        Checks.requireNonNull(key, new String(codes, 0, i));
        // Once a null value removes the local entry, getAttribute for that key falls back to the
        // parent again.
        if (value != null)
        {
            attributes.put(key, value);
        }
        else
        {
            attributes.remove(key);
        }
    }

    @Override
    public Object getAttribute(String name)
    {
        Checks.requireNonNull(name, StringDecoder.unmaskPair("", (short) (KeyProvider.seed() ^ 0x6770), (short) (KeyProvider.seed() ^ 0x4bb8)));
        Object o = attributes.get(name);
        if (o == null && parent != null)
        {
            o = parent.getAttribute(name);
        }
        return o;
    }

    @Override
    public Object removeAttribute(String name)
    {
        // decode the check message
        short first = (short) (SeedTable.seed() ^ 0xffffd1e6);
        short second = (short) (SeedTable.seed() ^ 0xffff8e9c);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        while (cursor.hasNext())
        {
            int c = cursor.next();
            Glyph glyph = Glyph.of(c);
            codes[i] = glyph.charOf(first + i + glyph.codeOf(c) + second);
            i++;
        }
        Checks.requireNonNull(name, new String(codes, 0, i));
        // Returns the removed local value, or null. A parent value under the same name stays
        // visible to getAttribute afterwards.
        return attributes.remove(name);
    }

    @Override
    public String toString()
    {
        return attributes.toString();
    }

    public void clearAttributes()
    {
        attributes.clear();
    }
}
