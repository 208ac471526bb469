package com.cyterex.android.apps.colleagueapp.research.nativedevice;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

/**
 * Turns the deletion of a single character before the cursor into DEL key down and up events.
 */
public class DelForwardInputConnection extends BaseInputConnection
{
    public DelForwardInputConnection(View view, boolean b)
    {
        super(view, b);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength)
    {
        if (beforeLength == 1 && afterLength == 0)
        {
            return super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
