/*
 * Loads a result from a line reader in two phases: the subclass reads the start through
 * createResult, then the remaining lines are folded and converted into records. Physical lines
 * that start with a space or tab are joined onto the record before them. The line buffer, the
 * state flag and the partly built result are kept between calls, so a load whose parsing phase
 * throws resumes at parsing on the next call. The static parse helpers run the same line handling
 * without any loader state.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLoader<T extends Result> implements Loader<T> {

  /**
   * load moves from STATE_NEW to STATE_LOADING after createResult succeeds, and back to STATE_NEW
   * only after records are attached and returned.
   */
  private static final int STATE_NEW = 0;
  private static final int STATE_LOADING = 1;

  private final LineReader reader;
  private final Settings settings;
  public final RecordParser converter;
  /**
   * Working buffer handed to parseRecords by load. It is cleared only after a successful load, so
   * lines read by a failed attempt stay in it and are converted again on the retry.
   */
  private final List<CharSequenceLike> pending;
  private int state;
  private T result;

  @Deprecated
  public AbstractLoader( LineReader reader, RecordParser converter, Resolver configuration ) {
    short readerKey = (short)(KeyBase.key() ^ 0xffffd062);
    int[] readerCodes = new int[ "".length() ];
    CharCursor readerCursor = new CharCursor( "" );
    int readerLength = 0;
    while( readerCursor.hasNext() ) {
      int codePoint = readerCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      readerCodes[ readerLength ] = charMapper.fromOffset( readerKey + readerKey + readerKey + readerLength + charMapper.toOffset( codePoint ) );
      readerLength++;
    }
    // Each argument is passed to Checks.check together with a message string that the loop above
    // builds code point by code point, using a key shift plus the character's index.
    Checks.check( reader, new String( readerCodes, 0, readerLength ) );
    short configurationKey = (short)(KeyOffset.key() ^ 0xffffdac0);
    int[] configurationCodes = new int[ "".length() ];
    CharCursor configurationCursor = new CharCursor( "" );
    int configurationLength = 0;
    while( configurationCursor.hasNext() ) {
      int codePoint = configurationCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      configurationCodes[ configurationLength ] = charMapper.fromOffset( charMapper.toOffset( codePoint ) - ( configurationKey + configurationKey + configurationLength ) );
      configurationLength++;
    }
    Checks.check( configuration, new String( configurationCodes, 0, configurationLength ) );
    this.reader = reader;
    // This constructor takes its limits from a Settings built from the resolver, while the other
    // constructor takes a Settings object directly.
    settings = SettingsFactory.create( configuration );
    // A null converter is replaced by ParserDefaults.DEFAULT here and in the other constructor, so
    // parseRecords is never handed a null converter from load.
    this.converter = converter == null ? ParserDefaults.DEFAULT : converter;
    pending = new ArrayList<>();
    state = STATE_NEW;
  }

  public AbstractLoader( LineReader reader, RecordParser converter, Settings settings ) {
    short readerKey = (short)(KeyProvider.key() ^ 0x1fd5);
    short readerOffset = (short)(KeyProvider.key() ^ 0x2a8d);
    int[] readerCodes = new int[ "".length() ];
    CharCursor readerCursor = new CharCursor( "" );
    int readerLength = 0;
    while( readerCursor.hasNext() ) {
      int codePoint = readerCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      readerCodes[ readerLength ] = charMapper.fromOffset( readerKey + readerLength + charMapper.toOffset( codePoint ) - readerOffset );
      readerLength++;
    }
    // Unlike the deprecated constructor, this one stores whatever Checks.check returns for the
    // reader.
    this.reader = Checks.check( reader, new String( readerCodes, 0, readerLength ) );
    this.converter = converter == null ? ParserDefaults.DEFAULT : converter;
    // A null settings argument falls back to Settings.DEFAULT, so maxRecords and maxLength can
    // always be read in load.
    this.settings = settings == null ? Settings.DEFAULT : settings;
    pending = new ArrayList<>();
    state = STATE_NEW;
  }

  /**
   * Reads lines until the reader returns -1 or yields an empty line, folds continuation lines,
   * then converts every buffered line with the converter. Items already in the buffer are
   * converted too, because the result array is sized from buffer.size(). A maxCount or
   * maxLineLength of zero or less turns that limit off.
   */
  public static Record[] parseRecords( LineReader reader,
                                       int maxCount,
                                       int maxLineLength,
                                       RecordParser converter,
                                       List<CharSequenceLike> buffer ) throws ParseException, IOException
  {
    Checks.check( reader,
                  TextCodec.decodeAt( "", (short)(KeyOffset.key() ^ 0xffffdeca), (short)(KeyOffset.key() ^ 0xffff914d) ) );
    short converterKey = (short)(KeyBase.key() ^ 0xffffd3cd);
    short converterOffset = (short)(KeyBase.key() ^ 0xffffaec4);
    int[] converterCodes = new int[ "".length() ];
    CharCursor converterCursor = new CharCursor( "" );
    int converterLength = 0;
    while( converterCursor.hasNext() ) {
      int codePoint = converterCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      converterCodes[ converterLength ] = charMapper.fromOffset( converterKey + converterLength + charMapper.toOffset( codePoint ) + converterOffset );
      converterLength++;
    }
    Checks.check( converter,
                  new String( converterCodes, 0, converterLength ) );
    short bufferKey = (short)(KeyProvider.key() ^ 0x695b);
    int[] bufferCodes = new int[ "".length() ];
    CharCursor bufferCursor = new CharCursor( "" );
    int bufferLength = 0;
    while( bufferCursor.hasNext() ) {
      int codePoint = bufferCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      bufferCodes[ bufferLength ] = charMapper.fromOffset( bufferKey + bufferLength + charMapper.toOffset( codePoint ) );
      bufferLength++;
    }
    Checks.check( buffer,
                  new String( bufferCodes, 0, bufferLength ) );
    CharSequenceLike item = null;
    CharSequenceLike previous = null;
    while( true ) {
      // The item is reused after its text was appended to an earlier record, and is replaced with
      // a new one after it was stored in the buffer, because the buffer keeps a reference to it.
      if( item == null ) {
        item = new CharSequenceLike( 64 );
      } else {
        item.clear();
      }
      int flag = reader.readLine( item );
      if( flag == -1 || item.length() < 1 ) {
        break;
      }
      // A line that starts with whitespace but has no earlier record is stored as a record of its
      // own rather than folded.
      boolean continuation = ( item.charAt( 0 ) == ' ' || item.charAt( 0 ) == '\t' ) && previous != null;
      if( continuation ) {
        int start;
        for( start = 0; start < item.length(); start++ ) {
          char ch = item.charAt( start );
          if( ch != ' ' && ch != '\t' ) {
            break;
          }
        }
        // The joined length counts one separating space plus the line minus its leading
        // whitespace. For example, an earlier record of 70 chars and the line "   abc" (6 chars,
        // start 3) give 1 + 70 + 6 - 3 = 74, which throws when the limit is 72.
        if( maxLineLength > 0 && 1 + previous.length() + item.length() - start > maxLineLength ) {
          throw new FormatException( TextCodec.decodeMid( "", (short)(KeyOffset.key() ^ 0xfffff26c), (short)(KeyOffset.key() ^ 0xffffea6c) ) );
        }
        previous.appendChar( ' ' );
        previous.appendRange( item, start, item.length() - start );
      } else {
        buffer.add( item );
        previous = item;
        item = null;
      }
      // The limit is tested after every line, including folded ones, but only added records raise
      // buffer.size().
      if( maxCount > 0 && buffer.size() >= maxCount ) {
        throw new FormatException( TextCodec.decodeTail( "", (short)(KeyBase.key() ^ 0xffff9db0) ) );
      }
    }
    Record[] result = new Record[ buffer.size() ];
    int index;
    for( index = 0; index < buffer.size(); index++ ) {
      item = buffer.get( index );
      try {
        result[ index ] = converter.convert( item );
      } catch( ResultException exception ) {
        // Only the message is carried over. The original ResultException is not attached as a
        // cause.
        throw new FilterException( exception.getMessage() );
      }
    }
    return result;
  }

  /**
   * Convenience form that parses into a new list and uses ParserDefaults.DEFAULT when converter is
   * null.
   */
  public static Record[] parse( LineReader reader, int maxCount, int maxLineLength, RecordParser converter )
    throws ParseException, IOException
  {
    List<CharSequenceLike> items = new ArrayList<>();
    return parseRecords( reader, maxCount, maxLineLength,
                         converter == null ? ParserDefaults.DEFAULT : converter,
                         items );
  }

  @Override
  public T load() throws IOException, ParseException {
    switch( state ) {
      case STATE_NEW:
        try {
          // createResult may read leading lines from the same reader, so the record parsing below
          // starts wherever it stopped.
          result = createResult( reader );
        } catch( ResultException exception ) {
          throw new FilterException( exception.getMessage(), exception );
        }
        state = STATE_LOADING;
        // fall through
      case STATE_LOADING:
        Record[] records = parseRecords( reader,
                                         settings.maxRecords(),
                                         settings.maxLength(),
                                         converter,
                                         pending );
        result.setRecords( records );
        T last = result;
        // The field is dropped and the buffer cleared before returning, so the next load starts a
        // new result and does not reconvert these lines.
        result = null;
        pending.clear();
        state = STATE_NEW;
        return last;
      // Reached only if state holds a value other than the two constants.
      default:
        throw new IllegalStateException( TextCodec.decodeHead( "", (short)(KeyOffset.key() ^ 0xffffe235) ) );
    }
  }

  public abstract T createResult( LineReader reader ) throws IOException, ParseException, ResultException;

}
