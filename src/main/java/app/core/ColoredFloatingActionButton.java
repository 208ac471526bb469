/*
 * A floating action button whose background is a shape filled with one colour. init reads that
 * colour from styled attributes before the parent init runs. SU builds an anti-aliased filled
 * ShapeDrawable from it. setColor stores a new colour and calls vU only when the value changes,
 * and setColorRes goes through the same path. sU is not supported and always throws.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;

import com.getbase.floatingactionbutton.FloatingActionButton;

public class ColoredFloatingActionButton extends FloatingActionButton {
    /**
     * Fill colour used by SU; init sets it to white when the style gives no colour.
     */
    public int color;

    public ColoredFloatingActionButton(Context context) {
        this(context, null);
    }

    public ColoredFloatingActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ColoredFloatingActionButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void init(Context context, AttributeSet attributeSet) {
        // The colour is read before super.init, so this.color is already set when the parent's
        // setup runs.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleIds.ATTRS, 0, 0);
        this.color = obtainStyledAttributes.getColor(StyleIds.COLOR, getColor(android.R.color.white));
        // The TypedArray is recycled once the colour is read, and it is not used after this point.
        obtainStyledAttributes.recycle();
        super.init(context, attributeSet);
    }

    public void setColor(int i) {
        // An equal colour skips both the store and the vU call.
        if (this.color != i) {
            this.color = i;
            vU();
        }
    }

    public void setColorRes(int i) {
        // The resource id is resolved to a colour value here, so setColor compares actual colours
        // rather than ids.
        setColor(getColor(i));
    }

    @Override
    public Drawable SU() {
        float iconSize = getDimension(DimenIds.ICON_SIZE);
        float symbolSize = getDimension(DimenIds.SYMBOL_SIZE);
        float halfStroke = getDimension(DimenIds.SYMBOL_STROKE) / 2.0f;
        // With icon size 24, symbol size 14 and stroke 2, the shape gets inset 5, centre 12, half
        // stroke 1 and size 24.
        ButtonShape buttonShape = new ButtonShape(this, (iconSize - symbolSize) / 2.0f, iconSize / 2.0f, halfStroke, iconSize);
        ShapeDrawable shapeDrawable = new ShapeDrawable(buttonShape);
        Paint paint = shapeDrawable.getPaint();
        // The paint takes this.color at build time, so a drawable built earlier keeps its old
        // colour.
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        return shapeDrawable;
    }

    public int getCurrentColor() {
        return this.color;
    }

    @Override
    public void sU(int i) {
        short nextInt = (short) (KeyProvider.nextInt() ^ 0x4c36);
        int[] decoded = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i2 = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            decoded[i2] = decoder.transform((nextInt + i2) + decoder.shiftFor(codePoint));
            i2++;
        }
        // This line is always reached, because nothing in the loop exits early, so every call ends
        // in this exception carrying the text built above.
        throw new UnsupportedOperationException(new String(decoded, 0, i2));
    }
}
