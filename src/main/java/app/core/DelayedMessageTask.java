/*
 * Marks the device status active and posts a message with arg1 3 to the host controller's handler,
 * delivered after 500 ms.
 */
package app.core;

import android.os.Message;

public class DelayedMessageTask implements Runnable {
    public final MessageHost host;

    public DelayedMessageTask(MessageHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.arg1 = 3;
        DeviceStatusManager.getInstance().setActive(true);
        MessageHost.getController(this.host).getHandler().sendMessageDelayed(msg, 500);
    }
}
