/*
 * Message callback that plays one fixed slide or fade animation on the host's view each time a
 * message arrives, ignoring the message contents. The animation is chosen by the direction set at
 * construction and loaded from resources on every call.
 */
package app.core;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import com.cyterex.barclaysnow.R;

/**
 * handler class for the different slideModes
 *
 */
public class SlideAnimationHandler implements Handler.Callback {

    public final SlideHost host;
    public final SlideDirection direction;

    /**
     * constructor for getting the slideHost and the slideModes
     */
    public SlideAnimationHandler(SlideHost host, SlideDirection direction) {
        this.host = host;
        this.direction = direction;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Five directions use the app's own animation resources, while FADE_OUT uses the
        // platform's android.R.anim.fade_out. Any other value starts no animation.
        switch (direction) {
            case RIGHT_IN:

                host.view
                    .startAnimation(AnimationUtils.loadAnimation(host.context, R.anim.right_slide_in));
                break;

            case RIGHT_OUT:
                host.view
                    .startAnimation(AnimationUtils.loadAnimation(host.context, R.anim.right_slide_out));
                break;

            case LEFT_OUT:
                host.view
                    .startAnimation(AnimationUtils.loadAnimation(host.context, R.anim.left_slide_out));
                break;

            case LEFT_IN:
                host.view
                    .startAnimation(AnimationUtils.loadAnimation(host.context, R.anim.left_slide_in));
                break;

            case FADE_IN:
                host.view
                    .startAnimation(AnimationUtils.loadAnimation(host.context, R.anim.fade_in));
            break;

            case FADE_OUT:
                host.view
                    .startAnimation(AnimationUtils.loadAnimation(host.context, android.R.anim.fade_out));
            break;

            default:
            break;
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
