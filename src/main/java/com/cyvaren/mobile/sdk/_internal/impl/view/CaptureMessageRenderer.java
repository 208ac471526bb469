package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;
import com.cyvaren.mobile.sdk._internal.view.CaptureMessageView;
import com.cyvaren.mobile.sdk._internal.view.OrientationLayoutHelper;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;

import javax.inject.Inject;

/**
 * Lays out one capture message in an off-screen LinearLayout and draws it onto a given canvas,
 * rotated by the orientation helper.
 */
public class CaptureMessageRenderer implements CaptureMessageView
{
	private CaptureMessage captureMessage = null;
	@Inject
	public OrientationLayoutHelper orientationHelper;
	@Inject
	public OverlayFrameHost frameHost;
	/**
	 * Text padding in raw pixels.
	 */
	private int padding = 5;

	private LinearLayout messageLayout;
	private TextView textView;

	private Rect textBounds;

	private Context context;

	private int sdkVersion;

	@Inject
	public CaptureMessageRenderer(Context context)
	{
		this.context = context;
		this.sdkVersion = Build.VERSION.SDK_INT;
		this.textBounds = new Rect();
		this.textView = new TextView(this.context);
		this.messageLayout = new LinearLayout(this.context);
	}

	@Override
	public CaptureMessage getCaptureMessage()
	{
		return captureMessage;
	}

	@Override
	public void setCaptureMessage(CaptureMessage value)
	{
		this.captureMessage = value;
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom)
	{
		orientationHelper.updateOrientation(context);
		this.textBounds.set(left, top, right, bottom);
		// Orientation is refreshed before the layout pass, which then uses the frame host's
		// overlay bounds.
		updateLayout(frameHost.getOverlayBounds());
	}

	@Override
	public void updateLayout(Rect rect)
	{
		// Without a message nothing is laid out; draw still dereferences captureMessage, so set
		// one before drawing.
		if (this.captureMessage != null)
		{
			this.renderMessage(this.captureMessage, this.textView, this.messageLayout, this.textBounds, rect);
		}
	}

	private void renderMessage(CaptureMessage message, TextView textView, LinearLayout messageLayout, Rect textBounds, Rect canvasBounds)
	{
		if (message.getTextSize() != -1)
		{
			//A text size of -1 keeps the system default
			textView.setTextSize(message.getTextSize());
		}

		textView.setTextColor(message.getTextColor());
		textView.setText(message.getMessage());
		textView.setBackgroundColor(message.getBackgroundColor());

		// Up to four lines, with the end cut by an ellipsis when text overflows.
		textView.setSingleLine(false);

		textView.setEllipsize(TextUtils.TruncateAt.END);
		final android.widget.LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
		textView.setLayoutParams(textViewParams);

		textView.setLines(4);

		if (message.getBackground() != null)
		{
			if (sdkVersion < 16)
			{
				// setBackground(Drawable) is only available from API 16
				textView.setBackgroundDrawable(message.getBackground());
			}
			else
			{
				textView.setBackground(message.getBackground());
			}
		}

		if(message.getTypeface() != null)
		{
			textView.setTypeface(message.getTypeface());
		}

		textView.setGravity(Gravity.CENTER);

		textView.setPadding(padding, padding, padding, padding);

		int layoutWidth = textBounds.width();
		int layoutHeight = textBounds.height();
		// The overlay bounds, when present, override the text bounds for the layout size.
		if(canvasBounds != null)
		{
			layoutWidth = Math.abs(canvasBounds.right - canvasBounds.left);
			layoutHeight = Math.abs(canvasBounds.top - canvasBounds.bottom);
		}

		//Hide the message when its width or height is 0
		if(message.getHeight() != 0 && message.getWidth() != 0)
		{
			textView.setVisibility(View.VISIBLE);
		}
		else
		{
			textView.setVisibility(View.GONE);
		}

		// The single text view is removed and added again on every render, so it never has two
		// parents.
		if (messageLayout.getChildCount() > 0)
		{
			//Reset messageLayout
			messageLayout.removeAllViews();
		}

		messageLayout.addView(textView);
		// The raw sizes are passed as measure specs; the text view itself is measured next with
		// explicit specs.
		messageLayout.measure(layoutWidth, layoutHeight);

		measureMessageView(textView, message, layoutWidth, layoutHeight);

		// Laid out at the origin; draw positions it through the canvas.
		messageLayout.layout(0, 0, layoutWidth, layoutHeight);
		orientationHelper.applyOrientation(textView, message.getOrientation());
	}

	private void measureMessageView(View messageView, CaptureMessage message, int layoutWidth, int layoutHeight)
	{
		//Determine how the yet unoriented width and height of the message view should be measured
		//Since the message is still unoriented, the height and width are switched when it is rotated
		final Point messageMeasurementDimensions = orientedPoint(layoutWidth, layoutHeight, orientationHelper.getRotationDegrees(message.getOrientation()));
		//Measure the unoriented view
		messageView.measure(
			toMeasureSpec(message.getWidth(), messageMeasurementDimensions.x), toMeasureSpec(message.getHeight(),
			messageMeasurementDimensions.y));
	}

	/**
	 * Returns the given width and height, swapped when the rotation is not a multiple of 180 degrees.
	 *
	 * @param w
	 * @param h
	 * @param degrees
	 * @return A point with the width in x and the height in y
	 */
	private static Point orientedPoint(int w, int h, int degrees)
	{
		// 90 and 270 swap width and height; 0 and 180 keep them.
		boolean flip = (degrees % 180 != 0);

		return new Point(flip ? h : w, flip ? w : h);
	}

	/**
	 * Returns a View.MeasureSpec encoded measure specification giving hint as to how
	 * a view should be measured.
	 *
	 * @param wrapContentSize
	 * @param matchParentSize
	 * @return An encoded measure specification
	 */
	private static int toMeasureSpec(int wrapContentSize, int matchParentSize)
	{
		final int dimension;
		final int mode;
		if(wrapContentSize == -1)
		{
			// -1 means no fixed size: measure at most the available size
			dimension = matchParentSize;
			mode = View.MeasureSpec.AT_MOST;
		}
		else
		{
			dimension = wrapContentSize;
			mode = View.MeasureSpec.EXACTLY;
		}

		return View.MeasureSpec.makeMeasureSpec(dimension, mode);
	}

	@Override
	public void draw(Canvas canvas, Rect destBounds)
	{
		//Cache the canvas so that it can be restored after the draw operation
		canvas.save();

		// The helper moves and rotates the canvas, so save and restore must enclose it.
		orientationHelper.prepareCanvas(canvas, destBounds, captureMessage, textView, captureMessage.getPosition());
		messageLayout.draw(canvas);

		//Restore the cached canvas.
		canvas.restore();
	}

	@Override
	public void setAlpha(float alpha)
	{
		textView.setAlpha(alpha);
	}

	@Override
	public int getTextHeight()
	{
		return textView.getHeight();
	}
}
