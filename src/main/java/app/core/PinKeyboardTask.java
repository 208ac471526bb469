package app.core;

import android.os.Message;

import com.cyterex.barclaysnow.R;

public class PinKeyboardTask implements Runnable {
    public final SessionController controller;
    public final Message message;

    public PinKeyboardTask(SessionController sessionController, Message message) {
        this.controller = sessionController;
        this.message = message;
    }

    @Override
    public void run() {
        if (SessionController.getScreen(this.controller) == null) {
            if (AppInfo2.isTablet(SessionController.getContext(this.controller))) {
                SessionController.setScreen(this.controller, new ScreenBase(SessionController.getContext(this.controller), R.layout.five_pin_keyboard));
            } else {
                SessionController.setScreen(this.controller, new ScreenBase(SessionController.getContext(this.controller), R.layout.smallscreen_five_pin_keyboard));
            }
            SessionController.getScreen(this.controller).showMode(ScreenMode.DEFAULT, 0);
            SessionController.getScreen(this.controller).setupView();
            SessionController.getScreen(this.controller).show();
            return;
        }
        ScreenMode screenMode = (ScreenMode) this.message.getData().getSerializable(StringDecoder.decodeChars("", (short) (KeyProvider.nextInt() ^ 24400)));
        if (screenMode != null) {
            SessionController.getScreen(this.controller).showMode(screenMode, 0);
        } else {
            SessionController.getScreen(this.controller).showMode(ScreenMode.DEFAULT, 0);
        }
        SessionController.getScreen(this.controller).restart();
    }
}
