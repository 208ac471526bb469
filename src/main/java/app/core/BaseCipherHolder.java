/*
 * Holds a required Resolver for subclasses and rejects null at construction, using a message that
 * is assembled at runtime.
 */
package app.core;

@Deprecated
public abstract class BaseCipherHolder {
    public final Resolver cipher;

    public BaseCipherHolder(Resolver cipher) {
        // The null-check message is built one code point at a time; each one is transformed with
        // twice the seed plus its index and a shift from its decoder.
        short seed = (short) (SeedKeys.seedInt() ^ 0x5ae0);
        int[] arr = new int["".length()];
        CodePointReader in = new CodePointReader("");
        int i = 0;
        while (in.hasNext()) {
            int codePoint = in.nextCodePoint();
            CharDecoder charDecoder = CharDecoder.forCodePoint(codePoint);
            arr[i] = charDecoder.transform(seed + seed + i + charDecoder.shiftFor(codePoint));
            i++;
        }
        this.cipher = Checks.requireNonNull(cipher, new String(arr, 0, i));
    }
}
