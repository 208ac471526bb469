/*
 * Serializer for Float, Double and BigDecimal. register adds this one instance as the handler for
 * three type names under the registrar's name; readInstance parses the reader's text into the
 * class chosen by the source type name, and writeInstance writes the value's toString.
 */
package app.core;

import java.io.IOException;
import java.math.BigDecimal;

public class NumberSerializer implements AbstractSerializer {
    @Override
    public Object readInstance(TextReader reader, String instanceType, String sourceType, ReadContext context) throws
                                                                                                               IOException,
                                                                                                               DeserializeException {
        Number answer;
        // The whole text is read once and then parsed by the chosen number class.
        String number = reader.readText();
        // The Float type name is rebuilt on each call, each code point raised by three times the
        // key plus its index.
        short floatKey = (short) (KeyProvider4.getKey() ^ 0xfffff69c);
        int[] floatChars = new int["".length()];
        CharIterator floatIterator = new CharIterator("");
        int floatLength = 0;
        while (floatIterator.hasNext()) {
            int codePoint = floatIterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            floatChars[floatLength] = codec.fromValue(floatKey + floatKey + floatKey + floatLength + codec.toValue(codePoint));
            floatLength++;
        }
        // Branches are tried in order Float, Double, BigDecimal, and the first type name that is
        // equal wins.
        if (sourceType.equals(new String(floatChars, 0, floatLength))) {
            // Unparseable text throws NumberFormatException, which is unchecked and so escapes as
            // neither IOException nor DeserializeException.
            answer = new Float(number);

        } else if (sourceType.equals(StringDecoder.decodeMixed("", (short) (KeyProvider.getKey() ^ 0x3906)))) {
            answer = new Double(number);
        } else if (sourceType.equals(StringDecoder.decodeTriple("", (short) (KeyProvider3.getKey() ^ 0x7e7), (short) (KeyProvider3.getKey() ^ 0x3d32)))) {
            // BigDecimal keeps the decimal text exactly, with no binary rounding as in the Float
            // and Double branches.
            answer = new BigDecimal(number);
        } else {
            // Any other source type gets a plain RuntimeException.
            throw new RuntimeException(
                    StringDecoder.decodePair("", (short) (KeyProvider4.getKey() ^ 0xffffdfd5), (short) (KeyProvider4.getKey() ^ 0xffff915c)));
        }
        return answer;
    }

    @Override
    public void register(Registrar registry) {
        // The cast requires a DefaultRegistrar; any other Registrar implementation throws
        // ClassCastException here.
        String floatName = ((DefaultRegistrar) registry).name;
        short floatKey = (short) (KeyProvider.getKey() ^ 0x5377);
        int[] floatChars = new int["".length()];
        CharIterator floatIterator = new CharIterator("");
        int floatLength = 0;
        while (floatIterator.hasNext()) {
            int codePoint = floatIterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Each output value is the input plus the key plus the index.
            floatChars[floatLength] = codec.fromValue(floatKey + floatLength + codec.toValue(codePoint));
            floatLength++;
        }
        // The first three arguments are the registrar's name, the type name and the target class,
        // with this instance as handler.
        registry.registerHandler(floatName, new String(floatChars, 0, floatLength), Float.class, this);
        String doubleName = ((DefaultRegistrar) registry).name;
        short doubleKey = (short) (KeyProvider3.getKey() ^ 0x7c45);
        short doubleOffset = (short) (KeyProvider3.getKey() ^ 0x1b02);
        int[] doubleChars = new int["".length()];
        CharIterator doubleIterator = new CharIterator("");
        int doubleLength = 0;
        while (doubleIterator.hasNext()) {
            int codePoint = doubleIterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Each output value is the input minus (key + index) minus a second offset.
            doubleChars[doubleLength] = codec.fromValue(codec.toValue(codePoint) - (doubleKey + doubleLength) - doubleOffset);
            doubleLength++;
        }
        registry.registerHandler(doubleName, new String(doubleChars, 0, doubleLength), Double.class, this);
        // BigDecimal is registered the same way, so all three types share this instance.
        registry.registerHandler(((DefaultRegistrar) registry).name, StringDecoder.decodeVariant("", (short) (KeyProvider2.getKey() ^ 0xffffa154)), BigDecimal.class, this);
    }

    @Override
    public void writeInstance(TextWriter writer, Object object) throws IOException {
        // A null object throws NullPointerException. Output uses toString, so for example new
        // BigDecimal("1E+3") is written as 1E+3, which the BigDecimal branch parses back to the
        // same value.
        writer.writeText(object.toString());
    }
}
