/*
 * EditText that sets its typeface from the attribute at index 0 of Styleables.EDIT_TEXT, loaded by
 * TypefaceLoader.
 */
package com.cyterex.android.apps.colleagueapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import core.Styleables;
import core.TypefaceLoader;

public class CIEditText extends EditText
{
    /**
     * Without attributes no font is applied and the platform typeface stays.
     */
    public CIEditText(Context context) {
        super(context);
    }

    public CIEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public CIEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs)
    {
        setTypeface(TypefaceLoader.load(context, Styleables.EDIT_TEXT, attrs, 0));
    }
}
