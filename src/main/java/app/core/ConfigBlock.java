/*
 * An exception that carries a structured fault, read from and written to XML as up to five child
 * Element values under one root tag. readFields parses the block through readFields2 and then
 * copies selected text into the inherited detail, message and element fields. writeFields emits
 * the same children in a fixed order, and getMessage and toString look up child text again each
 * time they are called. primary and secondary must be set before writing or formatting, because
 * those paths dereference them without a check.
 */
package app.core;

import java.io.IOException;

public class ConfigBlock extends MessageException {
    /**
     * A fixed serial version, so serialized forms stay compatible while the value is unchanged.
     */
    private static final long serialVersionUID = 1012001;
    /**
     * Set only when a child matches the last accepted name. readFields exposes it as the inherited
     * element, which is null if the input had no such child.
     */
    public Element fallback;
    public Element tertiary;
    public Element quaternary;
    public Element secondary;
    /**
     * Always dereferenced by writeFields, getMessage's sibling paths and readFields, so it must be
     * non-null for those calls to succeed.
     */
    public Element primary;

    /**
     * The no-argument form uses the code 120; the other constructor takes any code.
     */
    public ConfigBlock() {
        super.code = 120;
    }

    public ConfigBlock(int i) {
        super.code = i;
    }

    /**
     * Parses one root element whose children may come in any order. Each child is matched by a
     * case-insensitive name comparison against five candidates, and its Element is read into the
     * matching field. A repeated child replaces the earlier one, and a name that matches none of
     * them throws. Event 2 is used for opening tags and event 3 for closing tags.
     */
    private void readFields2(XmlReader reader) throws IOException, XmlParseException {
        String tagName = StringDecoder.Text("", (short) (KeyProvider3.key() ^ 0x5ca5));
        short nsKey = (short) (KeyProvider.key() ^ 0x5457);
        // The output array has the input's length because every input code point produces exactly
        // one output code point.
        int[] nsChars = new int["".length()];
        CodePointReader nsInput = new CodePointReader("");
        int nsLength = 0;
        while (nsInput.hasNext()) {
            int codePoint = nsInput.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            nsChars[nsLength] = codec.toCodePoint(nsKey + nsKey + nsLength + codec.toIndex(codePoint));
            nsLength++;
        }
        String namespace = new String(nsChars, 0, nsLength);
        // The reader must already be positioned on the root's opening tag in the computed
        // namespace.
        reader.require(2, namespace, tagName);
        // Keeps going while the next tag opens another child; the loop ends when the root's
        // closing tag is reached.
        while (reader.nextTag() == 2) {
            String name = reader.getName();
            String childNamespace = reader.getNamespace();
            // Moves past the child's opening tag, so Element.read starts at the child's content.
            reader.nextTag();
            // Both sides are lower-cased, so "Foo" and "FOO" select the same field.
            String lowerName = name.toLowerCase();
            short primaryKey = (short) (KeyProvider3.key() ^ 0x38ad);
            int[] primaryChars = new int["".length()];
            CodePointReader primaryInput = new CodePointReader("");
            int primaryLength = 0;
            while (primaryInput.hasNext()) {
                int codePoint = primaryInput.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                primaryChars[primaryLength] = codec.toCodePoint(codec.toIndex(codePoint) - (primaryKey + primaryLength));
                primaryLength++;
            }
            if (lowerName.equals(new String(primaryChars, 0, primaryLength).toLowerCase())) {
                primary = new Element();
                primary.read(reader);
            } else if (name.toLowerCase().equals(StringDecoder.decode("", (short) (KeyProvider.key() ^ 0x4b3b), (short) (KeyProvider.key() ^ 0x635)).toLowerCase())) {
                secondary = new Element();
                secondary.read(reader);
            } else {
                String lowerName2 = name.toLowerCase();
                short tertiaryKey = (short) (KeyProvider4.key() ^ 0xffff8fad);
                int[] tertiaryChars = new int["".length()];
                CodePointReader tertiaryInput = new CodePointReader("");
                int tertiaryLength = 0;
                while (tertiaryInput.hasNext()) {
                    int codePoint = tertiaryInput.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    tertiaryChars[tertiaryLength] = codec.toCodePoint(tertiaryKey + tertiaryKey + tertiaryKey + tertiaryLength + codec.toIndex(codePoint));
                    tertiaryLength++;
                }
                if (lowerName2.equals(new String(tertiaryChars, 0, tertiaryLength).toLowerCase())) {
                    tertiary = new Element();
                    tertiary.read(reader);
                } else if (name.toLowerCase().equals(StringDecoder.reveal("", (short) (KeyProvider.key() ^ 0x56e3)).toLowerCase())) {
                    quaternary = new Element();
                    quaternary.read(reader);
                } else {
                    // A child whose name matches none of the five candidates causes an unchecked
                    // RuntimeException carrying a prefix and the name, not an XmlParseException.
                    if (!name.toLowerCase().equals(StringDecoder.unscramble("", (short) (KeyProvider.key() ^ 0x46a2), (short) (KeyProvider.key() ^ 0x5ed0)).toLowerCase())) {
                        StringBuilder builder = new StringBuilder();
                        short prefixKey = (short) (KeyProvider3.key() ^ 0x4b);
                        short prefixShift = (short) (KeyProvider3.key() ^ 0x370c);
                        int[] prefixChars = new int["".length()];
                        CodePointReader prefixInput = new CodePointReader("");
                        int prefixLength = 0;
                        while (prefixInput.hasNext()) {
                            int codePoint = prefixInput.next();
                            CharCodec codec = CharCodec.forCodePoint(codePoint);
                            prefixChars[prefixLength] = codec.toCodePoint(prefixKey + prefixLength + codec.toIndex(codePoint) + prefixShift);
                            prefixLength++;
                        }
                        throw new RuntimeException(builder.append(new String(prefixChars, 0, prefixLength)).append(name).toString());
                    }
                    fallback = new Element();
                    fallback.read(reader);
                }
            }
            // After Element.read, the reader must sit on this child's closing tag, with the same
            // namespace and name that were saved before reading.
            reader.require(3, childNamespace, name);
        }
        // Checks the root's closing tag and then steps past it, leaving the reader just after the
        // whole block.
        reader.require(3, namespace, tagName);
        reader.nextTag();
    }

