/*
 * WebView that replaces any long-click listener with its own handler, which starts an action mode
 * whose callback offers no menu. The listener passed to setOnLongClickListener is never called.
 * Instead, a long click starts the mode and marks the view selected. While mActionMode is
 * non-null, a long click returns false; nothing in this class sets mActionMode back to null.
 */
package org.apache.cordova.inappbrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

public class CIWebview extends WebView {

    private ActionMode mActionMode;
    private ActionMode.Callback mActionModeCallback = new CustomActionModeCallback();

    public CIWebview(Context context) {
        super(context);
    }

    public CIWebview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CIWebview(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public CIWebview(Context context, AttributeSet attributeSet, int i, int j) {
        super(context, attributeSet, i, j);
    }

    @Override public void setOnLongClickListener(final OnLongClickListener l) {
        super.setOnLongClickListener(new OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                if (mActionMode != null) {
                    return false;
                }

                // Because onCreateActionMode returns false, the platform aborts the mode and
                // startActionMode returns null. mActionMode therefore stays null, so each long
                // click repeats this step and returns true, consuming the click.
                mActionMode = CIWebview.this.startActionMode(mActionModeCallback);
                v.setSelected(true);
                return true;
            }
        });
    }

    /**
     * Every callback returns false or does nothing, so no menu items are created, prepared or
     * handled.
     */
    private class CustomActionModeCallback implements ActionMode.Callback {

        @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override public void onDestroyActionMode(ActionMode mode) {

        }
    }
}
