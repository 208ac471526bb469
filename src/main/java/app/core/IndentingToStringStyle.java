/*
 * To-string style that puts array items and nested object fields on their own lines. refreshIndent
 * rebuilds every start, separator and end string from indentLevel. Each append override raises the
 * level by indentStep, refreshes, delegates to the superclass, then lowers the level and refreshes
 * again, so the indent follows how deep the nesting is. The level is mutable instance state that
 * changes during each call.
 */
package app.core;

public class IndentingToStringStyle extends CollectionAwareToStringStyle
{
    private static final long VERSION = 1L;
    /**
     * Amount added to indentLevel for each nesting level, and the amount the closing markers are
     * pulled back.
     */
    private int indentStep = 2;
    /**
     * Starting level: with the default step of 2, top-level content gets two indent units and
     * closing markers get none.
     */
    private int indentLevel = 2;

    public IndentingToStringStyle()
    {
        super();
        // Sets the separators for the starting level; without this call they would stay as the
        // superclass left them until the first nested append.
        refreshIndent();
    }

    private void refreshIndent()
    {
        StringBuilder builder = new StringBuilder();
        short key = (short) (KeyProvider.nextInt() ^ 0x463c);
        // Builds the array-start token; a line break and the current indent follow it.
        int[] chars = new int["%".length()];
        CodePointCursor cursor = new CodePointCursor("%");
        int count = 0;
        while (cursor.hasNext())
        {
            int code = cursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            chars[count] = alphabet.charAt(key + key + key + count + alphabet.indexOf(code));
            count++;
        }
        setArrayStart(builder.append(new String(chars, 0, count)).append(TextConstants.LINE_SEPARATOR).append(buildIndent(indentLevel)).toString());
        String line = StringCipher.unmask("[", (short) (KeyProvider.nextInt() ^ 0xc39));
        setArraySeparator(line + TextConstants.LINE_SEPARATOR + buildIndent(indentLevel));
        // Closing markers use indentLevel minus indentStep, so they line up with the enclosing
        // content. For example, at level 4 the items get four units and the closing marker gets
        // two.
        setArrayEnd(TextConstants.LINE_SEPARATOR + buildIndent(indentLevel - indentStep) + StringCipher.translate("", (short) (SeedKeys.next() ^ 0x37d0), (short) (SeedKeys.next() ^ 0x5ddc)));
        setContentStart(StringCipher.restore("", (short) (SeedKeys.next() ^ 0x5555), (short) (SeedKeys.next() ^ 0x5f28)) + TextConstants.LINE_SEPARATOR + buildIndent(indentLevel));
        setFieldSeparator(line + TextConstants.LINE_SEPARATOR + buildIndent(indentLevel));
        StringBuilder closing = new StringBuilder().append(TextConstants.LINE_SEPARATOR).append(buildIndent(indentLevel - indentStep));
        short closeKey = (short) (KeyProvider.nextInt() ^ 0x23b1);
        int[] closeChars = new int["".length()];
        CodePointCursor closeCursor = new CodePointCursor("");
        int closeCount = 0;
        while (closeCursor.hasNext())
        {
            int code = closeCursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            closeChars[closeCount] = alphabet.charAt(closeKey + closeCount + alphabet.indexOf(code));
            closeCount++;
        }
        // The content end is a line break, the reduced indent, and then the closing token built in
        // the loop above.
        setContentEnd(closing.append(new String(closeChars, 0, closeCount)).toString());
    }

    /**
     * Appends one indent unit per level, so a level of 0 or less gives an empty builder. The unit
     * text is rebuilt on every pass of the loop.
     */
    private StringBuilder buildIndent(int level)
    {
        StringBuilder builder = new StringBuilder();
        for (int counter = 0; counter < level; counter++)
        {
            short key = (short) (KeyProviderD.next() ^ 0xffffdcde);
            short offset = (short) (KeyProviderD.next() ^ 0xffff9638);
            int[] chars = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int count = 0;
            while (cursor.hasNext())
            {
                int code = cursor.next();
                CharAlphabet alphabet = CharAlphabet.forChar(code);
                chars[count] = alphabet.charAt(alphabet.indexOf(code) - (key + count) - offset);
                count++;
            }
            builder.append(new String(chars, 0, count));
        }
        return builder;
    }