    /**
     * Writes the root tag and then primary and secondary unconditionally, so a null in either
     * gives a NullPointerException. After them come tertiary, quaternary and fallback, each only
     * when non-null, in that fixed order. readFields2 accepts any order, so output written here
     * can be parsed again.
     */
    @Override
    public void writeFields(XmlWriter writer) throws IOException {
        short rootKey = (short) (KeyProvider4.key() ^ 0xffffd19b);
        int[] rootChars = new int["".length()];
        CodePointReader rootInput = new CodePointReader("");
        int rootLength = 0;
        while (rootInput.hasNext()) {
            int codePoint = rootInput.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            rootChars[rootLength] = codec.toCodePoint(rootKey + rootLength + codec.toIndex(codePoint));
            rootLength++;
        }
        String rootName = new String(rootChars, 0, rootLength);
        short nsKey = (short) (KeyProvider3.key() ^ 0x6592);
        short nsShift = (short) (KeyProvider3.key() ^ 0xee6);
        int[] nsChars = new int["".length()];
        CodePointReader nsInput = new CodePointReader("");
        int nsLength = 0;
        while (nsInput.hasNext()) {
            int codePoint = nsInput.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            nsChars[nsLength] = codec.toCodePoint(codec.toIndex(codePoint) - (nsKey + nsLength) - nsShift);
            nsLength++;
        }
        String namespace = new String(nsChars, 0, nsLength);
        // Every child tag uses the same namespace as the root.
        writer.startTag(namespace, rootName);
        String primaryName = StringDecoder.Text("", (short) (KeyProvider.key() ^ 0x6284));
        writer.startTag(namespace, primaryName);
        primary.write(writer);
        writer.endTag(namespace, primaryName);
        short secondaryKey = (short) (KeyProvider2.key() ^ 0xffffa55d);
        int[] secondaryChars = new int["".length()];
        CodePointReader secondaryInput = new CodePointReader("");
        int secondaryLength = 0;
        while (secondaryInput.hasNext()) {
            int codePoint = secondaryInput.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            secondaryChars[secondaryLength] = codec.toCodePoint(secondaryKey + secondaryKey + secondaryLength + codec.toIndex(codePoint));
            secondaryLength++;
        }
        String secondaryName = new String(secondaryChars, 0, secondaryLength);
        writer.startTag(namespace, secondaryName);
        secondary.write(writer);
        writer.endTag(namespace, secondaryName);
        if (tertiary != null) {
            short tertiaryKey = (short) (KeyProvider4.key() ^ 0xffffc2f2);
            int[] tertiaryChars = new int["".length()];
            CodePointReader tertiaryInput = new CodePointReader("");
            int tertiaryLength = 0;
            while (tertiaryInput.hasNext()) {
                int codePoint = tertiaryInput.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                tertiaryChars[tertiaryLength] = codec.toCodePoint(codec.toIndex(codePoint) - (tertiaryKey + tertiaryLength));
                tertiaryLength++;
            }
            String tertiaryName = new String(tertiaryChars, 0, tertiaryLength);
            writer.startTag(namespace, tertiaryName);
            tertiary.write(writer);
            writer.endTag(namespace, tertiaryName);
        }
        if (quaternary != null) {
            String quaternaryName = StringDecoder.decode("", (short) (KeyProvider3.key() ^ 0xe52), (short) (KeyProvider3.key() ^ 0x355a));
            writer.startTag(namespace, quaternaryName);
            quaternary.write(writer);
            writer.endTag(namespace, quaternaryName);
        }
        if (fallback != null) {
            short fallbackKey = (short) (KeyProvider2.key() ^ 0xffffccc7);
            int[] fallbackChars = new int["".length()];
            CodePointReader fallbackInput = new CodePointReader("");
            int fallbackLength = 0;
            while (fallbackInput.hasNext()) {
                int codePoint = fallbackInput.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                fallbackChars[fallbackLength] = codec.toCodePoint(fallbackKey + fallbackKey + fallbackKey + fallbackLength + codec.toIndex(codePoint));
                fallbackLength++;
            }
            String fallbackName = new String(fallbackChars, 0, fallbackLength);
            writer.startTag(namespace, fallbackName);
            fallback.write(writer);
            writer.endTag(namespace, fallbackName);
        }
        writer.endTag(namespace, rootName);
    }

