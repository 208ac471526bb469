/*
 * Margin layout params type that adds no fields or behavior; each of the four constructors
 * forwards its arguments unchanged to the matching MarginLayoutParams constructor.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ExtraMarginLayoutParams extends ViewGroup.MarginLayoutParams
{
    public ExtraMarginLayoutParams(int width, int height)
    {
        super(width, height);
    }

    public ExtraMarginLayoutParams(Context c, AttributeSet attrs)
    {
        super(c, attrs);
    }

    public ExtraMarginLayoutParams(android.view.ViewGroup.LayoutParams source)
    {
        super(source);
    }

    public ExtraMarginLayoutParams(android.view.ViewGroup.MarginLayoutParams source)
    {
        super(source);
    }

}
