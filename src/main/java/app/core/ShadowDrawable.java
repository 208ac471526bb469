package app.core;

import android.graphics.drawable.Drawable;

public interface ShadowDrawable {

    /**
     * Sets the background drawable of the ShadowDrawable Object.
     *
     * @param background Drawable to be set
     */
    void setBackgroundDrawable(Drawable background);

    /**
     * Sets padding of the ShadowDrawable Object.
     *
     * @param left Left padding
     * @param top Top padding
     * @param right Right padding
     * @param bottom Bottom padding
     */
    void setShadowPadding(int left, int top, int right, int bottom);

    float getShadowRadius();

    boolean hasShadow();
}
