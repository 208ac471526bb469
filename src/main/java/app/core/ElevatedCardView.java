/*
 * CardView that hands elevation, background and drawing to a BackgroundHelper built around itself.
 * draw and isOpaque go to the helper. drawContent and isOpaqueDefault reach CardView's own drawing
 * and opacity, bypassing this class's overrides.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class ElevatedCardView extends CardView implements CardElement
{
    private final BackgroundHelper delegate = new BackgroundHelper(this);

	public ElevatedCardView(Context context) { this(context, null);	}

	/**
	 * Both constructors end here; the helper field is assigned only after super returns.
	 */
	public ElevatedCardView(Context context, AttributeSet attrs){ super(context, attrs); }

	/**
	 * Calls CardView's draw directly, skipping the draw override below.
	 */
	@Override
	public void drawContent(Canvas canvas) { super.draw(canvas); }

	/**
	 * From here on, calls use the helper without a null check, so they rely on construction having
	 * finished.
	 */
	@Override
	public void setElevation(int elevation) {delegate.setElevation(elevation);}

	@Override
	public int getElevationLevel() {return delegate.getElevation();}

	@Override
	public void setCardBackground(Drawable drawable) { delegate.setCardBackground(drawable);}

	@Override
	public BackgroundHolder getBackgroundHolder() {return delegate.getBackgroundHolder();}

	@Override
	public void draw(Canvas canvas) {
		// the delegate is still null while the super constructor runs
		if (delegate != null) delegate.drawContent(canvas);
		else super.draw(canvas);
	}

	@Override
	public boolean isOpaque() {
		// Guarded like draw, for calls that arrive before the helper field is set.
		if (delegate != null) return delegate.isOpaque();
    else return super.isOpaque();
	}

	/**
	 * Opacity as CardView alone reports it, without the helper.
	 */
	@Override
	public boolean isOpaqueDefault() {return super.isOpaque();}

	@Override
	public void initialize() {delegate.initialize();}

	@Override
	public void setBackgroundHolder(BackgroundHolder newMergeData) {delegate.setBackgroundHolder(newMergeData);}

	@Override
	public void refresh() {delegate.refresh();}

	@Override
	public Drawable getCardBackground() { return delegate.getCardBackground(); }

}
