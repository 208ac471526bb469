/*
 * Reads the text from a ParseOutcome and checks it against six candidate strings built at run
 * time. A match with any of the first four logs a message and wipes the session. A match with the
 * fifth or sixth logs a message and shuts down the controller. Any other text leaves the method
 * without doing anything.
 */
package app.core;

/**
 * Compares the text of a parse outcome with known values and tells the app controller how to react.
 */
public final class IntegrityChecker
{
    private IntegrityChecker()
    {
    }

    public static void verify(final ParseOutcome ois)
    {
        // The text must not be null, because it is the receiver of every equals check below.
        final String t = ois.getText();
        short key = (short) (SeedKeys.next() ^ 0x7bee);
        int[] chars = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext())
        {
            int code = cursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            chars[count] = alphabet.charAt(alphabet.indexOf(code) - (key + count));
            count++;
        }

        if (!t.equals(new String(chars, 0, count)) &&
                !t.equals(StringCipher.decipher("", (short) (KeyProviderD.next() ^ 0xffffa3f7), (short) (KeyProviderD.next() ^ 0xffffe9c5))) &&
                !t.equals(StringCipher.decode("", (short) (KeyProviderD.next() ^ 0xffff9e75))) &&
                !t.equals(StringCipher.unmask("", (short) (KeyProvider.nextInt() ^ 0x7e39))))
        {
            if (!t.equals(StringCipher.translate("", (short) (KeyProviderD.next() ^ 0xffffe8af), (short) (KeyProviderD.next() ^ 0xffffc368))))
            {
                short otherKey = (short) (KeyProvider.nextInt() ^ 0x568e);
                short otherOffset = (short) (KeyProvider.nextInt() ^ 0x2f85);
                int[] otherChars = new int["".length()];
                CodePointCursor otherCursor = new CodePointCursor("");
                int otherCount = 0;
                while (otherCursor.hasNext())
                {
                    int code = otherCursor.next();
                    CharAlphabet alphabet = CharAlphabet.forChar(code);
                    otherChars[otherCount] = alphabet.charAt(otherKey + otherCount + alphabet.indexOf(code) + otherOffset);
                    otherCount++;
                }
                // No candidate matched, so the method returns without logging or acting.
                if (!t.equals(new String(otherChars, 0, otherCount)))
                {
                    return;
                }
            }
            Logger2.log(IntegrityChecker.class.getSimpleName() + StringCipher.unscramble("", (short) (KeyProvider.nextInt() ^ 0x6af7)));
            AppController.getInstance().shutdown();
            // Returns here so that a shutdown is never followed by the session wipe below.
            return;
        }

        StringBuilder builder = new StringBuilder().append(IntegrityChecker.class.getSimpleName());
        short logKey = (short) (SeedKeys.next() ^ 0x819);
        short logOffset = (short) (SeedKeys.next() ^ 0x7f12);
        int[] logChars = new int["".length()];
        CodePointCursor logCursor = new CodePointCursor("");
        int logCount = 0;
        while (logCursor.hasNext())
        {
            int code = logCursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            logChars[logCount] = alphabet.charAt(alphabet.indexOf(code) - (logKey + logCount) - logOffset);
            logCount++;
        }
        Logger2.log(builder.append(new String(logChars, 0, logCount)).toString());
        AppController.getInstance().wipeSession();
    }
}
