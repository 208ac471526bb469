package app.core;

public final class AttributeHolder {
    private final PartBody value;

    private final HeaderMap name;

    private AttributeHolder(HeaderMap name, PartBody value) {
        this.name = name;
        this.value = value;
    }

    public static AttributeHolder ofNameValue(String name, String value) {
        return create(name, null, PartBody.ofText(null, value));
    }

    public static AttributeHolder create(String name, String filename, PartBody body) {
        if (name == null) throw new NullPointerException(
                StringDecoder.unmask("", (short) (KeySourceD.next() ^ 0xffffcc02)));

        StringBuilder disposition = new StringBuilder(
                StringDecoder.reveal("", (short) (SeedKeys.seed() ^ 0x1aa7)));
        HeaderQuoter.appendQuoted(disposition, name);
        if (filename != null) {
            short shift = (short) (KeyProviderD.key() ^ 0xffff8bc9);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codes[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (shift + length));
                length++;
            }
            disposition.append(new String(codes, 0, length));
            HeaderQuoter.appendQuoted(disposition, filename);
        }

        return ofValue(
                HeaderMap.of(
                    StringDecoder.unmaskWithKeys("", (short) (KeyProvider.nextInt() ^ 0x5045), (short) (KeyProvider.nextInt() ^ 0x2bab)), disposition.toString()), body);
    }

    public static AttributeHolder ofValue(HeaderMap name, PartBody value) {
        if (value == null) {
            short shift = (short) (KeyProviderD.key() ^ 0xffff8997);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codes[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (shift + shift + shift + length));
                length++;
            }
            throw new NullPointerException(new String(codes, 0, length));
        }
        if (name != null) {
            short headerShift = (short) (KeySourceD.next() ^ 0xffffdc65);
            short headerOffset = (short) (KeySourceD.next() ^ 0xffff8b62);
            int[] headerCodes = new int["".length()];
            CodePointReader headerReader = new CodePointReader("");
            int headerLength = 0;
            while (headerReader.hasNext()) {
                int codePoint = headerReader.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                headerCodes[headerLength] = mapper.fromOffset(mapper.toOffset(codePoint) - (headerShift + headerLength) + headerOffset);
                headerLength++;
            }
            if (name.get(new String(headerCodes, 0, headerLength)) != null) {
                short messageShift = (short) (KeyProviderD.key() ^ 0xffffb0a5);
                short messageOffset = (short) (KeyProviderD.key() ^ 0xffff8179);
                int[] messageCodes = new int["".length()];
                CodePointReader messageReader = new CodePointReader("");
                int messageLength = 0;
                while (messageReader.hasNext()) {
                    int codePoint = messageReader.next();
                    GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                    messageCodes[messageLength] = mapper.fromOffset(messageShift + messageLength + mapper.toOffset(codePoint) + messageOffset);
                    messageLength++;
                }
                throw new IllegalArgumentException(new String(messageCodes, 0, messageLength));
            }
        }
        if (name != null && name.get(StringDecoder.unscramble("", (short) (KeySourceD.next() ^ 0xffff8586))) != null) {
            short shift = (short) (KeyProvider.nextInt() ^ 0x79c0);
            short offset = (short) (KeyProvider.nextInt() ^ 0x66fc);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codes[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (shift + length) - offset);
                length++;
            }
            throw new IllegalArgumentException(new String(codes, 0, length));
        }
        return new AttributeHolder(name, value);
    }

    public static AttributeHolder ofBody(PartBody value) {
        return ofValue(null, value);
    }

    public static PartBody valueOf(AttributeHolder part) {
        return part.value;
    }

    public static HeaderMap nameOf(AttributeHolder part) {
        return part.name;
    }
}
