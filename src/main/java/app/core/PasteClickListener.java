package app.core;

import android.view.View;

/**
 * Click listener that sends a keyboard paste to the owner's web view.
 */
public class PasteClickListener implements View.OnClickListener {

    public final ResearchFragment owner;

    public PasteClickListener(ResearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ResearchFragment.getWebView(owner).sendKeyBoardPaste();
    }
}
