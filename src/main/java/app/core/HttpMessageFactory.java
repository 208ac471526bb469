/*
 * Maps a name to one of two Context4 kinds, comparing names without regard to case. Names in the
 * message lists yield an HttpMessage, and names in the request lists yield an HttpRequest. The
 * four lookup arrays are built once during static initialization from literals passed through
 * StringDecoder and CharShifter loops, with keys drawn from the key providers. parse reads the
 * name from a Buffer2, while create takes it directly. Both check the lists in the same order and
 * throw UnsupportedNameException, carrying the name, when nothing matches.
 */
package app.core;

public class HttpMessageFactory
  implements MessageFactory
{
  /**
   * The class has no instance fields, so this single shared instance can serve every caller.
   */
  public static final HttpMessageFactory INSTANCE = new HttpMessageFactory();
  private static final String[] MESSAGE_NAMES_A = { StringDecoder.unmask("", (short)(SeedKeys.nextInt() ^ 0x5749), (short)(SeedKeys.nextInt() ^ 0x5161)) };
  private static final String[] REQUEST_NAMES_A = { StringDecoder.Text("", (short)(KeySourceD.nextInt() ^ 0xffffab9f)), StringDecoder.unwrap("", (short)(KeySourceD.nextInt() ^ 0xffffeb5a)) };
  private static final String[] MESSAGE_NAMES_B;
  private static final String[] REQUEST_NAMES_B;

  static {
    // Each of the five message names comes from its own loop. The loops differ only in how the key
    // and the position combine with the CharShifter index.
    short firstKey = (short)(KeySourceD.nextInt() ^ 0xffffa4e9);
    int[] firstCodes = new int["".length()];
    CharCursor firstCursor = new CharCursor("");
    int firstLength = 0;
    while (firstCursor.hasNext()) {
      int codePoint = firstCursor.next();
      CharShifter shifter = CharShifter.of(codePoint);
      // Here the index is lowered by the key plus the position, so with key k the code point at
      // position 2 moves down by k + 2.
      firstCodes[firstLength] = shifter.fromIndex(shifter.toIndex(codePoint) - (firstKey + firstLength));
      firstLength++;
    }
    String first = new String(firstCodes, 0, firstLength);
    String second = StringDecoder.unscramble("", (short)(KeySourceD.nextInt() ^ 0xffffd4e4), (short)(KeySourceD.nextInt() ^ 0xffffab33));
    short thirdKey = (short)(SeedKeys.nextInt() ^ 0x75f0);
    int[] thirdCodes = new int["".length()];
    CharCursor thirdCursor = new CharCursor("");
    int thirdLength = 0;
    while (thirdCursor.hasNext()) {
      int codePoint = thirdCursor.next();
      CharShifter shifter = CharShifter.of(codePoint);
      // This variant adds three times the key plus the position, instead of subtracting.
      thirdCodes[thirdLength] = shifter.fromIndex(thirdKey + thirdKey + thirdKey + thirdLength + shifter.toIndex(codePoint));
      thirdLength++;
    }
    String third = new String(thirdCodes, 0, thirdLength);
    short fourthKey = (short)(KeyProvider.nextInt() ^ 0x1ba6);
    int[] fourthCodes = new int["".length()];
    CharCursor fourthCursor = new CharCursor("");
    int fourthLength = 0;
    while (fourthCursor.hasNext()) {
      int codePoint = fourthCursor.next();
      CharShifter shifter = CharShifter.of(codePoint);
      fourthCodes[fourthLength] = shifter.fromIndex(shifter.toIndex(codePoint) - (fourthKey + fourthKey + fourthLength));
      fourthLength++;
    }
    String fourth = new String(fourthCodes, 0, fourthLength);
    short fifthShift = (short)(KeyProviderD.nextInt() ^ 0xffffce63);
    short fifthOffset = (short)(KeyProviderD.nextInt() ^ 0xffffa036);
    int[] fifthCodes = new int["".length()];
    CharCursor fifthCursor = new CharCursor("");
    int fifthLength = 0;
    while (fifthCursor.hasNext()) {
      int codePoint = fifthCursor.next();
      CharShifter shifter = CharShifter.of(codePoint);
      fifthCodes[fifthLength] = shifter.fromIndex(shifter.toIndex(codePoint) - (fifthShift + fifthLength) + fifthOffset);
      fifthLength++;
    }
    // Array order affects only scan length, because contains stops at the first match.
    MESSAGE_NAMES_B = new String[] { first, second, third, fourth, new String(fifthCodes, 0, fifthLength) };
    short requestShift = (short)(KeySourceD.nextInt() ^ 0xffff983f);
    short requestOffset = (short)(KeySourceD.nextInt() ^ 0xffffc7ad);
    int[] requestCodes = new int["".length()];
    CharCursor requestCursor = new CharCursor("");
    int requestLength = 0;
    while (requestCursor.hasNext()) {
      int codePoint = requestCursor.next();
      CharShifter shifter = CharShifter.of(codePoint);
      // The request name adds the shift, the position and the offset to each index.
      requestCodes[requestLength] = shifter.fromIndex(requestShift + requestLength + shifter.toIndex(codePoint) + requestOffset);
      requestLength++;
    }
    REQUEST_NAMES_B = new String[] { new String(requestCodes, 0, requestLength) };
  }

  /**
   * Scans linearly and returns true at the first entry equal to needle ignoring case. A null
   * needle yields false, since equalsIgnoreCase returns false for null, and an empty array also
   * yields false.
   */
  private static boolean contains(String[] haystack, String needle)
  {
    String[] values = haystack;
    int i = haystack.length;
    for (int j = 0; j < i; ++j) {
      String value = values[j];
      if (value.equalsIgnoreCase(needle)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public Context4 parse(Buffer2 buffer)
    throws UnsupportedNameException
  {
    // Builds the message text handed to Checks.requireNonNull, using the same shift scheme as the
    // name lists.
    short shift = (short)(KeySourceD.nextInt() ^ 0xffffdae6);
    short offset = (short)(KeySourceD.nextInt() ^ 0xffff9d6f);
    int[] codes = new int["".length()];
    CharCursor cursor = new CharCursor("");
    int i = 0;
    while (cursor.hasNext()) {
      int codePoint = cursor.next();
      CharShifter shifter = CharShifter.of(codePoint);
      codes[i] = shifter.fromIndex(shifter.toIndex(codePoint) - (shift + i) - offset);
      i++;
    }
    // buffer is checked before getName is called on it.
    Checks.requireNonNull(buffer, new String(codes, 0, i));
    String str = buffer.getName();
    // Lists are tried in a fixed order: message A, request A, message B, then request B. A name
    // held by more than one list gets the type of the first list that contains it.
    if (contains(MESSAGE_NAMES_A, str))
      return new HttpMessage(buffer);
    if (contains(REQUEST_NAMES_A, str)) {
      return new HttpRequest(buffer);
    }

    if (contains(MESSAGE_NAMES_B, str))
      return new HttpMessage(buffer);
    if (contains(REQUEST_NAMES_B, str)) {
      return new HttpRequest(buffer);
    }
    // No list matched, so the exception text is the unmatched name followed by a suffix built from
    // a literal.
    short suffixKey = (short)(KeyProviderD.nextInt() ^ 0xffffb70b);
    int[] suffixCodes = new int["".length()];
    CharCursor suffixCursor = new CharCursor("");
    int suffixLength = 0;
    while (suffixCursor.hasNext()) {
      int codePoint = suffixCursor.next();
      CharShifter shifter = CharShifter.of(codePoint);
      suffixCodes[suffixLength] = shifter.fromIndex(shifter.toIndex(codePoint) - (suffixKey + suffixKey + suffixKey + suffixLength));
      suffixLength++;
    }
    throw new UnsupportedNameException(str + new String(suffixCodes, 0, suffixLength));
  }

  @Override
  public Context4 create(String name, String text)
    throws UnsupportedNameException
  {
    // Follows the same lookup order as parse, but builds the object from name and text instead of
    // a buffer. A null name matches no list and reaches the exception, where string concatenation
    // renders it as "null".
    if (contains(MESSAGE_NAMES_A, name))
      return new HttpMessage(name, text);
    if (contains(REQUEST_NAMES_A, name)) {
      return new HttpRequest(name, text);
    }

    if (contains(MESSAGE_NAMES_B, name))
      return new HttpMessage(name, text);
    if (contains(REQUEST_NAMES_B, name)) {
      return new HttpRequest(name, text);
    }
    // This suffix combines the key differently from parse: it adds the key and the position.
    short suffixKey = (short)(KeySourceD.nextInt() ^ 0xffffd379);
    int[] suffixCodes = new int["".length()];
    CharCursor suffixCursor = new CharCursor("");
    int suffixLength = 0;
    while (suffixCursor.hasNext()) {
      int codePoint = suffixCursor.next();
      CharShifter shifter = CharShifter.of(codePoint);
      suffixCodes[suffixLength] = shifter.fromIndex(suffixKey + suffixLength + shifter.toIndex(codePoint));
      suffixLength++;
    }
    throw new UnsupportedNameException(name + new String(suffixCodes, 0, suffixLength));
  }
}
