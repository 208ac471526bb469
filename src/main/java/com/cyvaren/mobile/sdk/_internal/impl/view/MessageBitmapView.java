/*
 * Lays out a capture message as a vertical stack of an optional icon above centred text, measured
 * and laid out entirely in the constructor so it can be drawn without ever being attached to a
 * window. getViewBitmap then draws that laid-out view into a fresh ARGB bitmap.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;

/**
 * Renders a capture message (its icon, if any, above the text, in the message's colours and box
 * size) into a bitmap.
 */
public class MessageBitmapView extends LinearLayout {

    private static final int PADDING = 10;

    public MessageBitmapView(Context context, CaptureMessage message, Drawable icon) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(PADDING, PADDING, PADDING, PADDING);
        // A background drawable takes precedence over the plain background colour.
        if (message.getBackground() != null) {
            setBackground(message.getBackground());
        } else {
            setBackgroundColor(message.getBackgroundColor());
        }
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            addView(iconView);
        }
        TextView text = new TextView(context);
        text.setText(message.getMessage());
        text.setTextColor(message.getTextColor());
        text.setGravity(Gravity.CENTER);
        // -1 means no size was set, so the TextView keeps its default text size.
        if (message.getTextSize() != -1) {
            text.setTextSize(message.getTextSize());
        }
        if (message.getTypeface() != null) {
            text.setTypeface(message.getTypeface());
        }
        addView(text);
        // A positive width fixes the box exactly; zero or less lets the icon and text decide, e.g.
        // width 300 gives a box 300 pixels wide whatever the text length.
        int widthSpec = message.getWidth() > 0 ? MeasureSpec.makeMeasureSpec(message.getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = message.getHeight() > 0 ? MeasureSpec.makeMeasureSpec(message.getHeight(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Measure and layout must run here, since this view never passes through a window's layout
        // pass and would otherwise stay 0 x 0.
        measure(widthSpec, heightSpec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** The message drawn into a new bitmap of the laid-out size (at least 1 x 1). */
    public Bitmap getViewBitmap() {
        // createBitmap rejects zero sizes, so an empty layout still yields a 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
