/*
 * Turns each dispatch call into a Message for the ScreenState's messageHandler, first showing
 * progress when showProgress is set. The message's arg1 carries 1 or resultCode, and its data
 * Bundle carries one boolean flag set to true.
 */
package app.core;

import android.os.Bundle;
import android.os.Message;

public class ActionDispatch implements ActionListener {
    public final ScreenState handler;
    public final boolean showProgress;
    public final String ownerId;
    public final int resultCode;

    public ActionDispatch(ScreenState handler, boolean showProgress,
                          String ownerId, int resultCode) {
        this.handler = handler;
        this.showProgress = showProgress;
        this.ownerId = ownerId;
        this.resultCode = resultCode;
    }

    @Override
    public void dispatch(ActionType type) {
        if (showProgress) handler.updateProgress(ProgressState.SHOWN, 0);
        Message msg = handler.messageHandler.obtainMessage();
        // Only an ownerId equal to the string from StringCodec.decode clears DeviceStatusManager's
        // instance and forces arg1 to 1; any other owner, null included, sends resultCode.
        if (StringCodec.decode("", (short) (SeedKeys.seed() ^ 0x6b21), (short) (SeedKeys.seed() ^ 0x41a7)).equals(ownerId)) {
            DeviceStatusManager.clearInstance();
            msg.arg1 = 1;
        } else {
            msg.arg1 = resultCode;
        }

        Bundle data = new Bundle();
        msg.setData(data);
        data.putBoolean(StringCodec.decipher("", (short) (KeySourceD.seed() ^ 0xffff9070)), true);
        msg.sendToTarget();
    }
}
