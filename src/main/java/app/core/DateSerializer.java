/*
 * Serializes Date values as a single long produced by DateCodec, and registers itself for the Date
 * class in the registry's namespace. Reading and writing both pass 3 to the codec, and they must
 * keep using the same argument for a written value to read back as the same Date.
 */
package app.core;

import java.io.IOException;
import java.util.Date;

public class DateSerializer implements TypeSerializer {
    public static Class dateClass = new Date().getClass();

    @Override
    public Object readInstance(ObjectReader reader, String serializerName, String className, ObjectType objectType) throws IOException, SerializationException {
        final long packedDate = reader.readLong();
        return DateCodec.decodeDate(packedDate, 3);
    }

    @Override
    public void register(ClassRegistry classRegistry) {
        // The cast assumes the registry passed in is a RegistryImpl, so any other ClassRegistry
        // implementation fails here with ClassCastException.
        classRegistry.registerSerializer(((RegistryImpl) classRegistry).namespace,
                StringDecoder.decodeInterleaved("", (short) (SaltProvider.salt() ^ 0x25b5), (short) (SaltProvider.salt() ^ 0x5562)),
                dateClass, this);
    }

    @Override
    public void writeInstance(ObjectWriter writer, Object instance) throws IOException {
        final Date date = (Date) instance;
        long packedDate = DateCodec.encodeDate(date, 3);
        writer.writeLong(packedDate);
    }
}
