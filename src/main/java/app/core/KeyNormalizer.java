/*
 * Converts names to one case by walking the characters and shifting only ASCII letters, so the
 * result never depends on the default locale. normalize is upper under another name, and a null
 * input throws NullPointerException from toCharArray.
 */
package app.core;

/**
 * Case folding of algorithm, mode and padding names, independent of the default locale (ASCII letters only).
 */
public final class KeyNormalizer
{
    private KeyNormalizer()
    {
    }

    public static String normalize(String name)
    {
        return upper(name);
    }

    /**
     * Only 'a' to 'z' shift, by the fixed gap to 'A'. For example "aes/cbc" becomes "AES/CBC",
     * while digits, punctuation and letters outside ASCII such as 'é' stay as they are.
     */
    public static String upper(String str)
    {
        char[] chars = str.toCharArray();
        for (int i = 0; i != chars.length; i++)
        {
            if ('a' <= chars[i] && chars[i] <= 'z')
            {
                chars[i] = (char) (chars[i] - 'a' + 'A');
            }
        }
        return new String(chars);
    }

    /**
     * The mirror of upper: only 'A' to 'Z' shift down, so "DESede" becomes "desede".
     */
    public static String lower(String str)
    {
        char[] chars = str.toCharArray();
        for (int i = 0; i != chars.length; i++)
        {
            if ('A' <= chars[i] && chars[i] <= 'Z')
            {
                chars[i] = (char) (chars[i] - 'A' + 'a');
            }
        }
        return new String(chars);
    }
}
