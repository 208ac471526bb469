/*
 * Handles a small set of value types for a serializer registry. register records four field
 * entries under the container's type name, each with a name built at run time, a class token and
 * this handler. writeInstance writes each named entry of a NamedValueList or NamedValueArray that
 * has a value, then writes the instance itself through Writable or toString. readInstance reads
 * one string and converts it according to the first letter of the requested name.
 */
package app.core;

import java.io.IOException;

public class ObjectSerializer implements ObjectHandler {
    @Override
    public void register(RegistryBase container) {
        // The container is cast to TypeRegistry to read its type name, so register throws
        // ClassCastException for any other RegistryBase.
        String firstTypeName = ((TypeRegistry) container).typeName;
        Class firstType = ClassTokens.TYPE_FIRST;
        short firstKey = (short) (KeyProviderD.nextValue() ^ 0xfffffcc2);
        int[] firstCodePoints = new int["".length()];
        CodePointReader firstReader = new CodePointReader("");
        int firstCount = 0;
        while (firstReader.hasNext()) {
            int codePoint = firstReader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            firstCodePoints[firstCount] = decoder.transform(firstKey + firstKey + firstCount + decoder.shiftFor(codePoint));
            firstCount++;
        }
        // Every registration passes this instance as the handler, so all four fields are served by
        // the same object.
        container.registerField(firstTypeName, new String(firstCodePoints, 0, firstCount), firstType, this);

        String secondTypeName = ((TypeRegistry) container).typeName;
        Class secondType = ClassTokens.TYPE_SECOND;
        container.registerField(secondTypeName, StringDecoder.decode("", (short) (KeySourceD.nextValue() ^ 0xfffff06c)), secondType, this);

        String thirdTypeName = ((TypeRegistry) container).typeName;
        Class thirdType = ClassTokens.TYPE_THIRD;
        short thirdKey = (short) (KeyProviderD.nextValue() ^ 0xffffbe32);
        short thirdOffset = (short) (KeyProviderD.nextValue() ^ 0xffffdd13);
        int[] thirdCodePoints = new int["".length()];
        CodePointReader thirdReader = new CodePointReader("");
        int thirdCount = 0;
        while (thirdReader.hasNext()) {
            int codePoint = thirdReader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            thirdCodePoints[thirdCount] = decoder.transform(thirdKey + thirdCount + decoder.shiftFor(codePoint) - thirdOffset);
            thirdCount++;
        }
        container.registerField(thirdTypeName, new String(thirdCodePoints, 0, thirdCount), thirdType, this);

        String fifthTypeName = ((TypeRegistry) container).typeName;
        Class fifthType = ClassTokens.TYPE_FIFTH;
        short fifthKey = (short) (KeyProvider.nextInt() ^ 0x25b);
        int[] fifthCodePoints = new int["conjb]i".length()];
        CodePointReader fifthReader = new CodePointReader("conjb]i");
        int fifthCount = 0;
        while (fifthReader.hasNext()) {
            int codePoint = fifthReader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            fifthCodePoints[fifthCount] = decoder.transform(fifthKey + fifthKey + fifthKey + fifthCount + decoder.shiftFor(codePoint));
            fifthCount++;
        }
        container.registerField(fifthTypeName, new String(fifthCodePoints, 0, fifthCount), fifthType, this);
    }

    @Override
    public void writeInstance(ValueWriter writer, Object instance) throws IOException {
        // Both loops share index, but only one branch runs, so the count always starts at 0.
        int index = 0;
        if (instance instanceof NamedValueList) {
            NamedValueList list = (NamedValueList) instance;
            int size = list.size();
            for (; index < size; index++) {
                AttributeEntry entry = new AttributeEntry();
                // getEntry and then fillEntry fill the same AttributeEntry. If fillEntry throws,
                // the trace is printed and the loop goes on with whatever the entry already holds.
                list.getEntry(index, entry);
                try {
                    list.fillEntry(index, entry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An entry whose value is null is skipped, and no field is written for it.
                if (entry.getValue() != null) {
                    writer.writeField(entry.getName(), entry.getType(), entry.getValue() != null ? entry.getValue().toString() : "");
                }
            }
        } else if (instance instanceof NamedValueArray) {
            NamedValueArray array = (NamedValueArray) instance;
            int size = array.size();
            for (; index < size; index++) {
                AttributeEntry entry = new AttributeEntry();
                array.getEntry(index, entry);
                try {
                    array.fillEntry(index, entry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (entry.getValue() != null) {
                    writer.writeField(entry.getName(), entry.getType(), entry.getValue() != null ? entry.getValue().toString() : "");
                }
            }
        }

        // After any entries, the instance itself is always written: a Writable writes itself and
        // any other object is written as its toString text. A null instance throws
        // NullPointerException here.
        if (instance instanceof Writable) {
            ((Writable) instance).write(writer);
        } else {
            writer.writeString(instance.toString());
        }
    }

    @Override
    public Object readInstance(ValueReader reader, String namespace, String name, ClassTokens expected) throws IOException, SerializationException {
        // The text is read before the name is checked, so the reader moves on even when the name
        // is rejected.
        String text = reader.readString();
        // Dispatches on the first character of name: 'b' gives a boolean via
        // TypeRegistry.parseBoolean, 'i' an int, 'l' a long and 's' the raw string. Any other
        // letter throws RuntimeException, an empty name throws StringIndexOutOfBoundsException,
        // and numeric text that doesn't parse throws NumberFormatException.
        switch (name.charAt(0)) {
            case 'b':
                return new Boolean(TypeRegistry.parseBoolean(text));
            case 'i':
                return new Integer(Integer.parseInt(text));
            case 'l':
                return new Long(Long.parseLong(text));
            case 's':
                return text;
            default:
                throw new RuntimeException();
        }
    }
}