    /**
     * Runs the XML parse first and then derives the inherited fields from what it produced. detail
     * comes from a named child of primary and message from a named child of secondary, so both
     * must have been present in the input. element takes fallback and value is cleared.
     */
    @Override
    public void readFields(XmlReader reader) throws IOException, XmlParseException {
        readFields2(reader);
        short nsKey = (short) (KeyProvider.key() ^ 0x12be);
        int[] nsChars = new int["".length()];
        CodePointReader nsInput = new CodePointReader("");
        int nsLength = 0;
        while (nsInput.hasNext()) {
            int codePoint = nsInput.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            nsChars[nsLength] = codec.toCodePoint(codec.toIndex(codePoint) - (nsKey + nsKey + nsKey + nsLength));
            nsLength++;
        }
        String namespace = new String(nsChars, 0, nsLength);
        short detailKey = (short) (KeyProvider4.key() ^ 0xffffbfed);
        int[] detailChars = new int["".length()];
        CodePointReader detailInput = new CodePointReader("");
        int detailLength = 0;
        while (detailInput.hasNext()) {
            int codePoint = detailInput.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            detailChars[detailLength] = codec.toCodePoint(detailKey + detailKey + detailLength + codec.toIndex(codePoint));
            detailLength++;
        }
        super.detail = this.primary.getElement(namespace, new String(detailChars, 0, detailLength)).getText(0);
        short messageKey = (short) (KeyProvider.key() ^ 0x63a1);
        int[] messageChars = new int["".length()];
        CodePointReader messageInput = new CodePointReader("");
        int messageLength = 0;
        while (messageInput.hasNext()) {
            int codePoint = messageInput.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            messageChars[messageLength] = codec.toCodePoint(codec.toIndex(codePoint) - (messageKey + messageLength));
            messageLength++;
        }
        super.message = this.secondary.getElement(namespace, new String(messageChars, 0, messageLength)).getText(0);
        // Stays null when the input had no fallback child.
        super.element = this.fallback;
        super.value = null;
    }

