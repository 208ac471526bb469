/*
 * Handles an action by either navigating to the target and URL of the NavigationRequest given at
 * construction, or starting an Intent from the activity registered for that same target. The
 * action string for the Intent is built at call time from a seed, and any action type other than
 * these two is ignored.
 */
package app.core;

import android.content.Intent;

import com.cyterex.android.apps.colleagueapp.MainActivity;

public class ActionHandler implements ActionListener {
    public final NavigationRequest params;

    public ActionHandler(final NavigationRequest params) {
        this.params = params;
    }

    @Override
    public void onAction(final ActionType actionType) {
        switch (actionType) {
            case NAVIGATE:
                Navigator.navigate(this.params.target, this.params.url, true);
                break;
            case LAUNCH_INTENT: {
                // The activity is looked up by the same target that the NAVIGATE branch uses.
                MainActivity activity = Navigator.getActivity(this.params.target);
                // Decodes the protected intent action literal.
                short seed = (short) (KeySourceD.nextSeed() ^ 0xffffa1ce);
                // Each code point goes through its CharCodec and is shifted up by twice the seed
                // plus its index, and the result is rebuilt into the intent action string.
                int[] codes = new int["".length()];
                CodePointIterator it = new CodePointIterator("");
                int count = 0;
                while (it.hasNext()) {
                    int codePoint = it.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    codes[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
                    count++;
                }
                String action = new String(codes, 0, count);
                activity.startActivity(new Intent(action));
                break;
            }
            default:
                break;
        }
    }
}
