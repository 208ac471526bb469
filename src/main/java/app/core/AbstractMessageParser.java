/*
 * Parses a message partially, then rejects the result if it reports itself uninitialized, so
 * parseFrom returns either null or a message that is fully initialized.
 */
package app.core;

public abstract class AbstractMessageParser<MessageType extends ByteSerializable>
        implements MessageParser {
    private static final ExtensionRegistry defaultRegistry
            = ExtensionRegistry.getGlobalInstance();

    @Override
    public final Object parseFrom(MessageInput input, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        ByteSerializable message = (ByteSerializable) parsePartialFrom(input, extensionRegistry);

        if (message != null && !message.isInitialized()) {
            // The exception constructor is picked by the message's runtime type, checked in order:
            // AbstractMessageLite first, then OptionMessage, and otherwise the general
            // ByteSerializable form.
            ProtocolException2 eex = (message instanceof AbstractMessageLite)
                    ? new ProtocolException2((AbstractMessageLite) message)
                    : (message instanceof OptionMessage)
                    ? new ProtocolException2((OptionMessage) message)
                    : new ProtocolException2(message);
            throw eex.toProblem().withMessage(message);
        }

        return message;
    }
}
