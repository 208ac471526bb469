/*
 * TextView that sets its typeface from the attribute at index 0 of Styleables.TEXT_VIEW, loaded by
 * TypefaceLoader.
 */
package com.cyterex.android.apps.colleagueapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import core.Styleables;
import core.TypefaceLoader;

public class CITextView extends TextView {
    /**
     * Without attributes no font is applied and the platform typeface stays.
     */
    public CITextView(Context context) {
        super(context);
    }

    public CITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public CITextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs)
    {
        int i = 0;
        setTypeface(TypefaceLoader.load(context, Styleables.TEXT_VIEW, attrs, i));
    }
}
