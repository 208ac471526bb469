/*
 * Covers the whole view with a fill colour except for an oval window, and strokes a coloured oval
 * ring just outside that window. The setters for padding percent, aspect ratio and centre, and
 * onSizeChanged, all lead to updateOverlay. Once the view has a positive size, updateOverlay
 * recomputes the window through RectUtil, passes it to the injected OverlayFrameHost and requests
 * a redraw. onDraw then fills, clears the oval and draws the ring, in that order. frameHost must
 * be set before the first sized layout, because computeGuidanceRect calls it unconditionally.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.mobile.sdk._internal.view.DisplayUtil;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;
import com.cyvaren.mobile.sdk._internal.view.SelfieFrameView;

import javax.inject.Inject;

public class SelfieFrameOverlayView extends View implements SelfieFrameView
{

	/**
	 * Stroke width and inner padding are given in dp and converted to pixels once, in the
	 * constructor.
	 */
	private static final int DEFAULT_STROKE_WIDTH = 8;
	private static final int DEFAULT_INNER_PADDING = 4;
	private static final int DEFAULT_OVERLAY_PADDING = 5;

	private final int strokeWidth;
	private final int padding;

	private final Object drawLock = new Object();

	private final Rect overlayRect = new Rect();
	/**
	 * Passed to RectUtil both for the centre check and for sizing the window.
	 */
	private double paddingPercent = DEFAULT_OVERLAY_PADDING;
	private double overlayAspectRatio = 0;

	/**
	 * When false, computeCenter uses the middle of the view instead of center.
	 */
	private boolean hasCenter = false;
	private Point center = new Point();

	private int viewWidth;
	private int viewHeight;

	private int guidanceLeft;
	private int guidanceTop;
	private int guidanceRight;
	private int guidanceBottom;

	private RectF guidanceRect;

	private int overlayLeft;
	private int overlayTop;
	private int overlayRight;
	private int overlayBottom;

	private Path guidancePath = new Path();

	private Paint clearPaint = new Paint();
	private Paint guidancePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int guidanceColor = Color.RED;
	private Paint outerPaint = new Paint();

	@Inject
	public OverlayFrameHost frameHost = null;

	@Inject
	public SelfieFrameOverlayView(Context context)
	{
		super(context);

		strokeWidth = DisplayUtil.dpToPx(context, DEFAULT_STROKE_WIDTH);
		padding = DisplayUtil.dpToPx(context, DEFAULT_INNER_PADDING);

		initClearPaint();

		initGuidancePaint();

		initOuterPaint();

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		setWillNotDraw(false);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	public void setPaddingPercent(double paddingPercent)
	{
		this.paddingPercent = paddingPercent;
		updateOverlay();
	}

	@Override
	public double getPaddingPercent()
	{
		return this.paddingPercent;
	}

	@Override
	public void setOverlayAspectRatio(double overlayAspectRatio)
	{
		this.overlayAspectRatio = overlayAspectRatio;
		updateOverlay();
	}

	@Override
	public void setCenter(Point ctr)
	{
		// Null clears a custom centre, so the window returns to the middle of the view.
		if (ctr == null)
		{
			hasCenter = false;
		}
		else
		{
			hasCenter = true;
			center.set(ctr.x, ctr.y);
		}

		updateOverlay();
	}

	private Point computeCenter()
	{
		if (hasCenter)
		{
			return center;
		}

		// Rounds half up: a width of 1081 gives 540.5 and an x of 541.
		int x = (int) Math.round(viewWidth / 2.0);
		int y = (int) Math.round(viewHeight / 2.0);
		center.set(x, y);

		return center;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void clear()
	{
		invalidate();
	}

	@Override
	public void setOuterOverlayFrameColor(int alphaColor)
	{
		outerPaint.setColor(alphaColor);
		// postInvalidate can be called from any thread, unlike invalidate.
		this.postInvalidate();
	}

	@Override
	public int getOuterOverlayFrameColor()
	{
		return outerPaint.getColor();
	}

	@Override
	public void setGuidanceFrameColor(int borderColor)
	{
		guidanceColor = borderColor;
		guidancePaint.setColor(guidanceColor);
		this.postInvalidate();
	}

	@Override
	public int getGuidanceFrameColor()
	{
		return guidanceColor;
	}

	private void initClearPaint()
	{
		clearPaint.setStyle(Paint.Style.FILL);
		clearPaint.setColor(Color.WHITE);
		// CLEAR mode ignores the colour and sets every covered pixel to fully transparent, which
		// cuts the window out of the fill.
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

	}

	private void initGuidancePaint()
	{
		guidancePaint.setStyle(Paint.Style.STROKE);
		guidancePaint.setColor(guidanceColor);
		guidancePaint.setStrokeWidth(strokeWidth);

	}

	private void initOuterPaint()
	{
		outerPaint.setStyle(Paint.Style.FILL);
		// Opaque white by default, so nothing behind the view shows outside the window until a
		// colour with lower alpha is set.
		outerPaint.setColor(Color.argb(255, 255, 255, 255));
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;

		updateOverlay();
	}

	private void updateOverlay()
	{
		// Before the first onSizeChanged both sizes are 0, so the setters only store their values
		// and the geometry is computed once the size is known.
		if (viewWidth > 0 && viewHeight > 0)
		{
			computeGuidanceRect();

			postInvalidate();
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		synchronized (drawLock)
		{

			canvas.save();
			// The fill must come first so that the oval cleared next cuts through it, and the ring
			// is drawn last so the clear does not erase it.
			canvas.drawPaint(outerPaint);

			drawOverlayOval(canvas);

			drawGuidance(canvas);
			canvas.restore();
		}
	}

	private void drawOverlayOval(Canvas canvas)
	{
		RectF oval = new RectF(overlayRect);
		canvas.drawOval(oval, clearPaint);
	}

	private void computeGuidanceRect()
	{
		Rect viewRect = new Rect(0, 0, viewWidth, viewHeight);

		Point ctr = computeCenter();

		// If RectUtil finds the centre outside the padded view area, the window collapses to a
		// zero-size rectangle at the centre, and only a ring of padding radius around that point
		// is drawn.
		if (RectUtil.containsPoint(ctr, viewRect, paddingPercent))
		{
			overlayRect.set(RectUtil.createTargetRect(paddingPercent, overlayAspectRatio, center, viewRect.width(), viewRect.height()));
		}
		else
		{
			overlayRect.set(ctr.x, ctr.y, ctr.x, ctr.y);
		}

		overlayLeft = overlayRect.left;
		overlayTop = overlayRect.top;
		overlayRight = overlayRect.right;
		overlayBottom = overlayRect.bottom;

		// The ring sits padding pixels outside the window on every side. A window left edge of 100
		// with a padding of 12 px puts the ring's left edge at 88.
		guidanceLeft = overlayLeft - padding;
		guidanceTop = overlayTop - padding;
		guidanceRight = overlayRight + padding;
		guidanceBottom = overlayBottom + padding;

		guidanceRect = new RectF(guidanceLeft, guidanceTop, guidanceRight, guidanceBottom);

		// Hands the window rectangle to the host on every recompute.
		frameHost.setOverlayRect(overlayRect);
	}

	private void drawGuidance(Canvas canvas)
	{
		guidancePath.reset();
		// guidanceRect is set only by computeGuidanceRect, so the first draw relies on a sized
		// layout having run.
		guidancePath.addOval(guidanceRect, Path.Direction.CW);
		canvas.drawPath(guidancePath, getGuidancePaint());
		guidancePath.reset();
	}

	private Paint getGuidancePaint()
	{
		return guidancePaint;
	}

	@Override
	public View getView()
	{
		return this;
	}
}