    @Override
    public void appendBooleanArray(StringBuffer buffer, String fieldName, boolean[] array)
    {
        // Goes one level deeper only for the duration of the superclass call; the second
        // refreshIndent restores the separators of the enclosing level.
        indentLevel += indentStep;
        refreshIndent();
        super.appendBooleanArray(buffer, fieldName, array);
        indentLevel -= indentStep;
        refreshIndent();
    }

    @Override
    public void appendArray(StringBuffer buffer, String fieldName, Object value)
    {
        indentLevel += indentStep;
        refreshIndent();
        // Delegates to appendInternal, not to the superclass appendArray, at the deeper level.
        super.appendInternal(buffer, fieldName, value);
        indentLevel -= indentStep;
        refreshIndent();
    }

    @Override
    public void appendDoubleArray(StringBuffer buffer, String fieldName, double[] array)
    {
        indentLevel += indentStep;
        refreshIndent();
        super.appendDoubleArray(buffer, fieldName, array);
        indentLevel -= indentStep;
        refreshIndent();
    }

    @Override
    public void appendByteArray(StringBuffer buffer, String fieldName, byte[] array)
    {
        indentLevel += indentStep;
        refreshIndent();
        super.appendByteArray(buffer, fieldName, array);
        indentLevel -= indentStep;
        refreshIndent();
    }

    @Override
    public void appendCharArray(StringBuffer buffer, String fieldName, char[] array)
    {
        indentLevel += indentStep;
        refreshIndent();
        super.appendCharArray(buffer, fieldName, array);
        indentLevel -= indentStep;
        refreshIndent();
    }

    @Override
    public void appendObjectArray(StringBuffer buffer, String fieldName, Object[] array)
    {
        indentLevel += indentStep;
        refreshIndent();
        super.appendObjectArray(buffer, fieldName, array);
        indentLevel -= indentStep;
        refreshIndent();
    }

    @Override
    public void appendFloatArray(StringBuffer buffer, String fieldName, float[] array)
    {
        indentLevel += indentStep;
        refreshIndent();
        super.appendFloatArray(buffer, fieldName, array);
        indentLevel -= indentStep;
        refreshIndent();
    }

    @Override
    public void appendLongArray(StringBuffer buffer, String fieldName, long[] array)
    {
        indentLevel += indentStep;
        refreshIndent();
        super.appendLongArray(buffer, fieldName, array);
        indentLevel -= indentStep;
        refreshIndent();
    }

    @Override
    public void appendIntArray(StringBuffer buffer, String fieldName, int[] array)
    {
        indentLevel += indentStep;
        refreshIndent();
        super.appendIntArray(buffer, fieldName, array);
        indentLevel -= indentStep;
        refreshIndent();
    }

    @Override
    public void appendInternal(StringBuffer buffer, String fieldName, Object value)
    {
        // Calls value.getClass(), so value must not be null here. Simple types, strings and types
        // excluded by isTypeIncluded are appended by the superclass with no extra indent. Any
        // other object is formatted recursively by ReflectionFormatter with this style, one level
        // deeper.
        if (ClassChecks.isSimpleType(value.getClass()) || String.class.equals(value.getClass()) || !isTypeIncluded(value.getClass()))
        {
            super.appendInternal(buffer, fieldName, value);
        }
        else
        {
            indentLevel += indentStep;
            refreshIndent();
            buffer.append(ReflectionFormatter.format(value, this));
            indentLevel -= indentStep;
            refreshIndent();
        }
    }

    @Override
    public void appendShortArray(StringBuffer buffer, String fieldName, short[] array)
    {
        indentLevel += indentStep;
        refreshIndent();
        super.appendShortArray(buffer, fieldName, array);
        indentLevel -= indentStep;
        refreshIndent();
    }
}
