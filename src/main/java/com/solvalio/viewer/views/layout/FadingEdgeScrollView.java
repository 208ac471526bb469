/*
 * Scroll container with both fading edges turned on, where each edge's strength shrinks as the
 * content nears that end. A strength is the distance still scrollable in that direction divided by
 * the fading edge length, capped at 1. It is 0 when there is no child, and only the first child is
 * measured.
 */
package com.solvalio.viewer.views.layout;

import android.content.Context;
import android.util.AttributeSet;

public class FadingEdgeScrollView extends ScrollContainer {

	public FadingEdgeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalFadingEdgeEnabled(true);
		setHorizontalFadingEdgeEnabled(true);
	}
	
	public FadingEdgeScrollView(Context context) {
		super(context);
		setVerticalFadingEdgeEnabled(true);
		setHorizontalFadingEdgeEnabled(true);
	}
	
	@Override
	public float getBottomFadingEdgeStrength() {
		if (getChildCount() == 0) { return 0.0f; }
		
		int length = getVerticalFadingEdgeLength();
        int bottomEdge = getHeight() - getPaddingBottom();
        // Span is how far the child's bottom lies below the visible bottom; e.g. length 20, child
        // bottom 1000, height 400, padding 0: scrollY 600 gives span 0 and strength 0, while
        // scrollY 590 gives 10/20 = 0.5.
        int span = (getChildAt(0).getBottom() - getScrollY()) - bottomEdge;
        if (span < length) { return span / (float)length; }
        return 1.0f;
	}

	  @Override
	  public float getLeftFadingEdgeStrength() {
	    if (getChildCount() == 0) { return 0.0f; }

	    int length = getHorizontalFadingEdgeLength();
	    // The left strength grows with scrollX and reaches 1 once the view is scrolled at least
	    // one edge length from the left.
	    if (getScrollX() < length) { return getScrollX() / (float)length; }
	    return 1.0f;
	  }
	
	  @Override
	  public float getRightFadingEdgeStrength() {
	    if (getChildCount() == 0) { return 0.0f; }

	    int length = getHorizontalFadingEdgeLength();
	    int rightEdge = getWidth() - getPaddingRight();
	    int span = (getChildAt(0).getRight() - getScrollX()) - rightEdge;
	    if (span < length) { return span / (float)length; }
	    return 1.0f;
	  }
	  
	@Override
	public float getTopFadingEdgeStrength() {
		if (getChildCount() == 0) { return 0.0f; }
		
		int length = getVerticalFadingEdgeLength();
        if (getScrollY() < length) { return getScrollY() / (float)length; }
        return 1.0f;
	}
}
