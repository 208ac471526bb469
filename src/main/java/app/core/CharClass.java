/*
 * Serializable set of character spans parsed from compact spec strings, plus a registry of
 * predefined classes. A spec is read left to right: "^a-z" becomes a negated range, "a-z" a range,
 * "^a" a negated single char, and any other char a single char. Static init decodes specs at class
 * load to build DEFAULT, SPACE, WORD and DIGIT. It registers them in byName, along with NONE under
 * null and the empty string and a second alias for DEFAULT. of() returns the registered instance
 * for a single known spec and otherwise builds a new class. containsChar matches if any span
 * contains the char.
 */
package app.core;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CharClass implements Serializable {

  private static final long serialVersionUID = 5947847346149275958L;

  /**
   * Built from a single null spec, which addSpec skips, so NONE has no spans and contains no
   * character.
   */
  public static final CharClass NONE = new CharClass((String)null);
  public static final CharClass DEFAULT;
  public static final CharClass SPACE;
  public static final CharClass WORD;
  public static final CharClass DIGIT;

  public static final Map<String, CharClass> byName;

  // Builds the predefined classes and registers them by their specs.
  static {

    String defaultSpec = StringDecoder

        .decodeMixed("", (short) (KeySourceD.nextInt() ^ 0xffffdd52), (short) (KeySourceD.nextInt() ^ 0xffffb815));
    DEFAULT = new CharClass(defaultSpec);

    String spaceSpec = StringDecoder

        .Text("", (short) (SeedKeys.nextInt() ^ 0x32c2));
    SPACE = new CharClass(spaceSpec);

    short sA = (short) (KeySourceD.nextInt() ^ 0xffffbc7b);
    int[] wordCodePoints = new int["".length()];
    CodePointReader wordReader = new CodePointReader("");
    int wordCount = 0;
    while (wordReader.hasNext()) {
      int codePoint = wordReader.nextCodePoint();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      wordCodePoints[wordCount] = decoder.transform(sA + sA + wordCount + decoder.shiftFor(codePoint));
      wordCount++;
    }
    String wordSpec = new String(wordCodePoints, 0, wordCount);
    WORD = new CharClass(wordSpec);

    short sB = (short) (KeySourceD.nextInt() ^ 0xffff9c60);
    int[] digitCodePoints = new int["".length()];
    CodePointReader digitReader = new CodePointReader("");
    int digitCount = 0;
    while (digitReader.hasNext()) {
      int codePoint = digitReader.nextCodePoint();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      digitCodePoints[digitCount] = decoder.transform(decoder.shiftFor(codePoint) - (sB + digitCount));
      digitCount++;
    }
    String digitSpec = new String(digitCodePoints, 0, digitCount);
    DIGIT = new CharClass(digitSpec);

    // Synchronized map: entries are put here, and of() reads them.
    byName = Collections.synchronizedMap(new HashMap<String, CharClass>());

    // HashMap accepts a null key, which lets of((String) null) find NONE.
    byName.put(null, NONE);
    byName.put("", NONE);
    byName.put(defaultSpec, DEFAULT);

    short sC = (short) (KeyProvider.nextInt() ^ 0x57f);
    short sD = (short) (KeyProvider.nextInt() ^ 0x2804);
    int[] aliasCodePoints = new int["".length()];
    CodePointReader aliasReader = new CodePointReader("");
    int aliasCount = 0;
    while (aliasReader.hasNext()) {
      int codePoint = aliasReader.nextCodePoint();
      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
      aliasCodePoints[aliasCount] = decoder.transform(sC + aliasCount + decoder.shiftFor(codePoint) - sD);
      aliasCount++;
    }
    // Second key for DEFAULT, so two spellings share one instance.
    byName.put(new String(aliasCodePoints, 0, aliasCount), DEFAULT);

    byName.put(spaceSpec, SPACE);
    byName.put(wordSpec, WORD);
    byName.put(digitSpec, DIGIT);
  }

  /**
   * equals and hashCode rest only on this set, so CharSpan equality decides which spans count as
   * duplicates.
   */
  private final Set<CharSpan> ranges = Collections.synchronizedSet(new HashSet<CharSpan>());

  public CharClass(String... specs) {

    for (String spec : specs) {

      addSpec(spec);

    }

  }

  public static CharClass of(String... specs) {

    CharClass result = null;

    // A null array returns null rather than NONE, while a one-element array holding null finds
    // NONE.
    if (specs != null) {

      // Only a single spec is looked up. Several specs always build a new instance, even if
      // together they match a predefined class.
      if (specs.length == 1) {

        result = byName.get(specs[0]);

      }

      if (result == null) {

        result = new CharClass(specs);

      }

    }

    return result;

  }

  public CharSpan[] toRangeArray() {

    return ranges.toArray(new CharSpan[ranges.size()]);

  }

  public boolean containsChar(char c) {

    // Linear scan that returns true at the first span containing c, so a class with no spans never
    // matches.
    Iterator<CharSpan> i = ranges.iterator();

    while (i.hasNext()) {

      CharSpan r = i.next();

      if (r.contains((char) c)) {

        return true;

      }

    }

    return false;

  }

  public void addSpec(String spec) {

    if (spec == null) {

      return;

    }

    int len = spec.length();

    for (int i = 0; i < len;) {

      int rem = len - i;

      // The negated range is tried first. For "^a-z", the chars at i+1 and i+3 bound the span and
      // four chars are consumed.
      if (rem >= 4 && spec.charAt(i) == '^' && spec.charAt(i + 2) == '-') {

        ranges.add(CharSpan.notInRange(spec.charAt(i + 1), spec.charAt(i + 3)));

        i += 4;

      }

      else if (rem >= 3 && spec.charAt(i + 1) == '-') {

        // A dash in second place makes a range, so "a-z" consumes three chars. A trailing "a-" has
        // only two chars left, so it falls through to two single chars.
        ranges.add(CharSpan.inRange(spec.charAt(i), spec.charAt(i + 2)));

        i += 3;

      }

      else if (rem >= 2 && spec.charAt(i) == '^') {

        ranges.add(CharSpan.not(spec.charAt(i + 1)));

        i += 2;

      }

      else {

        // Any char that does not start a pattern becomes a single-char span; this includes a lone
        // '^' at the end and a leading '-'.
        ranges.add(CharSpan.of(spec.charAt(i)));

        i += 1;

      }

    }

  }

  @Override
  public boolean equals(Object obj) {

    if (obj == this) {

      return true;

    }

    if (!(obj instanceof CharClass)) {

      return false;

    }

    CharClass r = (CharClass) obj;

    return this.ranges.equals(r.ranges);

  }

  @Override
  public int hashCode() {

    // Consistent with equals, since both use only the span set.
    return 89 + this.ranges.hashCode();

  }

  @Override
  public String toString() {

    return this.ranges.toString();

  }

}
