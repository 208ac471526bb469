/*
 * Draws a fingerprint icon centred over a circle and recolours both to show scanning, success or
 * error states. The constructors that take attributes read colour resource ids and a pixel size
 * from XML, then init builds the two child views at that size and applies the scanning colours.
 * showSuccess and showError swap the drawable and tints through applyColors and post resetRunnable
 * to the handler after 1600 ms. Static accessors and updateColors give other classes the private
 * colour ids and applyColors.
 */
package com.cyterex.android.apps.colleagueapp.presenter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyterex.barclaysnow.R;

import app.core.CharDecoder;
import app.core.CodePointReader;
import app.core.KeyProvider;
import core.ResetRunnable;
import core.Styleables;

public class Fingerprint extends RelativeLayout
{
    public static final int RESET_DELAY_MS = 1600;
    public static final int DEFAULT_SIZE_DP = 50;
    public static final int SMALL_SIZE_DP = 30;
    public static final float FINGERPRINT_SCALE = 0.6F;
    private static final String DECODED_STRING;

    /**
     * Created in init with the no-argument Handler constructor, so it posts to the Looper of the
     * thread that builds the view; it stays null when the one-argument constructor is used.
     */
    public Handler handler;
    /**
     * Edge length of the circle in pixels, set by readAttributes; the fingerprint image gets 60%
     * of it.
     */
    private int sizePx;

    /**
     * These are colour resource ids, not resolved colours; applyColors resolves them with
     * Context.getColor at each state change.
     */
    private int scanningColorResId;
    private int successColorResId;
    private int errorColorResId;
    private int circleScanningColorResId;
    private int circleSuccessColorResId;
    private int circleErrorColorResId;

    private View fingerprintView;
    private View circleView;

    /**
     * Field initialisers run before the constructor body, so this exists before init; the same
     * instance is posted and removed, which lets removeCallbacks match it.
     */
    private Runnable resetRunnable = new ResetRunnable(this);

    // Decodes the obfuscated string constant.
    static
    {
        short key = (short) (KeyProvider.getKey() ^ 0x1030);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext())
        {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Each output code point is the decoded input plus twice the key plus its index i,
            // re-encoded by the same decoder.
            codePoints[i] = decoder.encode(key + key + i + decoder.decode(codePoint));
            i++;
        }
        // Only the first i entries were filled, so the string is cut to i code points.
        DECODED_STRING = new String(codePoints, 0, i);
    }

    /**
     * Only the constructors that take an AttributeSet read attributes and call init; this one
     * leaves the child views, handler and colour ids unset.
     */
    public Fingerprint(Context context)
    {
        super(context);
    }

    public Fingerprint(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        init(context);
    }

    public Fingerprint(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        init(context);
    }

    /**
     * Static accessors give other classes, which cannot read the private fields, the scanning
     * colour ids.
     */
    public static int getScanningColorResId(Fingerprint fingerprint)
    {
        return fingerprint.scanningColorResId;
    }

    public static int getCircleScanningColorResId(Fingerprint fingerprint)
    {
        return fingerprint.circleScanningColorResId;
    }

    private void init(Context context)
    {
        handler = new Handler();

        int size = sizePx;
        // Same factor as FINGERPRINT_SCALE: at the default 50dp on a density-2 screen, size is 100
        // px and the fingerprint is 60 px square.
        int fingerprintSize = (int)(size * 0.6f);

        fingerprintView = new AppCompatImageView(context);
        fingerprintView.setLayoutParams(new LayoutParams(fingerprintSize, fingerprintSize));
        fingerprintView.setBackgroundResource(R.drawable.fingerprint);

        ((LayoutParams) fingerprintView.getLayoutParams()).addRule(CENTER_IN_PARENT, -1);

        circleView = new View(context);
        circleView.setLayoutParams(new LayoutParams(size, size));
        circleView.setBackgroundResource(R.drawable.circle);

        ((LayoutParams) circleView.getLayoutParams()).addRule(CENTER_IN_PARENT, -1);

        // -2 is WRAP_CONTENT, so the layout sizes itself to the circle, its larger child.
        setLayoutParams(new LayoutParams(-2, -2));
        // The circle is added first so the fingerprint is drawn on top of it.
        addView(circleView);
        addView(fingerprintView);

        applyColors(R.drawable.fingerprint, scanningColorResId, circleScanningColorResId);
    }

    public static void updateColors(Fingerprint fingerprint, int imageResId, int colorResId, int circleColorResId)
    {
        fingerprint.applyColors(imageResId, colorResId, circleColorResId);
    }

    /**
     * Replaces the fingerprint drawable, then tints it and the circle with the resolved colours;
     * the circle keeps its drawable.
     */
    private void applyColors(int imageResId, int fingerprintColorId, int circleColorId)
    {
        Context context = getContext();
        fingerprintView.setBackgroundResource(imageResId);
        fingerprintView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(fingerprintColorId)));
        circleView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(circleColorId)));
    }

    private int dpToPx(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes)
    {
        // The numeric indices below are positions in the Styleables.FINGERPRINT array, each with a
        // fallback colour when the attribute is absent.
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, Styleables.FINGERPRINT, defStyleAttr, defStyleRes);

        try
        {
            scanningColorResId = a.getResourceId(4, R.color.fingerprint_scanning);
            successColorResId = a.getResourceId(5, R.color.fingerprint_success);
            errorColorResId = a.getResourceId(3, R.color.fingerprint_error);
            circleScanningColorResId = a.getResourceId(1, R.color.circle_scanning);
            circleSuccessColorResId = a.getResourceId(2, R.color.circle_success);
            circleErrorColorResId = a.getResourceId(0, R.color.circle_error);
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            a.recycle();
        }

        a = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.layout_width, android.R.attr.layout_height});

        try
        {
            // A missing dimension defaults to -2, the wrap_content value.
            int width = a.getLayoutDimension(0, -2);
            int height = a.getLayoutDimension(1, -2);
            // Both dimensions must be set for XML sizing, and then only the width is used, already
            // in pixels, so the height acts only as a switch; otherwise 50dp is converted, e.g. to
            // 100 px at density 2.
            if (width != -2 && height != -2)
            {
                sizePx = width;
            } else {
                sizePx = dpToPx(DEFAULT_SIZE_DP);
            }
        } finally {
            a.recycle();
        }
    }

    public void showSuccess()
    {
        // Dropping any pending reset first means repeated successes restart the 1600 ms wait
        // instead of queueing several resets.
        handler.removeCallbacks(resetRunnable);
        applyColors(R.drawable.fingerprint_success, successColorResId, circleSuccessColorResId);
        handler.postDelayed(resetRunnable, 1600L);
    }

    public void showError()
    {
        applyColors(R.drawable.fingerprint_error, errorColorResId, circleErrorColorResId);
        // Unlike showSuccess, earlier pending resets are not removed, so a reset queued by a
        // previous call can run before this call's 1600 ms have passed.
        handler.postDelayed(resetRunnable, RESET_DELAY_MS);
    }

    public void resetNow()
    {
        // Runs at once on the calling thread and leaves any posted reset queued.
        resetRunnable.run();
    }
}
