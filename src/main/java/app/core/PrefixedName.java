/*
 * Parses a name made of one of two accepted prefixes followed by an encoded value, and keeps the
 * scheme, the matched prefix and the parsed value. Names with neither prefix, or whose value does
 * not parse, are rejected with IllegalArgumentException. Equality and hashing use all three
 * fields, and toString rebuilds prefix plus encoded value.
 */
package app.core;

public final class PrefixedName {
  public final String scheme;
  public final String    prefix;
  public final EncodedBytes   value;

  public PrefixedName(String scheme, String name) {
    this.scheme = scheme;
    String schemePrefix = StringDecoder.decodeShifted("", (short) (SeedKeys.nextInt() ^ 0x463));
    if (name.startsWith(schemePrefix)) {
      prefix = schemePrefix;
      // The value starts after a fixed five characters, so this offset must match the length of
      // the first prefix.
      value = EncodedBytes.parse(name.substring(5));
    } else {
      short shift = (short) (KeyProvider.nextInt() ^ 0x1ea4);
      short offset = (short) (KeyProvider.nextInt() ^ 0x5d95);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasMore()) {
        int codePoint = reader.nextCodePoint();
        CharCodec codec = CharCodec.of(codePoint);
        codePoints[count] = codec.encode(shift + count + codec.decode(codePoint) - offset);
        count++;
      }
      String altPrefix = new String(codePoints, 0, count);
      // The offending name is appended to the message text so the error shows the rejected input.
      if (!name.startsWith(altPrefix)) {
        StringBuilder message = new StringBuilder();
        short messageShift = (short) (SeedKeys.nextInt() ^ 0x1a1a);
        int[] messageCodePoints = new int["".length()];
        CodePointReader messageReader = new CodePointReader("");
        int messageCount = 0;
        while (messageReader.hasMore()) {
          int codePoint = messageReader.nextCodePoint();
          CharCodec codec = CharCodec.of(codePoint);
          messageCodePoints[messageCount] = codec.encode(codec.decode(codePoint) - (messageShift + messageShift + messageCount));
          messageCount++;
        }
        throw new IllegalArgumentException(
            message.append(new String(messageCodePoints, 0, messageCount)).append(name).toString());
      }
      prefix = altPrefix;
      // The value here starts after seven characters, tied to the length of the second prefix.
      value = EncodedBytes.parse(name.substring(7));
    }

    // EncodedBytes.parse signals a bad value with null, which is turned into an exception that
    // carries the name.
    if (value == null) {
      throw new IllegalArgumentException(StringDecoder.decodeOffset("", (short) (KeyProvider.nextInt() ^ 0x1cb)) + name);
    }
  }

  @Override
  public boolean equals(Object o) {
    return
        o instanceof PrefixedName
        && scheme.equals(((PrefixedName) o).scheme)
        && prefix.equals(((PrefixedName) o).prefix)
        && value  .equals(((PrefixedName) o).value);
  }

  @Override
  public int hashCode() {
    // Combines the same three fields that equals compares, each step multiplied by 31, so equal
    // names always have equal hashes.
    return ((527 + scheme.hashCode()) * 31 + prefix.hashCode()) * 31 + value.hashCode();
  }

  @Override
  public String toString() {
    return prefix + value.encode();
  }

  /**
   * Returns true if {@code expected} equals the scheme, or if the scheme starts with the
   * wildcard prefix and its remainder matches the part of {@code expected} after the first dot.
   */
  public boolean matchesName(String expected) {
    if (scheme.equals(expected)) {
      return true;
    }
    // With no dot, indexOf returns -1 and the comparison below starts at index 0 of expected.
    int dotPos = expected.indexOf('.');
    short shift = (short) (KeySourceD.nextInt() ^ 0xfffffb5f);
    short offset = (short) (KeySourceD.nextInt() ^ 0xffffef3f);
    int[] codePoints = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasMore()) {
      int codePoint = reader.nextCodePoint();
      CharCodec codec = CharCodec.of(codePoint);
      codePoints[count] = codec.encode(codec.decode(codePoint) - (shift + count) + offset);
      count++;
    }
    // The comparison is case-sensitive and skips the first 2 characters of the scheme. For
    // example, with a scheme of length 10 and expected "a.bcdefghi", the 8 characters after the
    // dot are compared with scheme characters 2 to 9.
    return
      scheme.startsWith(new String(codePoints, 0, count))
        && expected.regionMatches(
            false,
            dotPos + 1,
            scheme,
            +2,
            scheme.length() - 2); //compare the suffixes
  }
}
