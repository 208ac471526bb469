/*
 * Walks the entries of an entry set's backing map, handing each one out as a Map.Entry through the
 * base iterator's nextEntry.
 */
package app.core;

import java.util.Map;

public class MapEntryIterator extends BaseIterator {
    public final EntrySet source;


    public MapEntryIterator(EntrySet source) {
        super(source.map);
        this.source = source;
    }

    @Override
    public Map.Entry next() {
        return this.nextEntry();
    }
}
