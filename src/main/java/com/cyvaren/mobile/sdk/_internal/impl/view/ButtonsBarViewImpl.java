/*
 * Builds a horizontal bar holding one centred cancel button and hands callers the bar itself as
 * its view; the listener set through setOnCancelListener is attached directly to that button.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyterex.barclaysnow.R;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;

import javax.inject.Inject;

/**
 * A bar at the bottom of the capture screen with a cancel button.
 */
public class ButtonsBarViewImpl extends LinearLayout implements ButtonsBarView {

    private final Button cancelButton;

    @Inject
    public ButtonsBarViewImpl(Context context) {
        super(context);
        // Centres the single button within the bar.
        setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        cancelButton.setText(R.string.capture_cancel);
        addView(cancelButton);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOnCancelListener(View.OnClickListener listener) {
        // Replaces any earlier listener; null leaves the button with no click handler.
        cancelButton.setOnClickListener(listener);
    }
}
