/*
 * Watches layout passes of the research fragment's web view to decide whether the soft keyboard is
 * showing. Each pass stores the root height minus the toolbar height and the visible frame's top
 * as the fragment's counter, and refreshes the menu container. It then compares the hidden part of
 * the screen with 15% of that counter. When the keyboard is visible it notifies the device bridge,
 * hides the action container, closes the panel and updates the toolbar button; otherwise it only
 * notifies the bridge and clears the flag.
 */
package app.core;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.cyterex.barclaysnow.R;

public class LayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResearchFragment owner;

    public LayoutListener(ResearchFragment researchFragment) {
        this.owner = researchFragment;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        ResearchFragment.getWebView(this.owner).getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        Toolbar toolbar = this.owner.getResearchActivity().getToolbar();
        // Example: root 2000, toolbar 150 and top 50 give 1800. With rect.bottom 1000 the
        // difference is 800, which exceeds 270, so the keyboard counts as visible.
        ResearchFragment.setCounter(this.owner, ResearchFragment.getWebView(this.owner).getRootView().getHeight() - toolbar.getHeight() - top);
        ResearchFragment.setMenuContainer(this.owner, (FrameLayout)this.owner.getView().findViewById(R.id.research_webview_fragment_frameLayout));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)ResearchFragment.getMenuContainer(this.owner).getLayoutParams();
        TypedValue typedValue = new TypedValue();
        if (this.owner.getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, this.owner.getResources().getDisplayMetrics());
        }
        // Keyboard counts as visible when it covers more than 15% of the height
        if ((double)(ResearchFragment.getCounter(this.owner) - rect.bottom) > (double)ResearchFragment.getCounter(this.owner) * 0.15) {
            ResearchFragment.getDeviceBridge().onKeyboardVisible();
            // 8 is View.GONE, so the action container is hidden and takes no space.
            ResearchFragment.getActionContainer(this.owner).setVisibility(8);
            ResearchFragment.setPanelOpen(this.owner, false);
            ResearchFragment.setKeyboardVisible(this.owner, true);
            this.owner.updateToolbarButton(ToolbarButton.KEYBOARD_VISIBLE, true);
        } else {
            ResearchFragment.getDeviceBridge().onKeyboardHidden();
            ResearchFragment.setKeyboardVisible(this.owner, false);
        }
    }
}
