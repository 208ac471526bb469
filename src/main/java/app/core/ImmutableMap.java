/*
 * Provides an insertion-ordered map that starts mutable and can be sealed by makeImmutable. After
 * that, clear, remove, put, putAll and putAllFrom throw UnsupportedOperationException. put and
 * putAll pass keys and values to Checks.checkNotNull before storing. hashCode treats byte-array
 * keys and values by content, and equals compares byte-array values by content. A single shared
 * empty instance is sealed when the class loads, and copy yields a fresh mutable map.
 */
package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableMap<K extends Object, V>
  extends LinkedHashMap<K, V>
{
  /**
   * Every empty() call returns this one instance; the static block seals it, so any write to it
   * throws.
   */
  private static final ImmutableMap EMPTY = new ImmutableMap();
  /**
   * Starts true for every new instance, copies included; only makeImmutable sets it false, and
   * nothing sets it back.
   */
  private boolean mutable = true;
  
  // the shared empty instance can never be changed
  static
  {
    EMPTY.mutable = false;
  }
  
  private ImmutableMap() {}
  
  private ImmutableMap(Map<K, V> source)
  {
    super(source);
  }
  
  public static <K, V> ImmutableMap<K, V> empty()
  {
    // The raw shared instance is returned for any K and V; since it is sealed and empty, it never
    // holds an element of the wrong type.
    return EMPTY;
  }
  
  private final void checkMutable()
  {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
  }
  
  // byte arrays hash by content
  private static int hashElement(Object element)
  {
    // Without this case an array would hash by identity, so two arrays with equal bytes would hash
    // differently.
    if ((element instanceof byte[])) {
      return Checks.hashBytes((byte[])element);
    }
    // An element of UnhashableType makes hashCode throw instead of producing a value.
    if ((element instanceof UnhashableType)) {
      throw new UnsupportedOperationException();
    }
    return element.hashCode();
  }
  
  public final void clear()
  {
    checkMutable();
    super.clear();
  }
  
  public final V remove(Object key)
  {
    checkMutable();
    return super.remove(key);
  }
  
  public final V put(K key, V value)
  {
    checkMutable();
    // Key and value both go through Checks.checkNotNull before anything is stored.
    Checks.checkNotNull(key);
    Checks.checkNotNull(value);
    return super.put(key, value);
  }
  
  public final void putAll(Map<? extends K, ? extends V> source) {
    checkMutable();
    // Every key and value of source is checked before super.putAll copies any entry.
    Iterator keys = source.keySet().iterator();
    while (keys.hasNext())
    {
      Object key = keys.next();
      Checks.checkNotNull(key);
      Checks.checkNotNull(source.get(key));
    }
    super.putAll(source);
  }
  
  public final ImmutableMap<K, V> copy()
  {
    // Both branches return a new mutable map, even when this one is sealed; the empty case just
    // skips copying.
    if (isEmpty()) {
      return new ImmutableMap();
    }
    return new ImmutableMap(this);
  }
  
  public final void makeImmutable() {
    mutable = false;
  }
  
  public final void putAllFrom(ImmutableMap<K, V> other) {
    checkMutable();
    // checkMutable runs first, so a sealed map throws even when other is empty.
    if (!other.isEmpty()) {
      putAll(other);
    }
  }
  
  public final Set<Map.Entry<K, V>> entrySet()
  {
    Set<Map.Entry<K, V>> entries;
    // An empty map reports Collections.emptySet; otherwise the backing LinkedHashMap's own entry
    // view is returned.
    if (isEmpty()) {
      entries = Collections.emptySet();
    }
    else {
      entries = super.entrySet();
    }
    return entries;
  }
  
  public final int hashCode()
  {
    // Sums key-hash XOR value-hash over the entries, so entry order has no effect. For example, a
    // single entry "a" (97) mapped to Integer 1 (1) gives 97 ^ 1 = 96.
    int i = 0;
    for (Map.Entry<?, ?> entry : entrySet()) {
      i += (hashElement(entry.getKey()) ^ hashElement(entry.getValue()));
    }
    return i;
  }
  
  public final boolean equals(Object other)
  {
    if ((other instanceof Map)) {
      Map otherMap = (Map)other;
      int result;
      // result becomes 1 when other is this same map or every entry matched. It becomes 0 when the
      // sizes differ or any entry misses. A non-Map is never equal.
      decided:
      {
        allMatched:
        {
          if (this != otherMap) {
            if (size() == otherMap.size())
            {
              Iterator entries = entrySet().iterator();
              do
              {
                if (!entries.hasNext()) {
                  // All entries matched: leaving allMatched skips result = 0 and lands on result =
                  // 1.
                  break allMatched;
                }
                Map.Entry entry = (Map.Entry)entries.next();
                if (!otherMap.containsKey(entry.getKey())) {
                  // A missing key exits the loop and falls through to result = 0, as does a value
                  // mismatch below.
                  break;
                }
                Object value = entry.getValue();
                Object otherValue = otherMap.get(entry.getKey());
                // byte array values compare by content
                if (((value instanceof byte[])) && ((otherValue instanceof byte[]))) {
                  if (!Arrays.equals((byte[])value, (byte[])otherValue)) {
                    break;
                  }
                } else {
                  // Mixed types, such as a byte array against a non-array, go through
                  // value.equals.
                  if (!value.equals(otherValue)) {
                    break;
                  }
                }
              } while (true);
            }
            result = 0;
            break decided;
          }
        }
        result = 1;
      }
      if (result != 0) {
        return true;
      }
    }
    return false;
  }
  
  public final boolean isMutable()
  {
    return mutable;
  }
}
