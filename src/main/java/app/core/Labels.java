/*
 * Declares six shared AttributeType constants. Each is made by a static factory that turns a
 * computed name into an AttributeType.
 */
package app.core;

public interface Labels {

  /**
   * Interface fields are implicitly public static final and are set in the order listed here when
   * the interface is initialised, each by one call to its factory.
   */
  AttributeType prefixLabel = createPrefixLabel();
  AttributeType nameLabel = createNameLabel();
  AttributeType valueLabel = createValueLabel();
  AttributeType footerLabel = createFooterLabel();
  AttributeType suffixLabel = createSuffixLabel();
  AttributeType headerLabel = createHeaderLabel();

  /**
   * The first four factories take their names from TextCodec helpers with key-derived arguments.
   * The last two build their names inline with a per-code-point shift of key plus index.
   */
  static AttributeType createNameLabel() {
    return new AttributeType( TextCodec.decodeAt( "", (short)(KeyProvider3.key() ^ 0x3e33), (short)(KeyProvider3.key() ^ 0x61d6) ) );
  }

  static AttributeType createPrefixLabel() {
    return new AttributeType( TextCodec.decodePart( "", (short)(KeyProvider3.key() ^ 0x76ac) ) );
  }

  static AttributeType createValueLabel() {
    return new AttributeType( TextCodec.decodeGap( "", (short)(KeyProvider3.key() ^ 0x56ea), (short)(KeyProvider3.key() ^ 0x7ef8) ) );
  }

  static AttributeType createHeaderLabel() {
    return new AttributeType( TextCodec.decodeHead( "", (short)(KeyProvider3.key() ^ 0x1ac7) ) );
  }

  static AttributeType createSuffixLabel() {
    short key = (short)(KeyProvider.key() ^ 0x3e99);
    int[] codes = new int[ "".length() ];
    CharCursor cursor = new CharCursor( "" );
    int length = 0;
    while( cursor.hasNext() ) {
      int codePoint = cursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      codes[ length ] = charMapper.fromOffset( charMapper.toOffset( codePoint ) - ( key + key + length ) );
      length++;
    }
    return new AttributeType( new String( codes, 0, length ) );
  }

  static AttributeType createFooterLabel() {
    short key = (short)(KeyOffset.key() ^ 0xffffc87c);
    int[] codes = new int[ "".length() ];
    CharCursor cursor = new CharCursor( "" );
    int length = 0;
    while( cursor.hasNext() ) {
      int codePoint = cursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      codes[ length ] = charMapper.fromOffset( charMapper.toOffset( codePoint ) - ( key + length ) );
      length++;
    }
    return new AttributeType( new String( codes, 0, length ) );
  }

}
