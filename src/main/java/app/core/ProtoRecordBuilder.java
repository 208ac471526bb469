package app.core;

/**
 * Builds a ProtoRecord starting from the default instance.
 */
public final class ProtoRecordBuilder extends MessageBuilderBase<ProtoRecord, ProtoRecordBuilder> implements MessageBuilderContract {

    private ProtoRecordBuilder()
    {
        super(ProtoRecord.defaultInstance());
    }

    public ProtoRecordBuilder(BuilderToken token)
    {
        this();
    }

    public final ProtoRecordBuilder setValue(int value)
    {
        // Must run before each mutation so the change lands on the builder's own copy of the
        // instance.
        copyOnWrite();
        ProtoRecord.applyValue((ProtoRecord) this.instance, value);
        return this;
    }

}
