/*
 * Relays action events to a screen: a COMPLETE action calls ScreenBase.dispatchResult for the
 * target with true, and other action types are ignored.
 */
package app.core;

public class EventForwarder implements ActionListener {
    public final ScreenBase target;

    public EventForwarder(ScreenBase target) {
        this.target = target;
    }

    @Override
    public void onAction(final ActionType actionType) {
        switch (actionType) {
            case COMPLETE:
                ScreenBase.dispatchResult(target, true);
            default:
                break;
        }
        return;
    }
}
