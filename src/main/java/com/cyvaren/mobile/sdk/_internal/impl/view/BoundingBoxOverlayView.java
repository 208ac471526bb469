/*
 * Draws the outline of a detected page as four green lines and fades it out after each detection.
 * The Otto subscriber onBoundingBoxDetected stores the event's tetragon, the size of the event's
 * bitmap and the arrival time, then schedules a redraw. onDraw scales the canvas from bitmap
 * pixels to the view size recorded in onLayout and strokes the quadrilateral with an alpha that
 * depends on the time since that arrival. A main-looper Runnable started in the constructor
 * invalidates every 100 ms, so the fade keeps advancing without new events.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.event.PageDetectionBusEvent;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import app.core.IO;

public class BoundingBoxOverlayView extends View
{
	@Inject
	public IBus _bus;

	/**
	 * Size of the bitmap that the tetragon's coordinates are measured in; onDraw divides the view
	 * size by it to get the canvas scale.
	 */
	private int sourceWidth = 0;
	private int sourceHeight = 0;

	private int top = 0;
	private int left = 0;
	private int right = 0;
	private int bottom = 0;
	private int _width = 0;
	private int _height = 0;

	/**
	 * Wall-clock time of the last detection event. While it is 0 the elapsed time is far above
	 * 1000 ms, so onDraw returns at once.
	 */
	private long lastDetectionTime;
	private BoundingTetragon boundingTetragon;

	private final Paint strokePaint;
	private final Handler handler;

	public BoundingBoxOverlayView(Context context)
	{
		this(context, null, 0);
	}

	public BoundingBoxOverlayView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public BoundingBoxOverlayView(Context context, AttributeSet attrs, int defStyle)
	{
		this(context, attrs, defStyle, null);
	}

	public BoundingBoxOverlayView(Context context, AttributeSet atters, int defStyle, IO io)
	{
		super(context, atters, defStyle);

		// In the layout editor no paint or handler is created. With lastDetectionTime left at 0,
		// onDraw exits before it would touch the null paint.
		if (!isInEditMode())
		{
			strokePaint = new Paint();
			strokePaint.setStrokeWidth(2);
			strokePaint.setColor(Color.GREEN);
			strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

			handler = new Handler(context.getMainLooper());

			// Redraw periodically so the box fades out
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					invalidate();
					// Reposting itself 100 ms later keeps the loop running; each pass only
					// invalidates, and onDraw works out the fade from the clock.
					handler.postDelayed(this, 100);
				}
			});

			setWillNotDraw(false);
		}
		else
		
		
		{
			handler = null;
			strokePaint = null;
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		this.top = top;
		this.left = left;
		this.right = right;
		this.bottom = bottom;
		// onDraw reads only the width and height, as the targets for scaling the bitmap-space
		// tetragon.
		this._width = Math.abs(this.right - this.left);
		this._height = Math.abs(this.bottom - this.top);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Raises this view above its siblings on every draw, so the outline stays on top.
		bringToFront();

		long currentTime = System.currentTimeMillis();

		if (currentTime - lastDetectionTime > 1000)
		{
			return;
		}

		long elapsed = currentTime - lastDetectionTime;

		float alpha = 1;

		// Full opacity for the first 200 ms, then a linear ramp. At 500 ms alpha is (1000 - 500) /
		// 1000 = 0.5, which gives an ARGB alpha of 127; past 1000 ms the earlier check has already
		// returned.
		if (elapsed > 200)
		{
			alpha = (1000 - elapsed) / 1000f;
		}

		if (alpha <= 0 || boundingTetragon == null)
		{
			return;
		}

		strokePaint.setColor(Color.argb((int) (alpha * 255), 0, 255, 0));

		canvas.save();

		// Maps bitmap coordinates onto the view: a 1920-pixel-wide bitmap on a 1080-pixel-wide
		// view gives 0.5625. The scale also shrinks or grows the 2-pixel stroke width.
		float scaleX = (float) _width / sourceWidth;
		float scaleY = (float) _height / sourceHeight;
		canvas.scale(scaleX, scaleY);

		float bottomLeftX = (float) boundingTetragon.getBottomLeft().x;
		float bottomLeftY = (float) boundingTetragon.getBottomLeft().y;

		float topLeftX = (float) boundingTetragon.getTopLeft().x;
		float topLeftY = (float) boundingTetragon.getTopLeft().y;

		float topRightX = (float) boundingTetragon.getTopRight().x;
		float topRightY = (float) boundingTetragon.getTopRight().y;

		float bottomRightX = (float) boundingTetragon.getBottomRight().x;
		float bottomRightY = (float) boundingTetragon.getBottomRight().y;

		// The four lines close the shape in the order bottom-left, top-left, top-right,
		// bottom-right.
		canvas.drawLine(bottomLeftX, bottomLeftY, topLeftX, topLeftY, strokePaint);
		canvas.drawLine(topLeftX, topLeftY, topRightX, topRightY, strokePaint);
		canvas.drawLine(topRightX, topRightY, bottomRightX, bottomRightY, strokePaint);
		canvas.drawLine(bottomRightX, bottomRightY, bottomLeftX, bottomLeftY, strokePaint);

		canvas.restore();
	}

	@Subscribe
	public void onBoundingBoxDetected(PageDetectionBusEvent event)
	{
		boundingTetragon = event.tetragon;

		sourceWidth = event.bitmap.getWidth();
		sourceHeight = event.bitmap.getHeight();

		lastDetectionTime = System.currentTimeMillis();

		// Posting makes the invalidate run on the main looper's thread, whatever thread delivered
		// the event.
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				invalidate();
			}
		});
	}
}
