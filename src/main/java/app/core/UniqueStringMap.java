package app.core;

import java.util.Hashtable;

/*
 * A Map which throws an IllegalArgumentException when trying to insert a value for an existing key.
 */
public final class UniqueStringMap extends Hashtable<String, String> {

    @Override
    public String put(String key, String value) {
        if (containsKey(key)) {
            throw new IllegalArgumentException(StringDecoder.decodeError("", (short) (KeySalt.get() ^ 0x7d8f),
                    (short) (KeySalt.get() ^ 0x17b3)) + key
                    + StringDecoder.decodeKey("", (short) (KeyMask.get() ^ 0xffffbb5e)));
        }
        return super.put(key, value);
    }
}
