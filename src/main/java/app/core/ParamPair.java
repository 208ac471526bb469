/*
 * Immutable pairing of a KeyAlgorithm with a Request. Both are passed to Checks.requireNonNull in
 * the constructor before the fields are set, and toString shows only the algorithm.
 */
package app.core;

public final class ParamPair {
    private final KeyAlgorithm first;
    private final Request second;

    public ParamPair(KeyAlgorithm keyAlgorithm, Request request) {
        // The algorithm is checked before the request, so its check always runs first.
        Checks.requireNonNull(keyAlgorithm, StringDecoder.decodeScrambled("", (short) (KeySourceD.nextInt() ^ 0xffffcf45), (short) (KeySourceD.nextInt() ^ 0xffffa035)));
        short nextInt = (short) (KeyProvider.nextInt() ^ 0x35d6);
        int[] iArr = new int["".length()];
        CodePointIterator codePointIterator = new CodePointIterator("");
        int i = 0;
        while (codePointIterator.hasNext()) {
            int codePoint = codePointIterator.nextCodePoint();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i] = forCodePoint.transform(nextInt + nextInt + nextInt + i + forCodePoint.shiftFor(codePoint));
            i++;
        }
        Checks.requireNonNull(request, new String(iArr, 0, i));
        // Fields are assigned only after both checks have run, and neither changes afterwards,
        // since there are no setters.
        this.first = keyAlgorithm;
        this.second = request;
    }

    public Request getSecond() {
        return this.second;
    }

    public KeyAlgorithm getFirst() {
        return this.first;
    }

    @Override
    public String toString() {
        // The request is left out of the text.
        return this.first.toString();
    }
}
