/*
 * Unchecked exception for an invalid surrogate pair; its message carries both values. buildMessage
 * decodes two text pieces through CharTransform and appends each surrogate after its piece as a
 * decimal number, so 0xD800 appears as 55296.
 */
package app.core;

public final class MalformedSurrogateException extends IllegalArgumentException {
    public MalformedSurrogateException(int highSurrogate, int lowSurrogate) {
        super(buildMessage(highSurrogate, lowSurrogate));
    }

    private static String buildMessage(int highSurrogate, int lowSurrogate) {
        // 54 is only a starting capacity; the builder grows if the message is longer.
        StringBuilder builder = new StringBuilder(54);

        // decode the text placed before the first value
        short first = (short) (KeyProviderD.nextLong() ^ 0xffffde8c);
        short second = (short) (KeyProviderD.nextLong() ^ 0xffffa0cd);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.nextCodePoint();
            CharTransform transform = CharTransform.of(codePoint);
            codes[count] = transform.fromValue(first + count + transform.toValue(codePoint) + second);
            count++;
        }
        builder.append(new String(codes, 0, count)).append(highSurrogate);

        // decode the text placed before the second value
        short third = (short) (SeedKeys.nextInt() ^ 1044);
        // Unlike the first piece, this one is shifted by a single key plus the position count.
        int[] codes1 = new int["".length()];
        CodePointCursor cursor1 = new CodePointCursor("");
        int count1 = 0;
        while (cursor1.hasNext()) {
            int codePoint = cursor1.nextCodePoint();
            CharTransform transform = CharTransform.of(codePoint);
            codes1[count1] = transform.fromValue(third + count1 + transform.toValue(codePoint));
            count1++;
        }
        builder.append(new String(codes1, 0, count1)).append(lowSurrogate);

        return builder.toString();
    }
}
