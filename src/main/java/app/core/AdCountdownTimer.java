/*
 * Tracks a session grace period on a CountDownTimer, storing the remaining time in the
 * SessionManager singleton on every tick. When the remaining time reaches the manager's warn
 * interval while the session is active and SessionController reports enabled, it marks the session
 * inactive, cancels the pending task and the shared SyncTimerManager timer, and shows the timeout
 * dialog. When the countdown finishes with the controller enabled, it logs a message, dismisses
 * that dialog, marks the session active and expires it.
 */
package app.core;

import android.os.CountDownTimer;

public class AdCountdownTimer extends CountDownTimer {
    private static final String TAG = StringDecoder.decodeMasked("", (short)(KeySourceD.nextSeed() ^ 0xffff9923), (short)(KeySourceD.nextSeed() ^ 0xffffd4f4));

    public AdCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        Object[] args = new Object[0];
        // Decode the log message.
        short key = (short) (KeyProviderD.nextValue() ^ 0xffffbaef);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            // Each output code is the codec's code for the character shifted by the key plus the
            // character's position, so equal characters at different positions give different
            // codes.
            codes[index] = codec.fromCode(key + index + codec.toCode(ch));
            index++;
        }
        Logger3.logErrorMessage(new String(codes, 0, index), args);

        if (SessionController.isEnabled()) {
            Logger3.logErrorMessage(StringDecoder.decodeSplit("", (short)(KeyProvider.nextInt() ^ 0x6db3), (short)(KeyProvider.nextInt() ^ 0x7575)), new Object[0]);
            SessionManager.getInstance().getTimeoutDialog().dismiss();
            SessionManager.getInstance().setActive(true);
            SessionManager.getInstance().expireSession();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        SessionManager.getInstance().setGraceDuration(millisUntilFinished);
        if (millisUntilFinished <= SessionManager.getInstance().getWarnInterval()) {
            // Setting the session inactive just below means later ticks inside the warn interval
            // fail the isActive check, so the cancel-and-show steps run only once per active
            // period.
            if (SessionManager.getInstance().isActive() && SessionController.isEnabled()) {
                SessionManager.getInstance().setActive(false);
                if (SessionManager.getInstance().getPendingTask() != null) {
                    SessionManager.getInstance().getPendingTask().cancel();
                }

                // Clearing the static field after cancelling makes this null check skip the timer
                // on any later pass, so it is not cancelled again.
                if (SyncTimerManager.timer != null) {
                    SyncTimerManager.timer.cancel();
                    SyncTimerManager.timer = null;
                }

                SessionManager.getInstance().showTimeoutDialog();
            }
        }

    }
}
