/*
 * View typed to ViewState, offering a no-argument constructor and a context-and-attributes one.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;

public class ConfigurableView extends ViewBase<ViewState> {

    public ConfigurableView() {

    }

    public ConfigurableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
