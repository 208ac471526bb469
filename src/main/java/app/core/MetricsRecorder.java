/*
 * Keeps hit and miss counts, two optional Counter objects and an optional map of named values, and
 * exposes them through MetricSource. getValue looks a key up in the map first. Otherwise it
 * matches the key against four built-in names, each computed at call time, mapping them to the hit
 * count, miss count, start clock and min counter. getMax returns hitCount and getTotal returns
 * missCount. reset clears both counts, resets both Counters and drops the map.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class MetricsRecorder implements MetricSource {

  /**
   * These four names are computed once in the static block. getValue computes its own names
   * separately and does not read these fields.
   */
  public static final String KEY_HITS;
  public static final String KEY_MISSES;
  public static final String KEY_TIMESTAMP;
  public static final String KEY_SNAPSHOT;
  private long hitCount;
  private long missCount;
  private final Counter startClock;
  private final Counter minCounter;
  /**
   * Created lazily on the first put and set back to null by reset, so a null map means nothing is
   * stored.
   */
  private Map<String, Object> values;

  public MetricsRecorder(Counter startClock,
                         Counter minCounter) {
    this.hitCount = 0;
    this.missCount = 0;
    this.startClock = startClock;
    this.minCounter = minCounter;
  }

  @Override
  public Object getValue(String key) {
    // A key stored with a null value also falls through to the built-in names.
    Object value = values != null ? values.get(key) : null;
    if (value == null) {
      // Stored values take precedence; otherwise the key is matched against the built-in metric names.
      short hitsKey = (short) (KeyProviderD.next() ^ 0xffffb78a);
      int[] hitsChars = new int["".length()];
      CodePointReader hitsReader = new CodePointReader("");
      int hitsIndex = 0;
      while (hitsReader.hasNext()) {
        int codePoint = hitsReader.nextCodePoint();
        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
        hitsChars[hitsIndex] = decoder.transform(decoder.shiftFor(codePoint) - (hitsKey + hitsKey + hitsKey + hitsIndex));
        hitsIndex++;
      }
      // The hit and miss branches box the long count into value and reach the final return. The
      // clock and min branches return at once.
      if (new String(hitsChars, 0, hitsIndex).equals(key)) {
        value = this.hitCount;
      } else if (StringDecoder.decodeWithShift("", (short) (KeySourceD.get() ^ 0xffffd287)).equals(key)) {
        value = missCount;
      } else {
        short clockKey = (short) (SeedKeys.current() ^ 0x719e);
        int[] clockChars = new int["".length()];
        CodePointReader clockReader = new CodePointReader("");
        int clockIndex = 0;
        while (clockReader.hasNext()) {
          int codePoint = clockReader.nextCodePoint();
          CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
          clockChars[clockIndex] = decoder.transform(decoder.shiftFor(codePoint) - (clockKey + clockIndex));
          clockIndex++;
        }
        if (new String(clockChars, 0, clockIndex).equals(key)) {
          // Without a startClock this returns null, whereas getCount reports -1.
          return this.startClock != null ? this.startClock.value() : null;
        }
        short minKey = (short) (KeySourceD.get() ^ 0xffffe537);
        short minKey2 = (short) (KeySourceD.get() ^ 0xffffa422);
        int[] minChars = new int["".length()];
        CodePointReader minReader = new CodePointReader("");
        int minIndex = 0;
        while (minReader.hasNext()) {
          int codePoint = minReader.nextCodePoint();
          CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
          minChars[minIndex] = decoder.transform(minKey + minIndex + decoder.shiftFor(codePoint) - minKey2);
          minIndex++;
        }
        if (new String(minChars, 0, minIndex).equals(key)) {
          // Likewise null here where getMin reports -1. A key matching no name leaves value null.
          return this.minCounter != null ? this.minCounter.value() : null;
        }
      }
    }

    return value;
  }

  @Override
  public long getCount() {
    // -1 marks a missing startClock; otherwise the counter's current value is returned.
    return this.startClock != null ? startClock.value() : -1;
  }

  @Override
  public long getTotal() {
    return missCount;
  }

  public void put(String key, Object object) {
    if (values == null)
    {
      // A later put under the same key replaces the earlier value, and HashMap accepts null keys
      // and values.
      values = new HashMap();
    }
    values.put(key, object);
  }

  @Override
  public long getMin() {
    return this.minCounter != null ? minCounter.value() : -1;
  }

  public void incrementMissCount() {
    ++this.missCount;
  }

  public void incrementHitCount() {
    ++this.hitCount;
  }

  @Override
  public long getMax() {
    return hitCount;
  }

  @Override
  public void reset() {
    // Both Counters are optional, so each is reset only when present. Clearing values means stored
    // keys stop shadowing the built-in names.
    if (minCounter != null) {
      minCounter.reset();
    }
    if (startClock != null) {
      this.startClock.reset();
    }
    this.hitCount = 0;
    this.missCount = 0;
    this.values = null;
  }

  static {
    // Each constant is built from the code points of a literal by its CharDecoder. The key values
    // are read from the key providers while the class initializes.
    short hitsKey = (short) (KeyProviderD.next() ^ 0xffff8416);
    short hitsKey2 = (short) (KeyProviderD.next() ^ 0xffffa03a);
    int[] hitsChars = new int["".length()];
    CodePointReader hitsReader = new CodePointReader("");
    int hitsIndex = 0;
    while (hitsReader.hasNext()) {
      int codePoint = hitsReader.nextCodePoint();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      hitsChars[hitsIndex] = decoder.transform(decoder.shiftFor(codePoint) - (hitsKey + hitsIndex) + hitsKey2);
      hitsIndex++;
    }
    KEY_HITS = new String(hitsChars, 0, hitsIndex);

    short key = (short) (KeyProvider.nextInt() ^ 0x7734);
    short key2 = (short) (KeyProvider.nextInt() ^ 0x2b06);
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int index = 0;
    while (reader.hasNext()) {
      int codePoint = reader.nextCodePoint();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      chars[index] = decoder.transform(key + index + decoder.shiftFor(codePoint) + key2);
      index++;
    }
    KEY_MISSES =  new String(chars, 0, index);

    KEY_TIMESTAMP =  StringDecoder.decodeWithOffset("", (short) (SeedKeys.current() ^ 0x56cf));

    KEY_SNAPSHOT =  StringDecoder.decodeWithKeys("", (short) (KeyProvider.nextInt() ^ 0x3b4d), (short) (KeyProvider.nextInt() ^ 0x15fe));
  }
}
