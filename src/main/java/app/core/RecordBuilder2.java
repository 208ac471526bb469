/*
 * Fluent builder for TimestampedMessage that sets a timestamp and a count on its instance, calling
 * copyOnWrite before each change and returning itself for chaining.
 */
package app.core;

public final class RecordBuilder2 extends MessageBuilder<TimestampedMessage, RecordBuilder2> implements MessageOrBuilder {
    private RecordBuilder2() {
        super(TimestampedMessage.getInstance());
    }

    public final RecordBuilder2 setTimestamp(long j) {
        copyOnWrite();
        TimestampedMessage.setTimestampOf((TimestampedMessage) this.instance, j);
        return this;
    }

    public final RecordBuilder2 setCount(int i) {
        copyOnWrite();
        TimestampedMessage.setCountOf((TimestampedMessage) this.instance, i);
        return this;
    }

    /**
     * Ignores builderParams and delegates to the private constructor.
     */
    public RecordBuilder2(BuilderParams builderParams) {
        this();
    }
}
