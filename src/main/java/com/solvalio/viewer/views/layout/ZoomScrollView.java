/*
 * Scroll container that previews pinch zoom by scaling its whole drawing with a matrix, and keeps
 * the page host and annotation components in step with scrolling. startZooming fixes the focus
 * point and resets the scale to 1, setZoomingScale updates the scale and invalidates the viewer
 * view, and stopZooming ends the preview. draw applies the transform only while zooming. setViewer
 * must be called before scrolling, touch checks or setZoomingScale, since those paths dereference
 * m_Viewer.
 */
package com.solvalio.viewer.views.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvalio.viewer.controller.ViewerController;
import com.solvalio.viewer.views.annotcomps.AnnotComponent;

public class ZoomScrollView extends ScrollContainer {
	public Bitmap m_ZoomBitmap = null;
	/**
	 * Scale of the live zoom preview; it is 1 at the start of each gesture.
	 */
	public float m_ZoomingScale;
	public boolean m_Zooming = false;
	private boolean scrollingEnabled = true;
	/**
	 * True only while scrollToOnZoom is running.
	 */
	private boolean scrollOnZoom = false;
	public Matrix m_ZoomMatrix = new Matrix();
	public float m_ZoomX, m_ZoomY;
	public ViewerController m_Viewer;
	
	private boolean clampScroll = true;

	public ZoomScrollView(Context context) {
		super(context);
		setVerticalScrollBarEnabled(true);
		setHorizontalScrollBarEnabled(true);
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
	}
	
	public ZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(true);
		setHorizontalScrollBarEnabled(true);
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
	}

	public ZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setVerticalScrollBarEnabled(true);
		setHorizontalScrollBarEnabled(true);
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
	}
	
	
	@Override
	public boolean canScroll(MotionEvent threeSixL){
		if(!scrollingEnabled) return false;
		
		// Scrolling is refused when the drawing manager says the touch, together with the
		// page-host view under it, must not be intercepted; a null event skips this check.
		if(threeSixL != null && m_Viewer.getDrawingManager().dontIntercept(threeSixL, m_Viewer.getPageHost().getViewAt(threeSixL.getX(), threeSixL.getY()))){
			return false;	
		}
	
		return super.canScroll(threeSixL);
	}
		
	public void draw(Canvas canvas) {
		if(m_Zooming) {
			m_ZoomMatrix.reset();
			
			// The translation keeps the focus point fixed on screen: screen x = s·(x − scrollX) +
			// zoomX − s·zoomX. E.g. scale 2, scrollX 0, focus 100 gives tx = −100, so content
			// point 100 maps to 200 − 100 = 100.
			float tx = -getScrollX() * m_ZoomingScale + m_ZoomX - m_ZoomingScale * m_ZoomX;
			tx += canvas.getClipBounds().left;

			float ty = -getScrollY() * m_ZoomingScale + m_ZoomY - m_ZoomingScale * m_ZoomY;
			ty += canvas.getClipBounds().top;
			
			// preScale after preTranslate yields translate·scale, so points are scaled first and
			// then shifted.
			m_ZoomMatrix.preTranslate(tx, ty);
			m_ZoomMatrix.preScale(m_ZoomingScale, m_ZoomingScale);
			
			canvas.concat(m_ZoomMatrix);
		}
		
		super.draw(canvas);
	}

	public float getZoomingScale() {
		return m_ZoomingScale;
	}

	public boolean isZooming() {
		return m_Zooming;
	}

	@Override
	public void scrollTo(int scrX, int scrY) {
		if(getChildCount() > 0){
			
			View child = getChildAt(0);
			// With clamping on, each axis is bounded using the visible extent inside the padding
			// and the child's extent on that axis.
			if(clampScroll){
				int width = (getWidth() - getPaddingRight() - getPaddingLeft() );
				scrX = clamp(scrX, width, child.getWidth()); 

				scrY = clamp(scrY, getHeight() - getPaddingBottom() - getPaddingTop(), child.getHeight()); 
			}
			
			
			// The page number is updated only on an actual move; scrollOnZoom tells the page host
			// whether the scroll came from scrollToOnZoom.
			if(scrX != getScrollX() || scrY != getScrollY()){
				super.scrollTo(scrX, scrY);
				m_Viewer.getPageHost().updatePageNumber(scrollOnZoom);
			}
			
			// Annotation components are laid out again on every call that has a child, even when
			// the position did not change.
			for(AnnotComponent comp : m_Viewer.getGestureHandler().getAnnotComponents()){
				comp.requestLayout();
			}

		}
		
	}
	
	public void scrollToOnZoom(int scrX, int scrY){
		// The flag is set only for the length of the nested scrollTo call.
		scrollOnZoom = true;
		scrollTo(scrX, scrY);
		scrollOnZoom = false;
	}

	public void setCanScroll(boolean canScroll){
		scrollingEnabled = canScroll;
	}

	public void setShouldClamp(boolean clamp){
		clampScroll = clamp;
	}
	
	public void setViewer(ViewerController viewerView) {
		m_Viewer = viewerView;
		
	}
	public void setZoomingScale(float scale) {
		m_ZoomingScale = scale;
		m_Viewer.getViewerView().invalidate();
	}
	
	public void startZooming(float zoomX2, float zoomY2) {
		m_ZoomX = zoomX2;
		m_ZoomY = zoomY2;

		m_ZoomingScale = 1;
		m_Zooming = true;
	}
	
	public void stopZooming() {
		m_Zooming = false;
		// Only the bitmap reference is cleared; m_ZoomingScale keeps its last value until the next
		// startZooming.
		m_ZoomBitmap = null;
	}
	
	/**
	 * Causes a re-layout of the scrollview
	 */
	public void validate() {
		// Passes the current width and height as the measure arguments, then lays out at the
		// current bounds. The invalidate is posted so it runs after this pass, on the viewer
		// view's parent when that parent is a View.
		measure(getWidth(), getHeight());
		this.layout (getLeft(), getTop(), getRight(), getBottom() );
		this.post(new Runnable() {

			public void run() {
				if(m_Viewer.getViewerView().getParent() instanceof View){
					((View)m_Viewer.getViewerView().getParent()).invalidate();
				}else {
					m_Viewer.getViewerView().invalidate();
				}
			} });
	}
}
