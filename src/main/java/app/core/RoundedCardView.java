/*
 * A CardView whose corner radius and shadow size are managed by a RadiusHelper loaded from styled
 * attributes at construction. The pixel setters and getters delegate to the helper, and setRadius
 * updates it after the card changes its radius.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class RoundedCardView extends CardView {
    private final RadiusHelper radiusHelper;

    public RoundedCardView(Context context) {
        this(context, null);
    }

    public RoundedCardView(Context context, AttributeSet attributeSet) {
        // Both shorter constructors end in the three-argument one, with cardStyle as the default
        // style attribute.
        this(context, attributeSet, DrawableStateIds.cardStyle);
    }

    public RoundedCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtain = StyledAttributes.obtain(context, attributeSet, ResourceIds4.roundedCardAttrs, i, ResourceIds6.defaultCardStyle);
        this.radiusHelper = new RadiusHelper(this);
        this.radiusHelper.loadFromAttributes(obtain);
        // The TypedArray is recycled once the helper has read it, so the helper must not keep a
        // reference to it.
        obtain.recycle();
    }

    public void setCornerRadiusPx(int i) {
        this.radiusHelper.setCornerRadius(i);
    }

    public void setShadowSizePx(int i) {
        this.radiusHelper.setShadowSize(i);
    }

    public int getCornerRadius() {
        return this.radiusHelper.getCornerRadius();
    }

    public int getShadowSize() {
        return this.radiusHelper.getShadowSize();
    }

    @Override
    public void setRadius(float f) {
        super.setRadius(f);
        this.radiusHelper.updateRadius();
    }
}
