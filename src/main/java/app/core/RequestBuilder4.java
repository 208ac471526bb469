package app.core;

import java.io.IOException;

public interface RequestBuilder4 extends MessageOrBuilder, Cloneable
{
    RequestBuilder4 copyWith(MessageReader codedInputStream, ExtensionRegistry extensionRegistry) throws IOException;

    RequestBuilder4 withBody(ByteSerializable other);

    ByteSerializable getHeaders();

    ByteSerializable getBody();

}
