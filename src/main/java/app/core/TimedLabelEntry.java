/*
 * An abstract entry whose toString joins timestamp, priority, duration and label. A separator
 * follows the timestamp and the priority, but none comes before the label.
 */
package app.core;

public abstract class TimedLabelEntry extends NoContentsParcelable
        implements ParcelableType {

    public abstract long getTimestamp();

    public abstract int getPriority();

    public abstract long getDuration();

    public abstract String getLabel();

    @Override
    public String toString() {
        final long timestamp = getTimestamp();
        final int priority = getPriority();
        final long duration = getDuration();
        final String label = getLabel();
        short mask = (short) (KeyMaskSource.key() ^ 0x7747);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            chars[count] = codec.toCodePoint(codec.toValue(codePoint) - (mask + mask + count));
            count++;
        }
        final String separator = new String(chars, 0, count);
        // The capacity is only a sizing hint. 51 is 20 plus 11 plus 20, the longest decimal forms
        // of a long, an int and a long. String.valueOf counts a null label as the four characters
        // of "null".
        StringBuilder sb = new StringBuilder(separator.length() + 51 + separator.length() + String.valueOf(label).length());
        sb.append(timestamp);
        sb.append(separator);
        sb.append(priority);
        sb.append(separator);
        sb.append(duration);
        sb.append(label);
        return sb.toString();
    }

}
