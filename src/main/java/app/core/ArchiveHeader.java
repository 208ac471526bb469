/*
 * Holds the metadata of one archive header as a protocol-buffer style message with thirteen
 * fields: strings, 64-bit times and size, 32-bit flags and a repeated nested ArchiveEntry list.
 * parseFrom passes a fresh instance and the bytes to ProtoMessageBase.mergeFrom. writeTo emits the
 * fields, and computeSerializedSize predicts how many bytes writeTo will produce. Fields equal to
 * their defaults are neither sized nor written, so a null string and an empty string look the same
 * on the wire, and an absent field keeps its constructor default.
 */
package app.core;

import java.io.IOException;

public final class ArchiveHeader extends ExtendableMessage<ArchiveHeader>
{
  /**
   * Wire field numbers are name 1, contentType 2, modifiedTime 3, path 4, size 5, createdTime 6,
   * md5 7, sha1 8, sha256 9, mimeType 10, description 11, flags 12 and entries 13; the declaration
   * order here does not follow them.
   */
  public ArchiveEntry[] entries;
  public int flags;
  public String name;
  public String contentType;
  public String description;
  public String mimeType;
  public String md5;
  public String path;
  public String sha1;
  public String sha256;
  public long createdTime;
  public long modifiedTime;
  public long size;

  /**
   * Starts every field at the value the serializer treats as absent, with entries as an empty
   * array rather than null, and resets the base-class state alongside.
   */
  public ArchiveHeader()
  {
    this.name = "";
    this.contentType = "";
    this.modifiedTime = 0;
    this.path = "";
    this.size = 0;
    this.createdTime = 0;
    this.md5 = "";
    this.sha1 = "";
    this.sha256 = "";
    this.mimeType = "";
    this.description = "";
    this.flags = 0;
    this.entries = ArchiveEntry.emptyArray();
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  public static ArchiveHeader parseFrom(byte[] data)
    throws InvalidProtocolException
  {
    return ProtoMessageBase.mergeFrom(new ArchiveHeader(), data);
  }

  /**
   * Adds each non-default field's tagged size to the size super.computeSerializedSize supplies.
   * The skip conditions mirror writeTo exactly and must stay in step with it, because the result
   * is meant to equal the number of bytes writeTo emits.
   */
  @Override
  public final int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if ((this.name != null) && (!this.name.equals("")))
      i += ProtoWriter.computeStringSize(1, this.name);
    if ((this.contentType != null) && (!this.contentType.equals("")))
      i += ProtoWriter.computeStringSize(2, this.contentType);
    if (this.modifiedTime != 0)
      i += ProtoWriter.computeInt64Size(3, this.modifiedTime);
    if ((this.path != null) && (!this.path.equals("")))
      i += ProtoWriter.computeStringSize(4, this.path);
    if (this.size != 0)
      i += ProtoWriter.computeInt64Size(5, this.size);
    if (this.createdTime != 0)
      i += ProtoWriter.computeInt64Size(6, this.createdTime);
    if ((this.md5 != null) && (!this.md5.equals("")))
      i += ProtoWriter.computeStringSize(7, this.md5);
    if ((this.sha1 != null) && (!this.sha1.equals("")))
      i += ProtoWriter.computeStringSize(8, this.sha1);
    if ((this.sha256 != null) && (!this.sha256.equals("")))
      i += ProtoWriter.computeStringSize(9, this.sha256);
    if ((this.mimeType != null) && (!this.mimeType.equals("")))
      i += ProtoWriter.computeStringSize(10, this.mimeType);
    if ((this.description != null) && (!this.description.equals("")))
      i += ProtoWriter.computeStringSize(11, this.description);
    if (this.flags != 0)
      i += ProtoWriter.computeInt32Size(12, this.flags);
    // Null slots in entries are skipped here and in writeTo alike, so gaps in the array add
    // nothing to the size or the output.
    if ((this.entries != null) && (this.entries.length > 0))
    {
      int k = 0;
      while (k < this.entries.length)
      {
        if (this.entries[k] != null)
          i += ProtoWriter.computeMessageSize(13, this.entries[k]);
        ++k;
      }
    }
    return i;
  }

