/*
 * An IOException that carries a numeric code, text fields for detail, message and value, and a
 * nested MessageBlock, and can write itself to and read itself from a tag-based field stream.
 * writeFields emits a root element holding detail, message and block children. readFields expects
 * that root element, fills fields from whichever children appear, and leaves the reader past the
 * root's end tag. Element names are built at runtime from key-provider values rather than held as
 * constants, so the names each method derives must match for written output to read back.
 */
package app.core;

import java.io.IOException;

public class MessageException
extends IOException
{
  private static final long serialVersionUID = 1011001L;

  /**
   * Defaults to 110 under the no-argument constructor and is otherwise set by the caller;
   * writeFields does not write it.
   */
  public int code;
  public String value;
  public String detail;
  public String message;
  public MessageBlock block;

  public MessageException()
  {
    code = 110;
  }

  public MessageException( int c )
  {
    code = c;
  }

  /**
   * Writes the root start tag, then the detail, message and block children in that order, then the
   * root end tag.
   */
  public void writeFields( FieldWriter writer )
  throws IOException
  {
    // The root name and namespace each come from a loop that shifts every code point by a key plus
    // its index.
    short rootKey = (short)(KeyProvider.nextInt()^0x4c3d);
    short rootShift = (short)(KeyProvider.nextInt()^0x6142);
    int[] rootChars = new int["".length()];
    CodePointCursor rootCursor = new CodePointCursor("");
    int rootLen = 0;
    while( rootCursor.hasNext() )
    {
      int cp = rootCursor.next();
      CharShifter shifter = CharShifter.of( cp );
      rootChars[rootLen] = shifter.fromCode( shifter.toCode( cp ) - (rootKey + rootLen) - rootShift );
      rootLen++;
    }
    String rootName = new String( rootChars, 0, rootLen );

    short nsKey = (short)(SeedKeys.nextInt()^0x280a);
    int[] nsChars = new int["".length()];
    CodePointCursor nsCursor = new CodePointCursor("");
    int nsLen = 0;
    while( nsCursor.hasNext() )
    {
      int cp = nsCursor.next();
      CharShifter shifter = CharShifter.of( cp );
      nsChars[nsLen] = shifter.fromCode( shifter.toCode( cp ) - (nsKey + nsKey + nsKey + nsLen) );
      nsLen++;
    }
    String rootNamespace = new String( nsChars, 0, nsLen );

    writer.startTag( rootNamespace, rootName );

    String detailTag = StringDecoder.decodeKey("", (short)(KeySourceD.nextValue()^0xffffb0d2));
    writer.startTag( null, detailTag );
    // A null detail is written through string concatenation, so it appears as the text null and
    // does not throw.
    writer.writeText( detail+"" );
    writer.endTag( null, detailTag );

    short messageKey = (short)(KeySourceD.nextValue()^0xfffff8d4);
    int[] messageChars = new int["".length()];
    CodePointCursor messageCursor = new CodePointCursor("");
    int messageLen = 0;
    while( messageCursor.hasNext() )
    {
      int cp = messageCursor.next();
      CharShifter shifter = CharShifter.of( cp );
      messageChars[messageLen] = shifter.fromCode( shifter.toCode( cp ) - (messageKey + messageLen) );
      messageLen++;
    }
    String messageTag = new String( messageChars, 0, messageLen );

    writer.startTag( null, messageTag );
    writer.writeText( message+"" );
    writer.endTag( null, messageTag );

    short blockKey = (short)(KeySourceD.nextValue()^0xffffd0c2);
    short blockShift = (short)(KeySourceD.nextValue()^0xffffe047);
    int[] blockChars = new int["".length()];
    CodePointCursor blockCursor = new CodePointCursor("");
    int blockLen = 0;
    while( blockCursor.hasNext() )
    {
      int cp = blockCursor.next();
      CharShifter shifter = CharShifter.of( cp );
      blockChars[blockLen] = shifter.fromCode( blockKey + blockLen + shifter.toCode( cp ) - blockShift );
      blockLen++;
    }
    String blockTag = new String( blockChars, 0, blockLen );

    // The block element is always written and stays empty when block is null.
    writer.startTag( null, blockTag );
    if( block != null )
    {
      block.writeTo( writer );
    }
    writer.endTag( null, blockTag );

    writer.endTag( rootNamespace, rootName );
  }

  /**
   * Reads one root element; children may come in any order, and missing ones leave their fields
   * unchanged.
   */
  public void readFields( FieldReader reader )
  throws IOException, ParseFailure
  {
    short rootKey = (short)(SeedKeys.nextInt()^0x4654);
    int[] rootChars = new int["".length()];
    CodePointCursor rootCursor = new CodePointCursor("");
    int rootLen = 0;
    while( rootCursor.hasNext() )
    {
      int cp = rootCursor.next();
      CharShifter shifter = CharShifter.of( cp );
      rootChars[rootLen] = shifter.fromCode( rootKey + rootLen + shifter.toCode( cp ) );
      rootLen++;
    }
    String rootName = new String( rootChars, 0, rootLen );
    String rootNamespace = StringDecoder.decodeText("", (short)(KeyProvider.nextInt()^0x4bc0), (short)(KeyProvider.nextInt()^0x69b));

    // 2 = start tag, 3 = end tag
    reader.require( 2, rootNamespace, rootName );

    // The loop continues while each next event is a start tag; any other event ends it, and the
    // root end tag is then required.
    while( reader.next() == 2 )
    {
      String name = reader.getName();

      if( name.equals(StringDecoder.decodeName("", (short)(KeyProviderD.nextLong()^0xffffaf75))) )
      {
        // A fresh MessageBlock replaces any earlier one and parses its own element.
        block = new MessageBlock();
        block.readFrom( reader );

        // If the block reader has left the cursor on the root end tag, reading stops here;
        // otherwise continue skips the end-tag check below.
        if( reader.getNamespace().equals( rootNamespace ) && reader.getName().equals( rootName ) )
        {
          break;
        }

        continue;
      }

      if( name.equals(StringDecoder.decodeKey("", (short)(KeyProviderD.nextLong()^0xffffc929))) )
      {
        detail = reader.nextText();
      }
      else if( name.equals(StringDecoder.decodeValue("", (short)(SeedKeys.nextInt()^0x5fca))) )
      {
        message = reader.nextText();
      }
      else
      {
        // Any other child must match one more runtime-built name, which fills value; an unknown
        // name throws a RuntimeException whose message ends with that name.
        short valueKey = (short)(KeyProvider.nextInt()^0x569f);
        short valueShift = (short)(KeyProvider.nextInt()^0x1676);
        int[] valueChars = new int["".length()];
        CodePointCursor valueCursor = new CodePointCursor("");
        int valueLen = 0;
        while( valueCursor.hasNext() )
        {
          int cp = valueCursor.next();
          CharShifter shifter = CharShifter.of( cp );
          valueChars[valueLen] = shifter.fromCode( valueKey + valueLen + shifter.toCode( cp ) - valueShift );
          valueLen++;
        }

        if( !name.equals( new String( valueChars, 0, valueLen ) ) )
        {
          short errorKey = (short)(KeyProvider.nextInt()^0x7ae8);
          int[] errorChars = new int["".length()];
          CodePointCursor errorCursor = new CodePointCursor("");
          int errorLen = 0;
          while( errorCursor.hasNext() )
          {
            int cp = errorCursor.next();
            CharShifter shifter = CharShifter.of( cp );
            errorChars[errorLen] = shifter.fromCode( errorKey + errorKey + errorKey + errorLen + shifter.toCode( cp ) );
            errorLen++;
          }
          throw new RuntimeException( new StringBuilder().append( new String( errorChars, 0, errorLen ) ).append(name).toString() );
        }

        value = reader.nextText();
      }

      // Each text child must be closed by an end tag of the same name.
      reader.require( 3, null, name );
    }

    reader.require( 3, rootNamespace, rootName );
    // Advances past the root end tag, so the caller sees the event that follows.
    reader.next();
  }

  /**
   * Returns the message field, not a message held by the superclass, so it is null until set or
   * read.
   */
  @Override
  public String getMessage()
  {
    return message;
  }

  /**
   * Joins labels with detail, message, value and block; StringBuilder prints any null field as
   * null.
   */
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();

    short detailKey = (short)(KeyProviderD.nextLong()^0xffffa7c1);
    int[] detailChars = new int["".length()];
    CodePointCursor detailCursor = new CodePointCursor("");
    int detailLen = 0;
    while( detailCursor.hasNext() )
    {
      int cp = detailCursor.next();
      CharShifter shifter = CharShifter.of( cp );
      detailChars[detailLen] = shifter.fromCode( shifter.toCode( cp ) - (detailKey + detailKey + detailLen) );
      detailLen++;
    }
    builder.append( new String( detailChars, 0, detailLen ) ).append( detail );

    short messageKey = (short)(SeedKeys.nextInt()^0x476);
    short messageShift = (short)(SeedKeys.nextInt()^0x26e6);
    int[] messageChars = new int["".length()];
    CodePointCursor messageCursor = new CodePointCursor("");
    int messageLen = 0;
    while( messageCursor.hasNext() )
    {
      int cp = messageCursor.next();
      CharShifter shifter = CharShifter.of( cp );
      messageChars[messageLen] = shifter.fromCode( shifter.toCode( cp ) - (messageKey + messageLen) + messageShift );
      messageLen++;
    }
    builder
      .append( new String( messageChars, 0, messageLen ) )
      .append( message )
      .append( StringDecoder.decodeLabel("", (short)(KeySourceD.nextValue()^0xffff89e9), (short)(KeySourceD.nextValue()^0xffff90de)) )
      .append( value );

    short blockKey = (short)(KeySourceD.nextValue()^0xffffc3e1);
    int[] blockChars = new int["".length()];
    CodePointCursor blockCursor = new CodePointCursor("");
    int blockLen = 0;
    while( blockCursor.hasNext() )
    {
      int cp = blockCursor.next();
      CharShifter shifter = CharShifter.of( cp );
      blockChars[blockLen] = shifter.fromCode( blockKey + blockLen + shifter.toCode( cp ) );
      blockLen++;
    }

    return
      builder
        .append( new String( blockChars, 0, blockLen ) )
        .append( block )
        .toString();
  }
}