    /**
     * Reads the text from secondary on every call instead of returning the stored message, so it
     * reflects any later change to secondary.
     */
    @Override
    public String getMessage() {
        short nsKey = (short) (KeyProvider3.key() ^ 0x590c);
        int[] nsChars = new int["".length()];
        CodePointReader nsInput = new CodePointReader("");
        int nsLength = 0;
        while (nsInput.hasNext()) {
            int codePoint = nsInput.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            nsChars[nsLength] = codec.toCodePoint(nsKey + nsLength + codec.toIndex(codePoint));
            nsLength++;
        }
        String namespace = new String(nsChars, 0, nsLength);
        short nameKey = (short) (KeyProvider.key() ^ 0x6020);
        short nameShift = (short) (KeyProvider.key() ^ 0x4979);
        int[] nameChars = new int["".length()];
        CodePointReader nameInput = new CodePointReader("");
        int nameLength = 0;
        while (nameInput.hasNext()) {
            int codePoint = nameInput.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            nameChars[nameLength] = codec.toCodePoint(codec.toIndex(codePoint) - (nameKey + nameLength) - nameShift);
            nameLength++;
        }
        return this.secondary.getElement(namespace, new String(nameChars, 0, nameLength)).getText(0);
    }

    /**
     * Builds the text from a prefix, then a child text of primary, then a separator, then a child
     * text of secondary. Both elements are looked up fresh in the computed namespace.
     */
    @Override
    public String toString() {
        String namespace = StringDecoder.decode("", (short) (KeyProvider3.key() ^ 0x6560), (short) (KeyProvider3.key() ^ 0x1484));
        String messageText = this.secondary.getElement(namespace, StringDecoder.unmask("", (short) (KeyProvider3.key() ^ 0x2018))).getText(0);
        String detailText = this.primary.getElement(namespace, StringDecoder.reveal("", (short) (KeyProvider2.key() ^ 0xffff95c3))).getText(0);
        StringBuilder builder = new StringBuilder();
        short prefixKey = (short) (KeyProvider4.key() ^ 0xffffab7f);
        short prefixShift = (short) (KeyProvider4.key() ^ 0xffffa6d3);
        int[] prefixChars = new int["".length()];
        CodePointReader prefixInput = new CodePointReader("");
        int prefixLength = 0;
        while (prefixInput.hasNext()) {
            int codePoint = prefixInput.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            prefixChars[prefixLength] = codec.toCodePoint(codec.toIndex(codePoint) - (prefixKey + prefixLength) + prefixShift);
            prefixLength++;
        }
        return builder.append(new String(prefixChars, 0, prefixLength)).append(detailText)
                .append(StringDecoder.decipher("", (short) (KeyProvider3.key() ^ 0x3204), (short) (KeyProvider3.key() ^ 0x7aa2))).append(messageText)
                .toString();
    }
}
