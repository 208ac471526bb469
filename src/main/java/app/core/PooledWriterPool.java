/*
 * A BaseRequest subclass whose constructor supplies a name from decodeName, the value 256 and a
 * fresh RequestConfig.
 */
package app.core;

public class PooledWriterPool extends BaseRequest {
    public PooledWriterPool() {
        super(decodeName(), 256, new RequestConfig());
    }

    /**
     * Static so it can be called inside the super(...) call, where instance methods are not yet
     * usable; it assembles the string one code point at a time through CharDecoder.
     */
    private static String decodeName() {
        short keyA = (short) (KeySourceD.nextInt() ^ 0xffff9193);
        short keyB = (short) (KeySourceD.nextInt() ^ 0xffffc728);
        int keyC = "".length();
        int keyD = 0;
        int[] keyE = new int[keyC];
        CodePointIterator keyF = new CodePointIterator("");
        while (keyF.hasNext()) {
            int keyG = keyF.nextCodePoint();
            CharDecoder keyH = CharDecoder.forCodePoint(keyG);
            keyE[keyD] = keyH.transform(((keyA + keyD) + keyH.shiftFor(keyG)) - keyB);
            keyD++;
        }
        return new String(keyE, 0, keyD);
    }
}
