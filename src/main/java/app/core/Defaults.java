/*
 * Holds shared default values. Three of them are fixed literals, and three strings are computed
 * once, when the class is initialised.
 */
package app.core;

public final class Defaults {

  public static final String firstValue;
  public static final String secondValue;
  /**
   * empty, limit and enabled are compile-time constants, so Java inlines them into the classes
   * that use them. Changing one therefore needs those classes recompiled, which is not true of the
   * computed strings.
   */
  public static final String empty = "";
  public static final int limit = 15;
  public static final boolean enabled = false;
  public static final String thirdValue;

  static {
    // Each computed value is built by mapping every code point to an offset, shifting it by a
    // key-derived amount plus its index, and mapping it back. The three values use different keys
    // and shift formulas.
    short firstKey = (short)(KeyOffset.key() ^ 0xffffe00a);
    int[] firstCodes = new int[ "".length() ];
    CharCursor firstCursor = new CharCursor( "" );
    int firstLength = 0;
    while( firstCursor.hasNext() ) {
      int codePoint = firstCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      firstCodes[ firstLength ] = charMapper.fromOffset( charMapper.toOffset( codePoint ) - ( firstKey + firstKey + firstKey + firstLength ) );
      firstLength++;
    }
    firstValue = new String( firstCodes, 0, firstLength );
    short secondKey = (short)(KeyProvider3.key() ^ 0x748d);
    int[] secondCodes = new int[ "".length() ];
    CharCursor secondCursor = new CharCursor( "" );
    int secondLength = 0;
    while( secondCursor.hasNext() ) {
      int codePoint = secondCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      secondCodes[ secondLength ] = charMapper.fromOffset( secondKey + secondKey + secondLength + charMapper.toOffset( codePoint ) );
      secondLength++;
    }
    secondValue = new String( secondCodes, 0, secondLength );
    short thirdKey = (short)(KeyProvider3.key() ^ 0x6e8b);
    int[] thirdCodes = new int[ "".length() ];
    CharCursor thirdCursor = new CharCursor( "" );
    int thirdLength = 0;
    while( thirdCursor.hasNext() ) {
      int codePoint = thirdCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      thirdCodes[ thirdLength ] = charMapper.fromOffset( charMapper.toOffset( codePoint ) - ( thirdKey + thirdLength ) );
      thirdLength++;
    }
    thirdValue = new String( thirdCodes, 0, thirdLength );
  }

}
