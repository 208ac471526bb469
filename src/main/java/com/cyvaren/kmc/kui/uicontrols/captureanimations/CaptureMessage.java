/*
 * Holds the text and look of one overlay message as plain mutable fields; CaptureExperienceOverlay
 * reads them on each draw, so a change shows on the overlay's next redraw.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.graphics.Color;

/**
 * A message a capture experience shows over the camera view: its text, whether it shows, its
 * colours, text size (sp), box size (dp, 0 fits the text) and which way it reads.
 */
public class CaptureMessage {

    /** Which way the message reads on the screen. */
    public enum KUIMessageOrientation {
        PORTRAIT, LANDSCAPE
    }

    private String message;
    private boolean visibility = true;
    /**
     * Defaults: a half-transparent black box (alpha 128) with white text at size 18, read
     * portrait.
     */
    private int backgroundColor = Color.argb(128, 0, 0, 0);
    private int textColor = Color.WHITE;
    private KUIMessageOrientation orientation = KUIMessageOrientation.PORTRAIT;
    private int textSize = 18;
    /**
     * Width and height start at 0, which the overlay takes as sizing the box to the text.
     */
    private int width;
    private int height;

    public CaptureMessage() {
        // Starts with empty text, which the overlay skips drawing until text is set.
        this("");
    }

    public CaptureMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * False keeps the overlay from drawing the message even while it is the current one.
     */
    public boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public KUIMessageOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(KUIMessageOrientation orientation) {
        this.orientation = orientation;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
