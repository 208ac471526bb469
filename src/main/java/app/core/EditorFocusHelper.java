/*
 * Shows or hides the soft keyboard for an activity through the InputMethodManager system service.
 * Both methods target the currently focused view, or a fresh unattached View when nothing has
 * focus. Both return quietly when the service lookup yields null.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Utility class for managing the software keyboard visibility.
 */
public final class EditorFocusHelper {

    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // A new View is created when nothing has focus so the calls below always get a non-null
        // view. Being unattached, its window token is null.
        if(view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(shiftDecode("", (short) (KeyProvider.nextInt() ^ 0x5086)));
        if(imm == null) {
            return;
        }
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, not just until focus
        // moves.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if(view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode("", (short) (KeyProvider.nextInt() ^ 0x3f73)));
        if(imm == null) {
            return;
        }
        // Passing 0 as flags hides the keyboard however it was shown, including one shown with
        // SHOW_FORCED by showKeyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Reverses the per-character shift applied to an obfuscated string constant.
    private static String shiftDecode(String encoded, int key) {
        // The shift grows by one per position and is subtracted inside each code point's own
        // CharTable, so a key of 3 moves the first character back 3 and the second back 4.
        int[] codes = new int[encoded.length()];
        CodePointReader reader = new CodePointReader(encoded);
        int count = 0;

        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTable table = CharTable.of(codePoint);
            codes[count] = table.charAt(table.indexOf(codePoint) - (key + count));
            count++;
        }

        return new String(codes, 0, count);
    }

}
