package app.core;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * A text appearance whose font family may load late: until it has, text is drawn in a fallback font
 * of the same family name and style.
 */
public class FontHolder {
    public final int typefaceStyle;
    private final String fontFamily;
    private final float textSize;
    private Typeface font;
    private boolean fontResolved;

    public FontHolder(String fontFamily, int typefaceStyle, float textSize) {
        this.fontFamily = fontFamily;
        this.typefaceStyle = typefaceStyle;
        this.textSize = textSize;
    }

    /** Drops the font being waited for and uses the fallback. */
    public static void clearLoading(FontHolder holder) {
        holder.font = Typeface.create(holder.fontFamily, holder.typefaceStyle);
    }

    public static void setLoading(FontHolder holder, boolean resolved) {
        holder.fontResolved = resolved;
    }

    public static void setTypeface(FontHolder holder, Typeface typeface) {
        holder.font = typeface;
    }

    /** Draws with the typeface, faking the bold or italic that it lacks. */
    public void applyTypeface(TextPaint paint, Typeface typeface) {
        paint.setTypeface(typeface);
        int fake = typefaceStyle & ~typeface.getStyle();
        paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0f);
        paint.setTextSize(textSize);
    }
}
