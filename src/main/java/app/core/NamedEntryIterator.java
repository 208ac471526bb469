/*
 * Iterates over an entry array, yielding only entries whose name matches the given name
 * case-insensitively, or every entry when the name is null. index holds the next matching
 * position, or -1 when none is left. The constructor primes it with findNext(-1), and each
 * nextEntry returns that entry and moves index to the following match. Removal is unsupported.
 */
package app.core;

import java.util.NoSuchElementException;

public class NamedEntryIterator
  implements EntryIterator
{
  public final Entry[] entries;
  public int index;
  public String name;
  
  public NamedEntryIterator(Entry[] entries, String name)
  {
    short key = (short)(SeedProvider.nextLong() ^ 0xFFFFB1F5);
    int[] codes = new int["".length()];
    CodeReader reader = new CodeReader("");
    int i = 0;
    while (reader.hasNext())
    {
      int code = reader.next();
      GlyphMapper mapper = GlyphMapper.of(code);
      codes[i] = mapper.toChar(key + key + i + mapper.toIndex(code));
      i++;
    }
    // entries goes through ArgumentChecker.requireNonNull with the message assembled just above.
    this.entries = ArgumentChecker.requireNonNull(entries, new String(codes, 0, i));
    this.name = name;
    // Priming index here lets hasNext answer without scanning.
    index = findNext(-1);
  }
  
  // a null name matches every entry
  public boolean matches(int position)
  {
    // The comparison ignores case, and an entry whose name is null never matches a non-null name.
    return (name == null) || (name.equalsIgnoreCase(entries[position].getName()));
  }
  
  public boolean hasNext()
  {
    return index >= 0;
  }
  
  public final Object next()
    throws NoSuchElementException
  {
    return nextEntry();
  }
  
  public Entry nextEntry()
    throws NoSuchElementException
  {
    // The current position is kept before advancing, so the returned entry is the one hasNext
    // reported.
    int current = index;
    if (current < 0) {
      throw new NoSuchElementException(StringDecoder.decode("", (short)(SeedProvider.nextLong() ^ 0xFFFFAC69)));
    }
    index = findNext(current);
    return entries[current];
  }
  
  // returns the next matching position after the given one, or -1
  public int findNext(int position)
  {
    // Scanning starts at position + 1, so -1 begins at index 0, and anything below -1 finds
    // nothing. For example, with three entries where only index 2 matches, findNext(-1) tests 0, 1
    // and 2 and returns 2. Then findNext(2) takes no step, since 2 is already the last index, and
    // returns -1.
    if (position < -1) {
      return -1;
    }
    int last = entries.length - 1;
    boolean found = false;
    while ((!found) && (position < last))
    {
      position++;
      found = matches(position);
    }
    if (!found) {
      position = -1;
    }
    return position;
  }
  
  public void remove()
    throws UnsupportedOperationException
  {
    // Removal always throws, whatever state the iterator is in.
    throw new UnsupportedOperationException(StringDecoder.decodePair("", (short)(KeyProvider.nextInt() ^ 0x4F18), (short)(KeyProvider.nextInt() ^ 0x633E)));
  }
}
