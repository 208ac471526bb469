package app.core;

import android.os.Message;

import com.cyterex.barclaysnow.R;

public class MessageHandler implements Runnable {
    
    public final Message message;
    public final SessionController controller;

    public MessageHandler(SessionController controller, Message message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        if (SessionController.getView(controller) == null) {
            SessionController.setView(controller, new LayoutView(SessionController.getContext(controller), R.layout.registration_code));
            SessionController.getView(controller).setCode(message.getData().getCharArray(StringDecoder.unscramble("", (short) (SeedProvider.value() ^ 0x7279))));
        } else {
            if (message.getData().getBoolean(StringDecoder.unmaskPair("", (short) (KeySourceD.value() ^ 0xffffae8f), (short) (KeySourceD.value() ^ 0xffff8fab)))) {
                SessionController.getView(controller).setState(ViewState.SUCCESS, 0);
                SessionController.getView(controller).showSuccess();
            } else {
                SessionController.getView(controller).setState(ViewState.FAILURE, 0);
                SessionController.getView(controller).showFailure();
            }
        }
    }
}
