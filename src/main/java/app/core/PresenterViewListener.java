/*
 * Toggles the presenter on each view change, ignoring all the event arguments.
 */
package app.core;

import android.view.View;

public class PresenterViewListener implements ViewChangeListener {
    public final ViewPresenter presenter;

    public PresenterViewListener(ViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewChanged(View tag, int count, int selectedCount, int maxSelectionCount, int selectionOpen) {
        // The binding is cleared first, whichever way the presenter toggles.
        presenter.target.bind(null);
        if (presenter.isActive()) {
            presenter.deactivate();
        } else {
            presenter.activate();
        }
    }
}
