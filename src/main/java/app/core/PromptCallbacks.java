/*
 * Callbacks an authentication prompt drives: reports of a result, a failure or a help code,
 * starting to listen under a CancellationSignal, launching an Intent, start and stop lifecycle
 * events, and title and subtitle text.
 */
package app.core;

import android.content.Intent;
import android.os.CancellationSignal;

public interface PromptCallbacks {

    void onSucceeded(AuthEvent result);

    void onFailed();

    void onHelp(int helpCode);

    void startListening(CancellationSignal cancellationSignal);

    void launchIntent(Intent intent);

    void onStart();

    void onStop();

    CharSequence getTitle();

    CharSequence getSubtitle();
}
