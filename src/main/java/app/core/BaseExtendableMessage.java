/*
 * Abstract base for lite messages that expose an extendable view, giving each instance its own
 * unknown-field set that starts empty.
 */
package app.core;

public abstract class BaseExtendableMessage<
        MessageType extends BaseExtendableMessage<MessageType, BuilderType>,
        BuilderType>
        extends LiteMessageBase<MessageType, BuilderType>
        implements ExtendableMessageView {

    public UnknownFieldSet2<Object> unknownFields2 = UnknownFieldSet2.empty();
}
