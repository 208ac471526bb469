/*
 * Resolves six shared Charset constants once, when the class is initialised, and offers two
 * helpers that fall back to the JVM default charset when given null.
 */
package app.core;

import java.nio.charset.Charset;

public class Charsets {

  public static final Charset firstCharset;
  public static final Charset secondCharset;
  public static final Charset thirdCharset;
  public static final Charset fourthCharset;
  public static final Charset fifthCharset;
  public static final Charset sixthCharset;

  static {
    // The first four names are built in place. Each code point is mapped to an offset by
    // CharMapper, shifted by a key taken from a key provider plus its index, and mapped back.
    // Charset.forName throws if a name is illegal or unsupported, and such an error here fails the
    // initialisation of the whole class.
    short firstKey = (short)(KeyProvider3.key() ^ 0x3f37);
    int[] firstCodes = new int[ "".length() ];
    CharCursor firstCursor = new CharCursor( "" );
    int firstLength = 0;
    while( firstCursor.hasNext() ) {
      int codePoint = firstCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      firstCodes[ firstLength ] = charMapper.fromOffset( charMapper.toOffset( codePoint ) - ( firstKey + firstKey + firstKey + firstLength ) );
      firstLength++;
    }
    firstCharset = Charset.forName( new String( firstCodes, 0, firstLength ) );
    short secondKey = (short)(KeyOffset.key() ^ 0xffff8bf3);
    int[] secondCodes = new int[ "".length() ];
    CharCursor secondCursor = new CharCursor( "" );
    int secondLength = 0;
    while( secondCursor.hasNext() ) {
      int codePoint = secondCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      secondCodes[ secondLength ] = charMapper.fromOffset( secondKey + secondKey + secondLength + charMapper.toOffset( codePoint ) );
      secondLength++;
    }
    secondCharset = Charset.forName( new String( secondCodes, 0, secondLength ) );
    short thirdKey = (short)(KeyProvider3.key() ^ 0x2adc);
    int[] thirdCodes = new int[ "".length() ];
    CharCursor thirdCursor = new CharCursor( "" );
    int thirdLength = 0;
    while( thirdCursor.hasNext() ) {
      int codePoint = thirdCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      thirdCodes[ thirdLength ] = charMapper.fromOffset( charMapper.toOffset( codePoint ) - ( thirdKey + thirdLength ) );
      thirdLength++;
    }
    thirdCharset = Charset.forName( new String( thirdCodes, 0, thirdLength ) );
    short fourthKey = (short)(KeyBase.key() ^ 0xffff8aea);
    short fourthOffset = (short)(KeyBase.key() ^ 0xffff8023);
    int[] fourthCodes = new int[ "".length() ];
    CharCursor fourthCursor = new CharCursor( "" );
    int fourthLength = 0;
    while( fourthCursor.hasNext() ) {
      int codePoint = fourthCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      fourthCodes[ fourthLength ] = charMapper.fromOffset( fourthKey + fourthLength + charMapper.toOffset( codePoint ) - fourthOffset );
      fourthLength++;
    }
    fourthCharset = Charset.forName( new String( fourthCodes, 0, fourthLength ) );
    // The last two names come from TextCodec helpers with key-derived arguments rather than from
    // an inline loop.
    fifthCharset = Charset.forName( TextCodec.decodePart( "", (short)(KeyOffset.key() ^ 0xffffc792) ) );
    sixthCharset = Charset.forName( TextCodec.decodeMore( "", (short)(KeyProvider.key() ^ 0x6cbb) ) );
  }

  /**
   * Returns the charset unchanged unless it is null, in which case it uses the JVM default
   * charset.
   */
  public static Charset orDefault( Charset charset ) {
    return charset == null ? Charset.defaultCharset() : charset;
  }

  /**
   * Only null falls back to the default. A non-null name that is unknown still makes
   * Charset.forName throw UnsupportedCharsetException, and an illegal one throws
   * IllegalCharsetNameException.
   */
  public static Charset forNameOrDefault( String charsetName ) {
    return charsetName == null ? Charset.defaultCharset() : Charset.forName( charsetName );
  }

}
