/*
 * Lite message with two fields, timestamp as field 1 and count as field 2, serialized on the
 * protobuf wire format. dynamicMethod is the single dispatch point: it covers creation, builders,
 * merging, parsing and the shared parser. getLength and visit size and write the same fields under
 * the same zero-means-absent rule. The static block freezes the shared default instance as soon as
 * the class loads.
 */
package app.core;

import java.io.IOException;

public final class RecordMessage extends LiteMessage<RecordMessage, RecordBuilder2> implements MessageSource {
    private static final RecordMessage DEFAULT_INSTANCE = new RecordMessage();
    /**
     * Built lazily by the parser case of dynamicMethod; volatile so the double-checked locking
     * there publishes a fully built parser.
     */
    private static volatile MessageParser<RecordMessage> PARSER;
    private int count;
    private long timestamp;

    private RecordMessage() {
    }

    /**
     * Static entry points for writing the private fields; they change the given instance in place.
     */
    public static void setCountOf(RecordMessage instance, int value) {
        instance.setCount(value);
    }

    public static void setTimestampOf(RecordMessage instance, long value) {
        instance.setTimestamp(value);
    }

    private final void setTimestamp(long value) {
        this.timestamp = value;
    }

    private final void setCount(int value) {
        this.count = value;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getCount() {
        return this.count;
    }

    public static RecordMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RecordBuilder2 newBuilder() {
        LiteMessage message = DEFAULT_INSTANCE;
        // The builder comes from dynamicMethod and is then merged from the default instance, so it
        // starts with both fields at zero.
        MessageBuilder builder = (MessageBuilder) message.dynamicMethod(MessageOperation.NEW_BUILDER, null, null);
        builder.mergeFrom(message);
        return (RecordBuilder2) builder;
    }

    public static RecordMessage getInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int operation, Object arg0, Object arg1) {
        // Operation codes are 1-based and pass through BuilderParams.indexes first; an index
        // outside cases 1 to 8 throws UnsupportedOperationException.
        switch (BuilderParams.indexes[operation - 1]) {
            case 1:
                return new RecordMessage();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new RecordBuilder2(null);
            case 5:
                MergeVisitor visitor = (MergeVisitor) arg0;
                RecordMessage other = (RecordMessage) arg1;
                // A field counts as present only when nonzero, so merging other.count 5 into count
                // 0 hands the visitor (false, 0, true, 5).
                this.timestamp = visitor.visitLong(this.timestamp != 0, this.timestamp, other.timestamp != 0, other.timestamp);
                this.count = visitor.visitInt(this.count != 0, this.count, other.count != 0, other.count);
                return this;
            case 6:
                boolean done;
                MessageReader input = (MessageReader) arg0;
                // A null extension lookup is rejected before any input is read.
                if (((ExtensionLookup) arg1) == null) {
                    throw new NullPointerException();
                }
                done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // A tag is the field number shifted left three bits plus the wire
                            // type: 8 is field 1 as a varint and 16 is field 2. These match the
                            // numbers used in getLength and visit.
                            if (tag == 8) {
                                this.timestamp = input.readLong();
                            } else if (tag == 16) {
                                this.count = input.readInt();
                            } else {
                                // Wire type 4 ends a group and stops the loop; any other unknown
                                // tag is kept in unknownFields, and a false result from mergeField
                                // also stops reading.
                                if ((tag & 7) == 4) {
                                    done = true;
                                } else {
                                    // The shared empty UnknownFields is swapped for a private one
                                    // before the first merge, so the frozen default is not written
                                    // into.
                                    if (super.unknownFields == UnknownFields.getDefaultInstance()) {
                                        super.unknownFields = UnknownFields.newInstance();
                                    }
                                    if (!super.unknownFields.mergeField(tag, input)) {
                                        done = true;
                                    }
                                }
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidMessageException e) {
                        // Parse failures leave as unchecked exceptions that carry this partly
                        // filled message.
                        throw new RuntimeException(e.attachMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidMessageException(e2.getMessage()).attachMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case 7:
                return DEFAULT_INSTANCE;
            case 8:
                if (PARSER == null) {
                    synchronized (RecordMessage.class) {
                        if (PARSER == null) {
                            PARSER = new InstanceParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int getLength() {
        // -1 marks a size not yet computed. Zero fields are skipped as in visit, so both fields at
        // 0 with no unknown fields measure 0 bytes, and that result is cached.
        int size = super.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.timestamp != 0) {
            size = 0 + FieldWriter.computeLongSize(1, this.timestamp);
        }
        if (this.count != 0) {
            size += FieldWriter.computeIntSize(2, this.count);
        }
        size += super.unknownFields.getSerializedSize();
        super.memoizedSize = size;
        return size;
    }

    @Override
    public final void visit(FieldWriter output) throws IOException {
        if (this.timestamp != 0) {
            output.writeLong(1, this.timestamp);
        }
        if (this.count != 0) {
            output.writeInt(2, this.count);
        }
        super.unknownFields.writeTo(output);
    }

    static {
        // Runs once at class load, so every caller receives a default instance that is already
        // frozen, along with its unknown fields.
        DEFAULT_INSTANCE.dynamicMethod(MessageOperation.MAKE_IMMUTABLE, null, null);
        ((LiteMessage) DEFAULT_INSTANCE).unknownFields.makeImmutable();
    }
}
