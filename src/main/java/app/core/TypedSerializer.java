/*
 * Adapts values through the adapter held in an AdapterHolder, adding a type check on reading.
 * Serialization is passed straight through; deserialization accepts null or an instance of the
 * given class and otherwise throws FormatMismatchException, whose message joins decoded text, the
 * expected class name and the actual class name. The holder's adapter field is read on every call
 * rather than at construction.
 */
package app.core;

import java.io.IOException;

public class TypedSerializer extends ValueAdapter {
    public final AdapterHolder delegate;
    public final Class type;

    public TypedSerializer(AdapterHolder delegate, Class type) {
        super();
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public void serialize(ValueWriter out, Object object) throws IOException {
        this.delegate.adapter.serialize(out, object);
    }

    @Override
    public Object deserialize(ValueReader in) throws IOException {
        Object obj = this.delegate.adapter.deserialize(in);
        // Null passes unchecked; for example, with type Integer a returned Long throws while an
        // Integer 5 is returned as is.
        if (obj != null && !this.type.isInstance(obj)) {
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode("", (short) (KeyProvider.value() ^ 0x5022), (short) (KeyProvider.value() ^ 0x7af0)))
                    .append(this.type.getName());
            short shift = (short) (KeyProviderD.value() ^ 0xffffabb8);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            // decode the message text
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[i] = codec.fromValue(shift + shift + shift + i + codec.toValue(ch));
                i++;
            }
            throw new FormatMismatchException(builder.append(new String(codes, 0, i)).append(obj.getClass().getName()).toString());
        } else {
            return obj;
        }
    }
}
