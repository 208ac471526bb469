/*
 * Checks and rewrites the entries of a Params object according to its payload. handle first
 * requires params and derives two entry names. Strict mode strips both of those entries, and
 * lenient mode rejects params that already carry either one. It then sets one of them from the
 * payload's streaming state or length, or, when there is no payload, for most status codes. The
 * payload's primary and secondary entries are added only when a matching name is absent.
 */
package app.core;

import java.io.IOException;

public class PacketHandler implements PacketProcessor {

    /**
     * Fixed at construction; the no-argument constructor selects false.
     */
    private final boolean strict;

    public PacketHandler() {
        this(false);
    }

    public PacketHandler(boolean strict) {
        this.strict = strict;
    }

    @Override
    public void handle(Params params, ErrorContext ctx)
            throws HandshakeException, IOException {
        // The null-check message is assembled from the literal's code points, each raised by a
        // key-derived shift plus its index.
        short messageShift = (short) (SeedKeys.key() ^ 0x4445);
        int[] messageChars = new int["".length()];
        CodePointIterator messageIterator = new CodePointIterator("");
        int messageLength = 0;
        while (messageIterator.hasNext()) {
            int codePoint = messageIterator.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            messageChars[messageLength] = shifter.fromIndex(messageShift + messageLength + shifter.toIndex(codePoint));
            messageLength++;
        }
        Checks.requireNonNull(params, new String(messageChars, 0, messageLength));

        final boolean s = strict;
        // Name of the first entry this handler controls; each code point is lowered by a shift
        // plus its index and by a further bias, both derived from a key.
        short originShift = (short) (KeyProviderD.key() ^ 0xfffffd4d);
        short originBias = (short) (KeyProviderD.key() ^ 0xffff860a);
        int[] originChars = new int["".length()];
        CodePointIterator originIterator = new CodePointIterator("");
        int originLength = 0;
        while (originIterator.hasNext()) {
            int codePoint = originIterator.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            originChars[originLength] = shifter.fromIndex(shifter.toIndex(codePoint) - (originShift + originLength) - originBias);
            originLength++;
        }
        final String originHeader = new String(originChars, 0, originLength);
        // Name of the second controlled entry; each code point is lowered by three times a
        // key-derived shift plus its index.
        short corsShift = (short) (KeyProviderD.key() ^ 0xffffde78);
        int[] corsChars = new int["".length()];
        CodePointIterator corsIterator = new CodePointIterator("");
        int corsLength = 0;
        while (corsIterator.hasNext()) {
            int codePoint = corsIterator.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            corsChars[corsLength] = shifter.fromIndex(shifter.toIndex(codePoint) - (corsShift + corsShift + corsShift + corsLength));
            corsLength++;
        }
        final String corsHeader = new String(corsChars, 0, corsLength);

        // This runs before any entry is set below, so the removal or rejection only affects values
        // already present in params. Strict mode removes them without complaint, and lenient mode
        // throws FilterException if either is present.
        if (s) {
            params.removeEntries(originHeader);
            params.removeEntries(corsHeader);
        } else {
            if (params.containsEntry(originHeader)) {
                short shift = (short) (KeyProviderD.key() ^ 0xfffff477);
                short bias = (short) (KeyProviderD.key() ^ 0xffff9879);
                int[] chars = new int["".length()];
                CodePointIterator iterator = new CodePointIterator("");
                int count = 0;
                while (iterator.hasNext()) {
                    int codePoint = iterator.next();
                    CharShifter shifter = CharShifter.forCodePoint(codePoint);
                    chars[count] = shifter.fromIndex(shifter.toIndex(codePoint) - (shift + count) + bias);
                    count++;
                }
                throw new FilterException(new String(chars, 0, count));
            }
            if (params.containsEntry(corsHeader)) {
                throw new FilterException(StringDecoder.decodeXored("", (short) (KeyProvider.key() ^ 0x551)));
            }
        }

        SessionInfo session = params.getStatusInfo().getSession();
        Payload auth = params.getPayload();
        if (auth != null) {
            long maxAge = auth.getLength();
            // A streamed payload on a session not compatible with Extensions.DEFAULT gets a fixed
            // originHeader value instead of a length. Otherwise a non-negative length is written
            // to corsHeader as decimal text, so 512 becomes "512". A negative length sets neither
            // entry.
            if (auth.isStreamed() && !session.isCompatible(Extensions.DEFAULT)) {
                short shift = (short) (SeedKeys.key() ^ 0x77f8);
                int[] chars = new int["".length()];
                CodePointIterator iterator = new CodePointIterator("");
                int count = 0;
                while (iterator.hasNext()) {
                    int codePoint = iterator.next();
                    CharShifter shifter = CharShifter.forCodePoint(codePoint);
                    chars[count] = shifter.fromIndex(shift + shift + count + shifter.toIndex(codePoint));
                    count++;
                }
                params.putEntry(originHeader, new String(chars, 0, count));
            } else if (maxAge >= 0L) {
                params.putEntry(corsHeader, Long.toString(auth.getLength()));
            }
            // The primary entry is added only when params has no entry under the name assembled
            // below.
            if (auth.getPrimaryEntry() != null) {
                short shift = (short) (SeedKeys.key() ^ 0x5d0b);
                int[] chars = new int["".length()];
                CodePointIterator iterator = new CodePointIterator("");
                int count = 0;
                while (iterator.hasNext()) {
                    int codePoint = iterator.next();
                    CharShifter shifter = CharShifter.forCodePoint(codePoint);
                    chars[count] = shifter.fromIndex(shifter.toIndex(codePoint) - (shift + count));
                    count++;
                }
                if (!params.containsEntry(new String(chars, 0, count))) {
                    params.addEntry(auth.getPrimaryEntry());
                }
            }
            // Same rule for the secondary entry, checked against a separately assembled name.
            if (auth.getSecondaryEntry() != null
                    && !params.containsEntry(StringDecoder.decodeOffset("",
                            (short) (KeyProvider.key() ^ 0x2f73),
                            (short) (KeyProvider.key() ^ 0x302b)))) {
                params.addEntry(auth.getSecondaryEntry());
            }
        } else {
            int status = params.getStatusInfo().getCode();
            // Without a payload, corsHeader gets a fixed value for every status except 204, 205
            // and 304; those three leave params unchanged here.
            if (status != 204 && status != 304 && status != 205) {
                short shift = (short) (SeedKeys.key() ^ 0x1b06);
                int[] chars = new int["".length()];
                CodePointIterator iterator = new CodePointIterator("");
                int count = 0;
                while (iterator.hasNext()) {
                    int codePoint = iterator.next();
                    CharShifter shifter = CharShifter.forCodePoint(codePoint);
                    chars[count] = shifter.fromIndex(shift + shift + shift + count + shifter.toIndex(codePoint));
                    count++;
                }
                params.putEntry(corsHeader, new String(chars, 0, count));
            }
        }
    }
}
