/*
 * Copies a String's characters into a CharArrayBuffer, reusing the buffer's array when it is large
 * enough.
 */
package app.core;

import android.database.CharArrayBuffer;
import android.text.TextUtils;

public final class StringCopier {

    public static void copyToBuffer(String source, CharArrayBuffer target) {
        // A null or empty source only sets sizeCopied to 0 and leaves data untouched.
        if (TextUtils.isEmpty(source)) {
            target.sizeCopied = 0;
            return;
        } else if (target.data != null && target.data.length >= source.length()) {
            source.getChars(0, source.length(), target.data, 0);

        } else {
            target.data = source.toCharArray();
        }

        target.sizeCopied = source.length();
    }
}
