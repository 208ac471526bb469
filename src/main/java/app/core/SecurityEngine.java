package app.core;

public class SecurityEngine extends SecurityEngineBase {

    @Override
    public String engineToString() {
        short s = (short) (KeyProviderD.key() ^ 0xffffc7c8);
        short s1 = (short) (KeyProviderD.key() ^ 0xffffc4cd);
        int[] codes = new int["".length()];
        CodePointScanner scanner = new CodePointScanner("");
        int i = 0;
        while (scanner.hasNext()) {
            int codePoint = scanner.next();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            codes[i] = mapper.encode(s + i + mapper.decode(codePoint) + s1);
            i++;
        }
        return new String(codes, 0, i);
    }
}
