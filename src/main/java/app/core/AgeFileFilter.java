package app.core;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

/**
 * This filter selects files that are newer or older than a given date.
 */
public class AgeFileFilter extends BaseFileFilter implements Serializable {

    private final boolean      reverse;

    private final long         cutoffTime;

    /**
     * Constructs a new age file filter for files equal to or older than
     * a certain cutoff
     *
     * @param cutoffTime the threshold age of the files for acceptance
     */
    public AgeFileFilter(final long cutoffTime) {
        this(cutoffTime, true);
    }

    /**
     * Constructs a new age file filter for files on any one side
     * of a certain cutoff.
     *
     * @param cutoffTime the threshold age of the files for acceptance
     * @param acceptOlder if true, older files are accepted, else newer ones.
     */
    public AgeFileFilter(final long cutoffTime, final boolean acceptOlder) {
        reverse = acceptOlder;
        this.cutoffTime = cutoffTime;
    }

    /**
     * Constructs a new age file filter for files equal to or older than
     * a certain cutoff
     *
     * @param cutoffDate the threshold age of the files for acceptance
     */
    public AgeFileFilter(final File cutoffDate) {
        this(cutoffDate, true);
    }

    /**
     * Constructs a new age file filter for files on any one side
     * of a certain cutoff.
     *
     * @param cutoffDate the threshold age of the files for acceptance
     * @param acceptOlder if true, older files are accepted, else newer ones.
     */
    public AgeFileFilter(final File cutoffDate, final boolean acceptOlder) {
        this(cutoffDate.lastModified(), acceptOlder);
    }

    /**
     * Constructs a new age file filter for files equal to or older than
     * a certain cutoff
     *
     * @param cutoffDate the threshold age of the files for acceptance
     */
    public AgeFileFilter(final Date cutoffDate) {
        this(cutoffDate, true);
    }

    /**
     * Constructs a new age file filter for files on any one side
     * of a certain cutoff.
     *
     * @param cutoffDate the threshold age of the files for acceptance
     * @param acceptOlder if true, older files are accepted, else newer ones.
     */
    public AgeFileFilter(final Date cutoffDate, final boolean acceptOlder) {
        this(cutoffDate.getTime(), acceptOlder);
    }

    /**
     * Checks to see if the last modification of the file matches cutoff
     * favorably.
     *
     * @param file  the File to check
     * @return true if the file matches
     */
    @Override
    public boolean accept(final File file) {
        boolean newer = EmptyFiles.isFileNewer(file, cutoffTime);
        return reverse ? !newer : newer;
    }

    /**
     * Provide a String representation of this file filter.
     *
     * @return a String representation
     */
    @Override
    public String toString() {
        final String condition;
        if (reverse) {
            short key = (short) (KeyProviderD.nextInt() ^ 0xffffe600);
            int[] codes = new int["__".length()];
            CharCursor cursor = new CharCursor("__");
            int i = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharShifter shifter = CharShifter.of(codePoint);
                codes[i] = shifter.fromIndex(key + key + i + shifter.toIndex(codePoint));
                i++;
            }
            condition = new String(codes, 0, i);
        } else {
            condition = StringDecoder.unshift("3", (short) (KeyProvider.nextInt() ^ 0x307c));
        }
        return super.toString() + StringDecoder.unscramble("", (short) (KeyProvider.nextInt() ^ 0x5c2d), (short) (KeyProvider.nextInt() ^ 0x2667)) + condition + cutoffTime + StringDecoder.unrotate("", (short) (KeySourceD.nextInt() ^ 0xffffd144));
    }
}
