/*
 * Wraps BaseParameterMap so the first property set is kept and each later one is paired with it in
 * the shared pairs table. The constructor registers two named entries with null values.
 */
package app.core;

import java.util.Hashtable;

public class ParameterMap extends BaseParameterMap {
    public int lastIndex = -1;
    public final ParserSource parser;
    public Hashtable pairs;

    public ParameterMap(ParserSource parser, Hashtable parameters) {
        super(null, null);
        this.parser = parser;
        this.pairs = parameters;
        String firstName = StringDecoder.decodeValue("", (short) (KeySource.key() ^ 0xffffa611), (short) (KeySource.key() ^ 0xffffbd1f));
        addEntry(firstName, null);
        short mask = (short) (KeyProvider.key() ^ 0x2a8);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes[i] = codec.encode(mask + mask + mask + i + codec.decode(ch));
            i++;
        }
        String secondName = new String(codes, 0, i);
        addEntry(secondName, null);
    }

    @Override
    public void setProperty(int id, Object value) {
        // The first call goes to the parent and records its id; later calls never reach the
        // parent.
        if (lastIndex == -1) {
            super.setProperty(id, value);
            this.lastIndex = id;
            return;
        }

        // Reads the kept property, and any id other than 0 maps to slot 1.
        Object object = getProperty(this.lastIndex == 0 ? 0 : 1);

        // An id of 0 makes the new value the key; otherwise the kept value is the key. Example:
        // setProperty(0, "a") then setProperty(1, "b") stores a mapped to b.
        if (id == 0) {
            pairs.put(value, object);
        } else {
            pairs.put(object, value);
        }
    }
}
