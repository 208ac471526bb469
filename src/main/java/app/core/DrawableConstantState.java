/*
 * Drawable constant state that hands back the single StateDrawable it wraps rather than building a
 * new drawable each time.
 */
package app.core;

import android.graphics.drawable.Drawable;

public class DrawableConstantState extends Drawable.ConstantState  {
    public final StateDrawable drawable;

    private DrawableConstantState(StateDrawable image) {
        super();
        drawable = image;
    }

    /**
     * The access argument is never stored or used.
     */
    public DrawableConstantState(StateDrawable image, DrawableStateAccess access) {
        this(image);
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }

    /**
     * Returns the stored instance itself, so every caller shares the same drawable and its mutable
     * state.
     */
    @Override
    public Drawable newDrawable() {
        return drawable;
    }

}
