/*
 * A fixed-size swatch button whose background is a white-to-grey vertical gradient tinted by
 * multiplying it with the chosen color, or a cached picture of the same gradient crossed in red
 * when no color is set. initView builds the gradient drawable and the table-row layout params at
 * construction. setColor reapplies the multiply filter and puts the gradient back if the no-color
 * picture was showing. setNoColor installs the picture, building it on first use. The noColorShown
 * flag records which of the two backgrounds is installed, which is what lets setColor restore the
 * gradient.
 */
package com.solvalio.notes.views.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TableRow;

import com.solvalio.viewer.helpers.ViewUtils;

public class ColorButton extends Button {

    /**
     * Holds the last value passed to setColor; setNoColor leaves it untouched, so getColor still
     * returns the previous color while the cross is shown.
     */
    private int color;

    /**
     * The gradient paint itself stays white-to-grey; colors are applied only as a color filter on
     * this drawable.
     */
    public PaintDrawable mDrawable = null;
    /**
     * Stays null until the first setNoColor call, then is reused for every later call.
     */
    public PictureDrawable mNoColorDrawable = null;
    private boolean noColorShown = false;
    
    public ColorButton(Context context) {
        super(context);
        initView(context);
    }

    public ColorButton(Context context, int color) {
        // Chains to the one-argument constructor so that initView has created mDrawable before
        // setColor filters it.
        this(context);
        setColor(color);
    }

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Sizes come from dp constants in ViewUtils; for example, 50 × 45 dp at density 2 gives
        // 100 × 90 px.
        int width = ViewUtils.toPx(ViewUtils.buttonWidth, getContext());
        int height = ViewUtils.toPx(ViewUtils.buttonHeight, getContext());
        TableRow.LayoutParams params = new TableRow.LayoutParams(width, height);
        int margin = ViewUtils.toPx(3, context);
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);

        mDrawable = new PaintDrawable();
        mDrawable.getPaint().setColor(Color.WHITE);
        mDrawable.setCornerRadius(1f);
        mDrawable.setBounds(0, 0, width, height);
        mDrawable.getPaint().setShader(new LinearGradient(width / 2, 0, width / 2, height, Color.WHITE, Color.GRAY, Shader.TileMode.MIRROR));
        setBackgroundDrawable(mDrawable);
    }

    public int getColor() {
        return color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setColor(int color) {
        if (noColorShown) {
            noColorShown = false;
            setBackgroundDrawable(mDrawable);
        }

        this.color = color;
        // MULTIPLY scales each gradient channel by the color. With red 0xffff0000, the white top
        // stays pure red and the grey 0x808080 bottom becomes 0x800000.
        mDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        // Both the drawable and the view are invalidated so the new filter is actually redrawn.
        getBackground().invalidateSelf();
        invalidate();
            
    }

    public void setNoColor() {
        if (mNoColorDrawable == null) {
            Picture picture = new Picture();
            int width = ViewUtils.toPx(ViewUtils.buttonWidth, getContext());
            int height = ViewUtils.toPx(ViewUtils.buttonHeight, getContext());
            Canvas canvas = picture.beginRecording(width, height);
            
            // Repeats the gradient from initView without any filter, so the crossed swatch matches
            // an untinted button.
            PaintDrawable drawable = new PaintDrawable();
            drawable.getPaint().setColor(Color.WHITE);
            drawable.setCornerRadius(1f);
            drawable.setBounds(0, 0, width, height);
            drawable.getPaint().setShader(new LinearGradient(width / 2, 0, width / 2, height, Color.WHITE, Color.GRAY, Shader.TileMode.MIRROR));
            drawable.draw(canvas);

            // red cross over the gradient marks "no color"
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setStrokeWidth(ViewUtils.toPx(3, getContext()));
            // The inset keeps the line ends inside the bounds; at density 2 it is 4 px.
            int pad = ViewUtils.toPx(2, getContext());

            p.setColor(Color.RED);
            canvas.drawLine(pad, pad, width - pad, height - pad, p);
            canvas.drawLine(width - pad, pad, pad, height - pad, p);

            picture.endRecording();

            mNoColorDrawable = new PictureDrawable(picture);
        }

        noColorShown = true;
        setBackgroundDrawable(mNoColorDrawable);
    }
}
