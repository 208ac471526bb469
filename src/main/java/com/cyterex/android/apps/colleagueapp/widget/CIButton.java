/*
 * Button that sets its typeface from XML attributes through TypefaceLoader, using the
 * Styleables.BUTTON array at index 0.
 */
package com.cyterex.android.apps.colleagueapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import core.Styleables;
import core.TypefaceLoader;

public class CIButton extends Button
{
    /**
     * No AttributeSet is given here, so no font is loaded and the default typeface stays.
     */
    public CIButton(Context context) {
        super(context);
    }

    public CIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public CIButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    /**
     * Passes text and buffer type unchanged to Button.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        int i = 0;
        setTypeface(TypefaceLoader.load(context, Styleables.BUTTON, attrs, i));
    }
}
