package com.cyvaren.mobile.sdk._internal.capture;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.Objects;

/**
 * A guidance message the capture views draw: its text and whether it shows, the way it reads and
 * where it stands in the frame, its colours, text size (-1 keeps the default), box size in pixels
 * (-1 fits the text, 0 hides it), and the icons that take turns beside the text.
 */
public class CaptureMessage {

    /** The way a message reads, as the device is held. */
    public enum Orientation {
        PORTRAIT(0), LANDSCAPE(90), REVERSE_PORTRAIT(180), REVERSE_LANDSCAPE(270);

        public final int degrees;

        Orientation(int degrees) {
            this.degrees = degrees;
        }
    }

    /** Where a message stands in its frame. */
    public enum Position {
        TOP, CENTER, BOTTOM
    }

    private String message;
    private boolean visibility = true;
    private Orientation orientation = Orientation.PORTRAIT;
    private Position position = Position.CENTER;
    private int textSize = -1;
    private int textColor = Color.WHITE;
    private int backgroundColor = Color.TRANSPARENT;
    private Drawable background;
    private Typeface typeface;
    private int width = -1;
    private int height = -1;
    private Drawable[] messageIcons;

    public CaptureMessage() {
        this("");
    }

    public CaptureMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean getVisibility() {
        return visibility;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public Position getPosition() {
        return position;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Drawable[] getMessageIcons() {
        return messageIcons;
    }

    /** Two messages are equal when they show the same text the same way. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CaptureMessage)) {
            return false;
        }
        CaptureMessage that = (CaptureMessage) other;
        return visibility == that.visibility && textSize == that.textSize && textColor == that.textColor
                && backgroundColor == that.backgroundColor && width == that.width && height == that.height
                && Objects.equals(message, that.message) && orientation == that.orientation && position == that.position
                && Objects.equals(background, that.background) && Objects.equals(typeface, that.typeface)
                && Arrays.equals(messageIcons, that.messageIcons);
    }

    @Override
    public int hashCode() {
        return Objects.hash(message, visibility, orientation, position, textSize, textColor, backgroundColor, width, height);
    }
}