  /**
   * Reads tags until the input ends or the base class refuses one. Each case value is the field
   * number shifted left three bits plus the wire type. For example, 106 is field 13 (13 × 8 = 104)
   * plus 2 for a length-delimited message, and 24 is field 3 plus 0 for a varint. If a scalar or
   * string field appears twice, the later value replaces the earlier one.
   */
  @Override
  public final ProtoMessageBase readFrom(ProtoReader reader)
    throws IOException
  {
    while (true)
    {
      int tag = reader.readTag();
      switch (tag)
      {
      // Tag 0 is what readTag yields at end of input, so parsing stops with whatever has been
      // read.
      case 0:
        return this;
      case 10:
        this.name = reader.readString();
        break;
      case 18:
        this.contentType = reader.readString();
        break;
      case 24:
        this.modifiedTime = reader.readInt64();
        break;
      case 34:
        this.path = reader.readString();
        break;
      case 40:
        this.size = reader.readInt64();
        break;
      case 48:
        this.createdTime = reader.readInt64();
        break;
      case 58:
        this.md5 = reader.readString();
        break;
      case 66:
        this.sha1 = reader.readString();
        break;
      case 74:
        this.sha256 = reader.readString();
        break;
      case 82:
        this.mimeType = reader.readString();
        break;
      case 90:
        this.description = reader.readString();
        break;
      case 96:
        this.flags = reader.readInt32();
        break;
      // Appends the run of consecutive entries to any already held. With 2 existing entries and a
      // count of 3, the new array has 5 slots: the copy fills slots 0 and 1, and slots 2 to 4 are
      // parsed.
      case 106:
      {
        int count = ProtoFieldHelper.getRepeatedFieldArrayLength(reader, 106);
        int i = (this.entries == null) ? 0 : this.entries.length;
        ArchiveEntry[] arrayOfArchiveEntry = new ArchiveEntry[count + i];
        if (i != 0)
          System.arraycopy(this.entries, 0, arrayOfArchiveEntry, 0, i);
        // every entry but the last is followed by the tag of the next one
        while (i < arrayOfArchiveEntry.length - 1)
        {
          arrayOfArchiveEntry[i] = new ArchiveEntry();
          reader.readMessage(arrayOfArchiveEntry[i]);
          reader.readTag();
          ++i;
        }
        // The last entry is read without consuming a tag, because the outer loop's readTag picks
        // up whatever follows it.
        arrayOfArchiveEntry[i] = new ArchiveEntry();
        reader.readMessage(arrayOfArchiveEntry[i]);
        this.entries = arrayOfArchiveEntry;
        break;
      }
      // Unrecognised tags go to the base class to be kept; if it declines, parsing ends and the
      // message returns as it stands.
      default:
        if (!super.storeUnknownField(reader, tag))
          return this;
        break;
      }
    }
  }

  @Override
  public final void writeTo(ProtoWriter writer)
    throws IOException
  {
    if ((this.name != null) && (!this.name.equals("")))
      writer.writeString(1, this.name);
    if ((this.contentType != null) && (!this.contentType.equals("")))
      writer.writeString(2, this.contentType);
    if (this.modifiedTime != 0)
      writer.writeInt64(3, this.modifiedTime);
    if ((this.path != null) && (!this.path.equals("")))
      writer.writeString(4, this.path);
    if (this.size != 0)
      writer.writeInt64(5, this.size);
    if (this.createdTime != 0)
      writer.writeInt64(6, this.createdTime);
    if ((this.md5 != null) && (!this.md5.equals("")))
      writer.writeString(7, this.md5);
    if ((this.sha1 != null) && (!this.sha1.equals("")))
      writer.writeString(8, this.sha1);
    if ((this.sha256 != null) && (!this.sha256.equals("")))
      writer.writeString(9, this.sha256);
    if ((this.mimeType != null) && (!this.mimeType.equals("")))
      writer.writeString(10, this.mimeType);
    if ((this.description != null) && (!this.description.equals("")))
      writer.writeString(11, this.description);
    if (this.flags != 0)
      writer.writeInt32(12, this.flags);
    if ((this.entries != null) && (this.entries.length > 0))
    {
      int i = 0;
      while (i < this.entries.length)
      {
        if (this.entries[i] != null)
          writer.writeMessage(13, this.entries[i]);
        ++i;
      }
    }
    // Base-class output is written after every known field.
    super.writeTo(writer);
  }
}
