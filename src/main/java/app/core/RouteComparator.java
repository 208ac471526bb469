/*
 * Scores how a first ConnectionInfo relates to a second, returning -1 for a mismatch and small
 * step codes otherwise. compare dispatches on the status code, which works as a hop count: with no
 * usable second info it scores the first alone, a first count above 1 goes to compareNested,
 * otherwise compareLeaf.
 */
package app.core;

public class RouteComparator implements RouteComparable {

    /**
     * Compares two connection infos; -1 means they do not match,
     * any other value is a step code.
     */
    @Override
    public int compare(final ConnectionInfo o1, final ConnectionInfo o2) {
        // Builds the message for the null check.
        short key = (short) (SeedKeys.seed() ^ 0x42ef);
        int[] codes = new int["".length()];
        CharIterator reader = new CharIterator("");
        int index = 0;
        while (reader.hasMore()) {
            int ch = reader.nextCodePoint();
            CharCodec codec = CharCodec.forCodePoint(ch);
            codes[index] = codec.fromValue(key + key + key + index + codec.toValue(ch));
            index++;
        }
        Checks.notNull(o1, new String(codes, 0, index));

        // A null second info or one with status below 1 counts as absent; a first status of 3 then
        // scores 2, a status of 1 scores 1.
        if (o2 == null || o2.getStatusCode() < 1) {
            return scoreSingle(o1);
        }

        return o1.getStatusCode() > 1 ? compareNested(o1, o2) : compareLeaf(o1, o2);
    }

    public int scoreSingle(final ConnectionInfo first) {
        return first.getStatusCode() > 1 ? 2 : 1;
    }

    public int compareNested(final ConnectionInfo first, final ConnectionInfo second) {
        if (second.getStatusCode() <= 1) {
            return -1;
        }

        if (!first.getOutputBuffer().equals(second.getOutputBuffer())) {
            return -1;
        }

        final int firstHops = first.getStatusCode();
        final int secondHops = second.getStatusCode();

        if (firstHops < secondHops) {
            return -1;
        }

        // Only the first secondHops minus 1 buffers are compared; counts 3 and 2 compare index 0
        // alone, then return 4 because the first is longer.
        for (int i = 0; i < secondHops - 1; i++) {
            if (!first.getBufferAt(i).equals(second.getBufferAt(i))) {
                return -1;
            }
        }

        if (firstHops > secondHops) {
            return 4;
        }

        // A secure or closed flag set only on the second side is a mismatch; set only on the first
        // it yields 3 or 5, with secure checked first.
        if ((second.isSecureChannel() && !first.isSecureChannel()) ||
                (second.isClosed() && !first.isClosed())) {
            return -1;
        }

        if (first.isSecureChannel() && !second.isSecureChannel()) {
            return 3;
        }

        if (first.isClosed() && !second.isClosed()) {
            return 5;
        }

        // With equal hop counts and matching flags, a differing connected state still mismatches;
        // otherwise 0.
        if (first.isConnected() != second.isConnected()) {
            return -1;
        }

        return 0;
    }

    public int compareLeaf(final ConnectionInfo first, final ConnectionInfo second) {
        // Leaf comparison needs the second status to be 1 or below as well.
        if (second.getStatusCode() > 1) {
            return -1;
        }

        if (!first.getOutputBuffer().equals(second.getOutputBuffer())) {
            return -1;
        }

        if (first.isConnected() != second.isConnected()) {
            return -1;
        }

        // A null local address on the first info matches any address.
        if (first.getLocalAddress() != null &&
                !first.getLocalAddress().equals(second.getLocalAddress())) {
            return -1;
        }

        return 0;
    }

}
