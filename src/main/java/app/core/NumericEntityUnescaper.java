package app.core;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.EnumSet;

public class NumericEntityUnescaper
        extends TextTranslator {

    /**
     * The options for this UnEscaper.
     */
    private final EnumSet<EntityOption> options;

    /**
     * Create a UnEscaper.
     * 
     * The UnEscaper should be given a Set of options to control its behavior.
     * When no option is given, {@link EntityOption#STRICT} is used.
     * 
     * @param options the options that control how a missing semi-colon is handled
     */
    public NumericEntityUnescaper(final EntityOption... options) {
        if(options.length > 0){
            this.options = EnumSet.copyOf(Arrays.asList(options));
        } else {
            this.options = EnumSet.copyOf(Arrays.asList(new EntityOption[]{EntityOption.STRICT}));
        }
    }

    /**
     * Whether the passed in option is currently set.
     *
     * @param opt
     *        The {@link EntityOption} to check state for
     * @return whether the {@link EntityOption} is set
     */
    public boolean hasOption(final EntityOption opt) {
        return options == null ? false : options.contains(opt);
    }
    @Override
    public int translate(final CharSequence input, final int index, final Writer out)
            throws IOException {

        final int seqEnd = input.length();
        // Uses -2 to ensure there is something after the &#
        if (input.charAt(index) == '&' && index < seqEnd - 2 && input.charAt(index + 1) == '#') {
            int start = index + 2;
            boolean isHex = false;

            final char firstChar = input.charAt(start);
            if (firstChar == 'x' || firstChar == 'X') {
                start++;
                isHex = true;

                // Check there's more than just an x after the &#
                if (start == seqEnd) {
                    return 0;
                }
            }

            int end = start;
            // Note that this supports character codes without a ; on the end
            while (end < seqEnd
                    && (input.charAt(end) >= '0' && input.charAt(end) <= '9'
                            || input.charAt(end) >= 'a' && input.charAt(end) <= 'f'
                            || input.charAt(end) >= 'A' && input.charAt(end) <= 'F')) {
                end++;
            }

            final boolean semiNext = end != seqEnd && input.charAt(end) == ';';

            if (!semiNext) {
                if(hasOption(EntityOption.STRICT)) {
                    return 0;
                }
                if (hasOption(EntityOption.THROW)) {
                    short keyA = (short) (KeyProvider.nextInt() ^ 0xb29);
                    short keyB = (short) (KeyProvider.nextInt() ^ 0x4f4b);
                    int keyC = "".length();
                    int keyD = 0;
                    int[] keyE = new int[keyC];
                    CodePointIterator keyF = new CodePointIterator("");
                    while (keyF.hasNext()) {
                        int keyG = keyF.nextCodePoint();
                        CharDecoder keyH = CharDecoder.forCodePoint(keyG);
                        keyE[keyD] = keyH.transform(((keyA + keyD) + keyH.shiftFor(keyG)) - keyB);
                        keyD++;
                    }
                    String str = new String(keyE, 0, keyD);
                    throw new IllegalArgumentException(str);
                }
            }

            int entityValue;
            try {
                if (isHex) {
                    entityValue = Integer.parseInt(input.subSequence(start, end).toString(), 16);
                } else {
                    entityValue = Integer.parseInt(input.subSequence(start, end).toString(), 10);
                }
            } catch (final NumberFormatException nfe) {
                return 0;
            }

            if (entityValue > 0xFFFF) {
                final char[] chrs = Character.toChars(entityValue);
                out.write(chrs[0]);
                out.write(chrs[1]);
            } else {
                out.write(entityValue);
            }

            return 2 + (end - start) + (isHex ? 1 : 0) + (semiNext ? 1 : 0);
        }
        return 0;
    }

}
