/*
 * A Runnable whose run has no effect, for places that need a task but no work; toString returns
 * text built by shifting each code point of a source string by two derived keys and its position.
 */
package app.core;

public final class NoopTask implements Runnable {
    @Override
    public void run() {
    }

    @Override
    public String toString() {
        short key1 = (short) (KeySourceD.value() ^ 0xfffff89c);
        short key2 = (short) (KeySourceD.value() ^ 0xffff9f2a);
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            iArr[i] = decoder.encode((decoder.decode(codePoint) - (key1 + i)) + key2);
            i++;
        }
        return new String(iArr, 0, i);
    }
}
