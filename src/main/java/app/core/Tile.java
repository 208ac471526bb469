/*
 * A BaseConfig registered under AlgorithmOids.TILE_OID. It passes a title from title(), the value
 * true, and the four numbers 0, 0, 64 and 64 to the superclass.
 */
package app.core;

public class Tile extends BaseConfig {

    public Tile() {
        super(title(), AlgorithmOids.TILE_OID, true, 0, 0, 64, 64);
    }

    /**
     * Has to be static, because it runs inside the super(...) argument list, where instance
     * methods cannot be called.
     */
    private static String title() {
        // Decode the title.
        short s = (short) (KeySourceD.nextRandom() ^ 0xffffd942);
        int[] codes = new int["".length()];
        CodePointIterator it = new CodePointIterator("");
        int i = 0;
        while (it.hasNext()) {
            int codePoint = it.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            codes[i] = mapper.fromIndex(s + s + i + mapper.toIndex(codePoint));
            i++;
        }
        return new String(codes, 0, i);
    }
}
