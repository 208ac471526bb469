package app.core;

import java.io.IOException;
import java.io.Writer;

/**
 * Translates octal escapes of the form '\045' into the character value.
 * All escapes are prefixed with a single backslash.
 */
public class OctalEscapeTranslator extends SequenceTranslator {

    /**
     * {@inheritDoc}
     */
    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        final int remaining = input.length() - index - 1; // how many chars left
        final StringBuilder builder = new StringBuilder();

        if (input.charAt(index) == '\\' && remaining > 0 && isOctalDigit(input.charAt(index + 1))) {
            int next = index + 1;
            int end = index + 2;

            builder.append(input.charAt(next));

            if (remaining > 1 && isOctalDigit(input.charAt(end))) {
                builder.append(input.charAt(end));
                end++;

                if (remaining > 2 && isFirstOctalDigit(input.charAt(next)) && isOctalDigit(input.charAt(end))) {
                    builder.append(input.charAt(end));
                    end++;
                }
            }

            out.write(Integer.parseInt(builder.toString(), 8));

            return 1 + builder.length();
        }

        return 0;
    }

    /**
     * <p>Checks whether the specified character is a octal digit.</p>
     *
     * @param ch the character to check
     * @return true if the character is between '0' and '7'
     */
    private boolean isOctalDigit(final char ch) {
        return ch >= '0' && ch <= '7';
    }

    /**
     * <p>Checks whether the specified character is a valid first octal digit (0..3).</p>
     *
     * @param ch the character to check
     * @return true if the character is between '0' and '3'
     */
    private boolean isFirstOctalDigit(final char ch) {
        return ch >= '0' && ch <= '3';
    }

}
