/*
 * Verification callback that logs each event with the authenticator's tag before passing it on.
 * logEvent logs the callback's getSuffix(4) and then resumes authentication on the
 * BiometricAuthenticator with the held char buffer and delegate flow. logAndForward builds one log
 * line from four decoded separators interleaved with its arguments, then forwards the same
 * arguments to the AuthFlow delegate. The buffer array is held by reference, so it stays shared
 * with whoever created this callback.
 */
package app.core;

public class LoggingCallback implements VerificationCallback {
    public final BiometricAuthenticator sink;
    public final char[] buffer;
    public final AuthFlow delegate;

    public LoggingCallback(final BiometricAuthenticator sink, final char[] buffer, final AuthFlow delegate) {
        this.sink = sink;
        this.buffer = buffer;
        this.delegate = delegate;
    }

    @Override
    public void logEvent(final String s, final boolean finished, final AuthCallback authProvider) {
        // Logging comes first, so the status line is written even if resumeAuthentication then
        // throws.
        Logger2.logStatus(BiometricAuthenticator.getTag(this.sink)
                + StringDecoder.decodeMessage("", (short)(SeedKeys.nextValue() ^ 0x1F08)) + authProvider.getSuffix(4));
        BiometricAuthenticator.resumeAuthentication(this.sink, this.buffer, this.delegate, authProvider);
    }

    @Override
    public void logAndForward(final String s, final AuthCallback authProvider, final String s2, final String s3) {
        // The message is laid out as: tag, text, s, text, getSuffix(4), text, s2, text, s3. Each
        // "text" is decoded inline below.
        final StringBuilder builder = new StringBuilder().append(BiometricAuthenticator.getTag(this.sink));

        // Seed and offset come from two successive KeyProvider values. Each code point moves back
        // by seed + position + offset. For example, seed 3, offset 4 and i = 1 give a shift of 8.
        final short seed = (short)(KeyProvider.nextInt() ^ 0x4A22);
        final short offset = (short)(KeyProvider.nextInt() ^ 0x1E71);
        final int[] codePoints = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.nextCodePoint();
            final CodePointMapper mapper = CodePointMapper.of(codePoint);
            codePoints[i] = mapper.fromIndex(mapper.toIndex(codePoint) - (seed + i) - offset);
            i++;
        }
        builder.append(new String(codePoints, 0, i)).append(s);

        // This decode subtracts three times the seed plus the position.
        final short seed2 = (short)(SeedKeys.nextValue() ^ 0x6E07);
        final int[] codePoints2 = new int["".length()];
        final CodePointReader reader2 = new CodePointReader("");
        int i2 = 0;
        while (reader2.hasNext()) {
            final int codePoint = reader2.nextCodePoint();
            final CodePointMapper mapper = CodePointMapper.of(codePoint);
            codePoints2[i2] = mapper.fromIndex(mapper.toIndex(codePoint) - (seed2 + seed2 + seed2 + i2));
            i2++;
        }
        builder.append(new String(codePoints2, 0, i2)).append(authProvider.getSuffix(4));

        // This decode adds twice the seed plus the position instead of subtracting.
        final short seed3 = (short)(KeyProviderD.nextValue() ^ 0xFFFF8D5F);
        final int[] codePoints3 = new int["".length()];
        final CodePointReader reader3 = new CodePointReader("");
        int i3 = 0;
        while (reader3.hasNext()) {
            final int codePoint = reader3.nextCodePoint();
            final CodePointMapper mapper = CodePointMapper.of(codePoint);
            codePoints3[i3] = mapper.fromIndex(seed3 + seed3 + i3 + mapper.toIndex(codePoint));
            i3++;
        }
        builder.append(new String(codePoints3, 0, i3)).append(s2);

        // This decode subtracts seed plus position, with no multiplier.
        final short seed4 = (short)(KeySourceD.nextValue() ^ 0xFFFF99B6);
        final int[] codePoints4 = new int["".length()];
        final CodePointReader reader4 = new CodePointReader("");
        int i4 = 0;
        while (reader4.hasNext()) {
            final int codePoint = reader4.nextCodePoint();
            final CodePointMapper mapper = CodePointMapper.of(codePoint);
            codePoints4[i4] = mapper.fromIndex(mapper.toIndex(codePoint) - (seed4 + i4));
            i4++;
        }
        Logger2.logMessage(builder.append(new String(codePoints4, 0, i4)).append(s3).toString());
        // The delegate gets the original four arguments untouched, and only after the message has
        // been logged.
        this.delegate.forward(s, authProvider, s2, s3);
    }
}
