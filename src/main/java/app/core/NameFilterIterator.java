/*
 * Iterates over the list entries whose name matches a filter name ignoring case, or over every
 * entry when the name is null. nextIndex always holds the next matching position, or a negative
 * value when none remains. The next match is found ahead of time, so hasNext is a plain check.
 * remove deletes the last returned entry from the underlying list and moves nextIndex back by one
 * to follow the shift.
 */
package app.core;

import java.util.List;
import java.util.NoSuchElementException;

public class NameFilterIterator implements ItemIterator {

    public final List<TokenSource> entries;
    public int nextIndex;
    public int lastReturned;
    public String name;

    public NameFilterIterator(List<TokenSource> entries, String name) {
        super();
        this.entries = Checks.requireNonNull(entries,
                StringDecoder.Text("", (short) (SeedKeys.nextInt() ^ 0x3fc2)));
        this.name = name;
        // Searching from -1 makes the first scan start at index 0.
        nextIndex = findNext(-1);
        lastReturned = -1;
    }

    @Override
    public TokenSource nextEntry() throws NoSuchElementException {
        int index = nextIndex;
        if (index < 0) {
            throw new NoSuchElementException(StringDecoder.Unmask("", (short) (KeyProviderD.nextLong() ^ 0xffffa60a)));
        }
        lastReturned = index;
        nextIndex = findNext(index);
        return entries.get(index);
    }

    public int findNext(int curr) {
        // -1 is the only negative start allowed; any lower value means there is no further match.
        if (curr < -1) {
            return -1;
        }
        int next = curr;
        int lastIndex = entries.size() - 1;

        boolean found = false;

        // For example, with 3 entries and curr 0, only indices 1 and 2 are tested; if neither
        // matches, the result is -1.
        while (!found && next < lastIndex) {
            ++next;
            found = matches(next);
        }
        return !found ? -1 : next;
    }

    public boolean matches(int index) {
        if (name == null) {
            return true;
        }
        String entryName = entries.get(index).getName();
        // equalsIgnoreCase returns false for a null entry name, so an unnamed entry never matches
        // a non-null filter.
        return name.equalsIgnoreCase(entryName);
    }

    @Override
    public boolean hasNext() {
        return nextIndex >= 0;
    }

    @Override
    public final Object next() throws NoSuchElementException {
        return nextEntry();
    }

    @Override
    public void remove() throws UnsupportedOperationException {
        boolean valid = lastReturned >= 0;
        short shift = (short) (KeyProvider.nextInt() ^ 0x378a);
        int[] codePoints = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CodePointCodec codec = CodePointCodec.of(codePoint);
            codePoints[i] = codec.toCodePoint(codec.toValue(codePoint) - (shift + i));
            i++;
        }
        // Removal is allowed only once per returned entry, because lastReturned is reset to -1
        // right after.
        StreamUtils.checkArgument(valid, new String(codePoints, 0, i));
        entries.remove(lastReturned);
        lastReturned = -1;
        // The removed entry sat before nextIndex, so the next match has shifted down one place; a
        // nextIndex of -1 becomes -2, which hasNext still treats as exhausted.
        --nextIndex;
    }
}
