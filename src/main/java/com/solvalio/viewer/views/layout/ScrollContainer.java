/*
 * Lets one child larger than the frame be dragged and flung in both directions. The child is
 * measured without constraint. onInterceptTouchEvent takes a gesture from the child once a move
 * passes the touch slop, and handleOnTouchEvent then moves the scroll position, clamped to
 * 0..maxScroll on each axis. On release, a fast enough velocity starts an OverScroller fling,
 * which computeScroll advances frame by frame. lastX, lastY and dragging are shared between the
 * intercept path and the touch path.
 */
package com.solvalio.viewer.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A frame that scrolls its one child in both directions: dragging moves the content, a fling keeps
 * it moving, and the scroll position stays within the child.
 */
public class ScrollContainer extends FrameLayout {
	private final OverScroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	private float lastX, lastY;
	private boolean dragging;

	public ScrollContainer(Context context) {
		this(context, null);
	}

	public ScrollContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new OverScroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
		// Clears the will-not-draw flag that FrameLayout sets, so this view's own drawing pass
		// runs.
		setWillNotDraw(false);
	}

	/** The child is measured at the size it wants, however large: it is scrolled, not squeezed. */
	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
		// The margins go in as the size, but the mode is UNSPECIFIED, so the child is still
		// unconstrained and the size is only a hint.
		child.measure(MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin, MeasureSpec.UNSPECIFIED));
	}

	/** True when the content is larger than the view in either direction. */
	public boolean canScroll(MotionEvent event) {
		if (getChildCount() == 0)
			return false;
		View child = getChildAt(0);
		// Compares against the area inside the padding: a 500-wide child in a 400-wide view with
		// 10 padding on each side (380 inside) can scroll.
		return child.getWidth() > getWidth() - getPaddingLeft() - getPaddingRight()
				|| child.getHeight() > getHeight() - getPaddingTop() - getPaddingBottom();
	}

	/**
	 * A scroll position kept within the content: 0 when the content fits, else at most the content
	 * size less the visible size.
	 */
	public int clamp(int n, int my, int child) {
		// Example: with my 400 and child 1000, n 700 gives 600, n 300 stays 300 and n -5 gives 0;
		// with my 1200 the content fits, and every n gives 0.
		if (my >= child || n < 0)
			return 0;
		if (my + n > child)
			return child - my;
		return n;
	}

	private int maxScrollX() {
		// Child width minus the inner width, never below 0: a child of 1000 in a view of 400 with
		// 10 padding on each side gives 1000 - 380 = 620.
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private int maxScrollY() {
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			// A touch that lands while a fling still runs is taken at once, so the moving content
			// can be caught.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// The gesture is taken only when the content can scroll and the finger has moved past
			// the touch slop on either axis; smaller moves stay with the child.
			if (!dragging && canScroll(ev) && (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop))
				dragging = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		default:
			break;
		}
		// Returning true sends this event and the later ones to onTouchEvent instead of the child.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return handleOnTouchEvent(ev);
	}

	/** Drags and flings the content with the touch; true while the event is handled here. */
	public boolean handleOnTouchEvent(MotionEvent ev) {
		// When nothing can scroll, events are declined, except ACTION_UP, which still runs so the
		// drag ends and the tracker is recycled.
		if (!canScroll(ev) && ev.getActionMasked() != MotionEvent.ACTION_UP)
			return false;
		// The tracker is obtained on the first handled event and released in endDrag.
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished())
				scroller.abortAnimation();
			lastX = ev.getX();
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE: {
			// A finger moving left gives a positive dx, which raises scrollX. lastX changes only
			// while dragging, so before the slop is passed dx is measured from the down point.
			int dx = (int) (lastX - ev.getX());
			int dy = (int) (lastY - ev.getY());
			if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop))
				dragging = true;
			if (dragging) {
				lastX = ev.getX();
				lastY = ev.getY();
				// Each axis is clamped to 0..maxScroll, so scrolling stops at the content edges.
				scrollTo(Math.max(0, Math.min(maxScrollX(), getScrollX() + dx)), Math.max(0, Math.min(maxScrollY(), getScrollY() + dy)));
			}
			return true;
		}
		case MotionEvent.ACTION_UP: {
			if (dragging) {
				// Velocity in pixels per second, capped at the system maximum.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int vx = (int) velocityTracker.getXVelocity();
				int vy = (int) velocityTracker.getYVelocity();
				if (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity) {
					// The velocities are negated because a finger moving left (negative vx) must
					// raise scrollX; the fling is bounded by the same 0..maxScroll ranges as
					// dragging.
					scroller.fling(getScrollX(), getScrollY(), -vx, -vy, 0, maxScrollX(), 0, maxScrollY());
					// Starts the frame loop in which computeScroll advances the fling.
					postInvalidateOnAnimation();
				}
			}
			// Ends the drag whether or not a fling started.
			endDrag();
			return true;
		}
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			return true;
		default:
			// Other actions, such as extra pointers going down, are consumed without effect.
			return true;
		}
	}

	private void endDrag() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the fling has ended, which stops the chain of
		// invalidations.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidateOnAnimation();
		}
	}
}
