/*
 * Turns raw touch events from page views and the viewer layout into drawing-tool input, annotation
 * selection and dragging, form-widget actions, page swipes, pinch zoom and tap or long-press
 * handling. onTouch sends each event by action to actionDown, actionMove, actionPointerDown or
 * actionUp, then passes it to a GestureDetector. The detector's tap, double-tap and long-press
 * callbacks act on the target that actionDown stored in m_LastTouchedView. Pinch zoom runs as
 * startZoom, moveZoom and finishZoom, which share m_Mode, m_StartDistance, m_MidP, m_ScreenP and
 * m_ZoomView. An optional OnGestureListenerExt gets each detector callback before the local
 * handling.
 */
package com.solvalio.viewer.controller;

import android.app.Dialog;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.annotations.Annotation;
import com.solvalio.android.pdf.annotations.widgets.ActionAnnotation;
import com.solvalio.android.pdf.annotations.widgets.FormWidget;
import com.solvalio.android.pdf.annotations.widgets.MarkupAnnotation;
import com.solvalio.android.pdfProcess.PDFPage;
import com.solvalio.android.pdfViewer.actions.Action;
import com.solvalio.notes.dialogs.PageContextMenuDialog;
import com.solvalio.notes.viewer.NotesViewer;
import com.solvalio.notes.views.annotcomps.AnnotComponentHideable;
import com.solvalio.notes.views.annotcomps.AnnotComponentMovable;
import com.solvalio.notes.views.annotcomps.drawingtools.AnnotDrawingTool;
import com.solvalio.notes.views.annotcomps.drawingtools.InkDrawingTool;
import com.solvalio.notes.views.annotcomps.forms.WidgetComponent;
import com.solvalio.viewer.QPDFViewerView;
import com.solvalio.viewer.listeners.OnGestureListenerExt;
import com.solvalio.viewer.helpers.MotionWrapper;
import com.solvalio.viewer.helpers.ViewUtils;
import com.solvalio.viewer.views.PDFPageView;
import com.solvalio.viewer.views.annotcomps.AnnotComponent;
import com.solvalio.viewer.views.annotcomps.LinkComponent;
import com.solvalio.viewer.views.layout.ZoomScrollView;

import java.util.List;
import java.util.Vector;

public class TouchController implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {

	/**
	 * Horizontal distance in pixels between down and up that counts as a page swipe in actionUp;
	 * for example, down at x=400 and up at x=250 gives 150 > 100, a right-to-left swipe.
	 */
	public static final int MIN_DISTANCE = 100;

	/**
	 * Target chosen by actionDown: a layout, page view, annotation component or the drawing tool.
	 * The detector callbacks branch on its type, so onTouch must run actionDown before the
	 * detector sees the event.
	 */
	public View m_LastTouchedView = null;
	public ViewerController m_Handler;
	public GestureDetector m_GestureScanner;
	/**
	 * When true, onSingleTapConfirmed does not toggle the toolbar; it is set when a press starts
	 * drawing or a tap hits a component, and from clearAnnotationSelection's result.
	 */
	public boolean m_DontShowHideToolbar = false;
	/**
	 * Set when a press lands on an annotation other than the first selected one; the next move
	 * clears the selection once, and actionUp resets the flag.
	 */
	private boolean selectionChanged = false;
	private AnnotDrawingTool drawingTool = null;
	private OnGestureListenerExt gestureListener;

	/**
	 * NORMAL, ZOOM or IGNORE. startZoom sets ZOOM so moves scale the view; finishZoom sets IGNORE
	 * so later moves neither zoom nor scroll, until a down on a layout or page view sets NORMAL
	 * again.
	 */
	public int m_Mode;
	public float m_StartDistance;
	/**
	 * Pinch midpoint relative to m_ZoomView; finishZoom scales it by the zoom factor to find the
	 * new scroll position.
	 */
	public PointF m_MidP = new PointF();
	/**
	 * The same midpoint in scroll-view viewport coordinates, used as the zoom pivot and subtracted
	 * when scrolling after the zoom.
	 */
	public PointF m_ScreenP = new PointF();
	public View m_ZoomView = null;
	public View mView;

	public boolean m_IsTwoFingerTap;
	private float startX = 0;
	private boolean swipeTracking = false;
	/**
	 * When false, onTouch consumes every event and handles none of them.
	 */
	private boolean active = true;

	public static final int NORMAL = 0;
	public static final int ZOOM = 1;
	public static final int IGNORE = 2;

	public TouchController(ViewerController viewerController) {
		m_Handler = viewerController;
		m_Mode = 0;
		// The controller is both gesture listener and double-tap listener, so the detector's
		// callbacks arrive at the methods below.
		m_GestureScanner = new GestureDetector(this);
		m_GestureScanner.setOnDoubleTapListener(this);
	}

	/**
	 * Steps are tried in order: a tool that is already drawing, a tool waiting for its first
	 * press, plain layouts, page views, then widget components. On a page view, the selected
	 * component is tested before the page's annotations.
	 */
	public void actionDown(View view, MotionEvent event) {

		// Read before m_LastTouchedView is overwritten, so the previously focused widget can get
		// its blur actions at the end.
		View prevTouchedView = m_LastTouchedView;
		FormWidget prevWidget = null;
		if (prevTouchedView instanceof WidgetComponent) {
			prevWidget = ((WidgetComponent) prevTouchedView).getWidget();
		}

		mView = view;
		if (drawingTool != null && drawingTool.getPageView() != null) {

			if (view instanceof PDFPageView) {
				// An ink tool stops when a press lands on a different page, rather than carrying
				// the stroke across pages.
				if (drawingTool instanceof InkDrawingTool && ((InkDrawingTool) drawingTool).getPageView() != view) {
					((InkDrawingTool) drawingTool).stopTool();
				} else {
					drawingTool.pressed(event);
					m_LastTouchedView = drawingTool;
				}
			} else {
				if (drawingTool instanceof InkDrawingTool) {
					((InkDrawingTool) drawingTool).stopTool();
				}
			}

		} else if (drawingTool != null && view instanceof PDFPageView) {
			// A set tool with no page view has not started; the first press on a page starts the
			// stroke there and adds the tool's view to the scroll wrapper.
			m_Handler.getViewerView().clearAnnotationSelection();
			drawingTool.startDrawing(new PointF(event.getX(), event.getY()), (PDFPageView) view);
			m_Handler.getPageHost().getCurrScrollWrapper().addView(drawingTool);
			m_DontShowHideToolbar = true;
			m_LastTouchedView = null;
		} else if (view instanceof FrameLayout || view instanceof LinearLayout || view instanceof RelativeLayout) {
			m_LastTouchedView = view;
			m_Mode = NORMAL;
		} else if (view instanceof PDFPageView) {
			m_LastTouchedView = null;
			m_DontShowHideToolbar = false;
			m_Mode = NORMAL;

			// First attempt to find an annotation component
			// We need to handle this first, it's more specific
			// and can be level with other types of annotations that need to be selected.
			m_LastTouchedView = annotCompAtLocation((PDFPageView) view, event.getX(), event.getY());

			if (m_LastTouchedView != null) {

				// Handle form field annot form component
				if (m_LastTouchedView instanceof WidgetComponent) {
					runWidgetTask(((WidgetComponent) m_LastTouchedView).getWidget());
				}
			}

			if (m_LastTouchedView == null) {

				// Second, let's try to find an annot
				m_LastTouchedView = view;

				Annotation annotation = annotAtLocation(((PDFPageView) m_LastTouchedView).getPage(), event.getX(), event.getY());

				if (annotation == null) {
					m_DontShowHideToolbar = m_Handler.getViewerView().clearAnnotationSelection();
				} else {

					Vector views = m_Handler.getViewerView().getSelectedAnnotation();
					// Clearing the selection is deferred to actionMove; here the change is only
					// flagged.
					if (views.size() > 0 && views.get(0) != annotation) {
						selectionChanged = true;
					}

					if (annotation instanceof FormWidget) {
						runWidgetTask((FormWidget) annotation);
					}
				}
			}

			// A movable component gets the press so it can be dragged. Any other press starts
			// swipe tracking from this x.
			if (m_LastTouchedView instanceof AnnotComponentMovable) {
				((AnnotComponentMovable) m_LastTouchedView).pressed(event);
			} else {
				swipeTracking = true;
				startX = event.getX();
			}
		} else if (view instanceof WidgetComponent) {
			FormWidget widget = ((WidgetComponent) view).getWidget();
			runWidgetTask(widget);
		}

		if (prevWidget != null && !prevWidget.equals(m_LastTouchedView)) {
			prevWidget.runBlurActions();
		}
	}

	/**
	 * Returns false only when nothing takes the move: no stroke, no selected component and no
	 * zoom. A selected component that is not movable still makes it return true.
	 */
	public boolean actionMove(View view, MotionEvent event) {
		if (selectionChanged) {
			m_Handler.getViewerView().clearAnnotationSelection();
			selectionChanged = false;
		}

		if (drawingTool != null && drawingTool.getPageView() != null) {
			drawingTool.dragged(event);
		} else if (m_Handler.getGestureHandler().getSelectedComponents().size() > 0) {
			AnnotComponent annotComponent = (AnnotComponent) m_Handler.getGestureHandler().getSelectedComponents().get(0);
			if (annotComponent instanceof AnnotComponentMovable) {
				((AnnotComponentMovable) annotComponent).dragged(event);
			}
		} else {
			if (m_Mode == ZOOM) {
				moveZoom(event);
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * The second finger starts a pinch only when no drawing tool is set and the view is a page
	 * view, a linear layout or a frame layout.
	 */
	public void actionPointerDown(View view, MotionEvent event) {
		if (drawingTool == null && (view instanceof PDFPageView || view instanceof LinearLayout || view instanceof FrameLayout)) {
			startZoom(view, event);
		}
	}

	/**
	 * Also called for ACTION_POINTER_UP, so lifting one finger of a pinch commits the zoom at
	 * once.
	 */
	public void actionUp(View view, MotionEvent event) {
		selectionChanged = false;
		if (drawingTool != null && drawingTool.getPageView() != null)
			drawingTool.released(event);

		if (m_LastTouchedView instanceof AnnotComponentMovable) {
			((AnnotComponentMovable) m_LastTouchedView).released(event);
		}

		if (m_Mode == ZOOM) {
			finishZoom();
		}

		if (swipeTracking) {
			// Start minus end, so a negative value means the finger moved right; start 100 and end
			// 300 gives -200, which calls onLeftToRightSwipe.
			float swipeDist = startX - event.getX();
			if (Math.abs(swipeDist) > MIN_DISTANCE) {
				if (swipeDist < 0) {
					m_Handler.getViewerView().onLeftToRightSwipe();
				}

				if (swipeDist > 0) {
					m_Handler.getViewerView().onRightToLeftSwipe();
				}
			}
		}
		swipeTracking = false;

		if (view instanceof PDFPageView) {
			// Each release on a page looks up the annotation under the finger again;
			// prepareAnnotationTask acts only on form widgets.
			ActionAnnotation form = (ActionAnnotation) annotAtLocation(((PDFPageView) view).getPage(), event.getX(), event.getY());
			if (form != null) {
				prepareAnnotationTask(form);
			}
		}
	}

	/**
	 * Runs the widget's mouse-up and mouse-exited actions on an AsyncTask worker, then dispatches
	 * its actions through performAnnotationActions on the UI thread. Annotations that are not form
	 * widgets never start the task.
	 */
	private void prepareAnnotationTask(final ActionAnnotation form) {
		AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {

			@Override
			protected Object doInBackground(Object... params) {
				FormWidget f = (FormWidget) form;
				f.runMouseUpActions(false, false);
				f.runMouseExitedActions(false, false);
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				performAnnotationActions(form);
			}

		};
		if (form instanceof FormWidget) {
			try {
				// An exception from starting the task is ignored, and then no actions run.
				task.execute();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Starts a new thread for each press and runs entered, down and focus actions in that order;
	 * the caller does not wait for them.
	 */
	private void runWidgetTask(final FormWidget widget) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				widget.runMouseEnteredActions(false, false);
				widget.runMouseDownActions(false, false);
				widget.runFocusActions();
			}
		});
		thread.start();
	}

	/**
	 * Uses the annotation's own actions for its page first. Only when those are null does it try
	 * mouse-up trigger actions, then mouse-down ones. A PDFException is shown to the user.
	 */
	private void performAnnotationActions(ActionAnnotation form) {
		try {
			List<Action> actions = form.getActions(form.getPage());
			if (actions != null) {
				m_Handler.getViewerView().handleActions(actions);
			} else {

				if (form.getTriggerActions() != null && form.getTriggerActions().getMouseUpActions() != null) {
					m_Handler.getViewerView().handleActions(form.getTriggerActions().getMouseUpActions());
				} else if (form.getTriggerActions() != null && form.getTriggerActions().getMouseDownActions() != null) {
					m_Handler.getViewerView().handleActions(form.getTriggerActions().getMouseDownActions());
				}
			}

		} catch (PDFException e) {
			ViewUtils.showError(m_Handler.getActivity(), e);
		}
	}

	/**
	 * Takes view coordinates and scales them by getInverseZoom before convPoint maps them to page
	 * space. With an inverse zoom of 0.5, (200, 300) becomes (100, 150). If the exact test misses,
	 * markup rectangles are mapped to view space with padding 5 and tested against the unscaled x
	 * and y. Returns null on a miss or a PDFException.
	 */
	public Annotation annotAtLocation(PDFPage page, float x, float y) {
		float scale = m_Handler.getInverseZoom();
		PointF p0 = new PointF(x * scale, y * scale);
		p0 = page.convPoint(p0.x, p0.y);
		Annotation annotation = null;

		try {
			annotation = page.intersectsAnnot(p0.x, p0.y);
			if (annotation != null) {
				return annotation;
			} else {

				// Fall back to a padded bounds check against markup annotations
				for (Annotation annot1 : page.getAnnotations()) {
					if (annot1 instanceof MarkupAnnotation) {
						RectF rect = new RectF(annot1.getRectangle());

						ViewUtils.pageToViewRectPadded(rect, page, m_Handler.getViewerView(), 5);

						if (rect.contains(x, y)) {
							annotation = (ActionAnnotation) annot1;
							break;
						}
					}
				}
			}
		} catch (PDFException e) {
			ViewUtils.showError(m_Handler.getActivity(), e);
		}

		return annotation;
	}

	/**
	 * Only the first selected component counts, and only when it is on the given page. Outside
	 * vertical-continuous mode its rectangle is shifted by the page's left edge to match
	 * page-relative touch points. x and y are truncated to int before the test.
	 */
	public AnnotComponent annotCompAtLocation(PDFPageView parent, float x, float y) {
		if (m_Handler.getGestureHandler().getSelectedComponents().size() > 0) {
			AnnotComponent annotComponent = (AnnotComponent) m_Handler.getGestureHandler().getSelectedComponents().get(0);
			if (annotComponent.getPageView() == parent) {
				RectF rect = annotComponent.getScreenLocation();

				if (m_Handler.layout.getViewMode() != QPDFViewerView.VIEW_MODE.VERTICAL_CONTINUOUS) {
					rect.offset(-parent.getLeft(), 0);
				}

				if (rect.contains((int) x, (int) y)) {
					return annotComponent;
				}
			}
		}

		return null;
	}

	/**
	 * An ink tool is stopped first so its stroke ends before the reference is dropped.
	 */
	public void clearDrawingTool() {
		if (drawingTool instanceof InkDrawingTool) {
			((InkDrawingTool) drawingTool).stopTool();
		}

		drawingTool = null;
	}

	/**
	 * Distance between pointers 0 and 1, so the event needs at least two pointers; (0,0) and
	 * (30,40) give 50.
	 */
	public float distance(MotionWrapper event) {
		float x = event.getXAt(0) - event.getXAt(1);
		float y = event.getYAt(0) - event.getYAt(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * True while a drawing tool is set. For moves, also true while a movable component is being
	 * dragged or in ZOOM or IGNORE mode. All other cases return false.
	 */
	public boolean dontIntercept(MotionEvent ev, View parent) {

		boolean dontIntercept = true;

		if (drawingTool != null) {
			dontIntercept = true;
		} else {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				if (m_Handler.getGestureHandler().getSelectedComponents().size() > 0 && m_Handler.getGestureHandler().getSelectedComponents().get(0) instanceof AnnotComponentMovable) {
					dontIntercept = true;
				} else if (m_Mode == ZOOM || m_Mode == IGNORE) {
					dontIntercept = true;
				} else {
					dontIntercept = false;
				}
			} else {
				dontIntercept = false;
			}
		}

		return dontIntercept;
	}

	/**
	 * The new zoom is the current zoom times the live pinch factor, clamped to the page host's
	 * minimum and maximum. The view is then scrolled so the midpoint stays under the fingers. For
	 * example, in horizontal single mode with factor 1.5, m_MidP.x 200 and m_ScreenP.x 150, scroll
	 * x is round(1.5*200-150) = 150.
	 */
	public void finishZoom() {
		m_Mode = IGNORE;
		m_Handler.getPageHost().getCurrScrollView().stopZooming();
		float factor = m_Handler.getPageHost().getCurrScrollView().getZoomingScale();
		float newzoom = m_Handler.getZoomScale() * factor;
		if (newzoom < m_Handler.getPageHost().getMinimumScale()) {
			newzoom = m_Handler.getPageHost().getMinimumScale();
		}

		if (newzoom > m_Handler.getPageHost().getMaximumScale()) {
			newzoom = m_Handler.getPageHost().getMaximumScale();
			// Only the maximum clamp recomputes the factor; zoom 2 with max 3 and factor 2 gives
			// newzoom 3 and factor 1.5.
			factor = newzoom / m_Handler.getZoomScale();
		}
		// A factor of exactly 1 skips setting the zoom and scrolling.
		if (factor != 1) {
			m_Handler.setZoomAt(newzoom, null);
			m_Handler.getPageHost().validate();
			int x = 0;
			int y = 0;
			if (m_Handler.getViewMode() == QPDFViewerView.VIEW_MODE.HORIZONTAL_SINGLE) {
				x = Math.round(factor * m_MidP.x - m_ScreenP.x);
				y = Math.round(factor * m_MidP.y - m_ScreenP.y);
			} else {
				// m_ZoomView's left and top are read after setZoomAt and validate have run. Only
				// the midpoint is scaled, and the scroll wrapper's offset is subtracted.
				x = Math.round(-m_Handler.getPageHost().getCurrScrollWrapper().getLeft() + m_ZoomView.getLeft() + factor * m_MidP.x - m_ScreenP.x);
				y = Math.round(-m_Handler.getPageHost().getCurrScrollWrapper().getTop() + m_ZoomView.getTop() + factor * m_MidP.y - m_ScreenP.y);
			}

			m_Handler.getPageHost().getCurrScrollView().scrollTo(x, y);
		}

		// Clearing it ends this pinch; the next startZoom sets it again.
		m_ZoomView = null;
	}

	public AnnotDrawingTool getCurrentDrawingTool() {
		return drawingTool;
	}

	public View getLastTouchedView() {
		return m_LastTouchedView;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Moves with the fingers 10 px apart or less are ignored. Otherwise the live scale is the
	 * current spacing over the start spacing; 300 over 200 gives 1.5.
	 */
	public void moveZoom(MotionEvent event) {
		float dist = distance(MotionWrapper.create(event));
		if (dist > 10) {
			float factor = dist / m_StartDistance;
			zoomTo(factor);
		}
	}

	/**
	 * A drawing tool gets the double tap first, then a touched component. On a page or linear
	 * layout, it zooms in at the tap point converted to viewport coordinates by adding the view's
	 * offset and subtracting the scroll.
	 */
	public boolean onDoubleTap(MotionEvent event) {
		OnGestureListenerExt gestureListener2 = gestureListener;
		if (gestureListener2 != null) {
			gestureListener2.onDoubleTap(event);
		}
		if (drawingTool != null) {
			drawingTool.doubleTap(event);
		} else if (m_LastTouchedView instanceof AnnotComponent) {
			((AnnotComponent) m_LastTouchedView).doubleTap(event);
		} else if (m_LastTouchedView instanceof LinearLayout || m_LastTouchedView instanceof PDFPageView) {
			ZoomScrollView layout = m_Handler.getPageHost().getCurrScrollView();
			zoom(new PointF(event.getX() + m_LastTouchedView.getLeft() - layout.getScrollX(), event.getY() + m_LastTouchedView.getTop()
					- layout.getScrollY()));
		}
		return true;
	}

	public boolean onDoubleTapEvent(MotionEvent event) {
		OnGestureListenerExt gestureListener2 = gestureListener;
		if (gestureListener2 != null) {
			gestureListener2.onDoubleTapEvent(event);
		}
		return true;
	}

	/**
	 * Returning true marks the down as handled, so onTouch keeps receiving the rest of the
	 * gesture.
	 */
	public boolean onDown(MotionEvent event) {
		OnGestureListenerExt gestureListener2 = gestureListener;
		if (gestureListener2 != null) {
			gestureListener2.onDown(event);
		}
		return true;
	}

	public boolean onFling(MotionEvent event0, MotionEvent event1, float arg2, float arg3) {
		OnGestureListenerExt gestureListener2 = gestureListener;
		if (gestureListener2 != null) {
			gestureListener2.onFling(event0, event1, arg2, arg3);
		}
		return true;
	}

	/**
	 * Does nothing more while a drawing tool is set. A hideable component opens its context
	 * dialog. On a page, an annotation under the finger is selected and its component gets a tap
	 * (widgets, links) or a press. With no annotation there, a NotesViewer shows the page menu
	 * with paste disabled when nothing can be pasted.
	 */
	public void onLongPress(MotionEvent event) {
		OnGestureListenerExt gestureListener2 = gestureListener;
		if (gestureListener2 != null) {
			gestureListener2.onLongPress(event);
		}

		if (drawingTool != null) {
			return;
		}

		if (m_LastTouchedView instanceof AnnotComponentHideable) {
			Dialog dialog = ((NotesViewer) m_Handler.getViewerView()).initAnnotContextDialog((AnnotComponent) m_LastTouchedView);
			if (dialog != null) {
				dialog.show();
			}
		} else if (m_LastTouchedView instanceof PDFPageView) {
			Annotation form = annotAtLocation(((PDFPageView) m_LastTouchedView).getPage(), event.getX(), event.getY());

			if (form != null) {

				m_LastTouchedView = m_Handler.getViewerView().selectAnnotation((ActionAnnotation) form, ((PDFPageView) m_LastTouchedView).getPage().getPageIndex());

				if (m_LastTouchedView instanceof WidgetComponent || m_LastTouchedView instanceof LinkComponent) {
					((AnnotComponent) m_LastTouchedView).singleTap(event);
				} else if (m_LastTouchedView instanceof AnnotComponent) {
					((AnnotComponent) m_LastTouchedView).pressed(event);
				}
			}

			// Otherwise show page context menu
			else if (m_Handler.getViewerView() instanceof NotesViewer) {
				PageContextMenuDialog dialog = (PageContextMenuDialog) ((NotesViewer) m_Handler.getViewerView()).initPageContextDialog(
						((PDFPageView) m_LastTouchedView), new PointF(event.getX(), event.getY()));

				if(!m_Handler.canPasteAnnotation())
					dialog.getTvPaste().setEnabled(false);
				
				dialog.show();
			}

		}
	}

	public boolean onScroll(MotionEvent event0, MotionEvent event1, float arg2, float arg3) {
		OnGestureListenerExt gestureListener2 = gestureListener;
		if (gestureListener2 != null) {
			gestureListener2.onScroll(event0, event1, arg2, arg3);
		}
		return true;
	}

	public void onShowPress(MotionEvent event) {
		OnGestureListenerExt gestureListener2 = gestureListener;
		if (gestureListener2 != null) {
			gestureListener2.onShowPress(event);
		}
	}

	/**
	 * The detector calls this only after the double-tap timeout, so a double tap never also lands
	 * here. The toolbar toggles unless a component tap, an annotation selection or actionDown
	 * suppressed it.
	 */
	public boolean onSingleTapConfirmed(MotionEvent event) {
		OnGestureListenerExt gestureListener2 = gestureListener;
		if (gestureListener2 != null) {
			gestureListener2.onSingleTapConfirmed(event);
		}

		if (m_LastTouchedView instanceof AnnotComponent) {
			((AnnotComponent) m_LastTouchedView).singleTap(event);
			m_DontShowHideToolbar = true;
		} else if (m_LastTouchedView instanceof PDFPageView) {
			Annotation form = annotAtLocation(((PDFPageView) m_LastTouchedView).getPage(), event.getX(), event.getY());
			if (form != null) {
				selectAnnot(form, event);
			}
		}

		if (!m_DontShowHideToolbar) {
			showHide();
		}

		return true;
	}

	public boolean onSingleTapUp(MotionEvent event) {

		OnGestureListenerExt gestureListener2 = gestureListener;
		if (gestureListener2 != null) {
			gestureListener2.onSingleTapUp(event);
		}
		return true;
	}

	/**
	 * ACTION_MASK removes the pointer index, so secondary-finger down and up events reach their
	 * cases. The current scroll view gets the raw event only from the viewer layout and in NORMAL
	 * mode, so it does not scroll during or just after a pinch.
	 */
	public boolean onTouch(View view, MotionEvent event) {

		if (!active) {
			return true;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			actionDown(view, event);
			m_IsTwoFingerTap = event.getPointerCount() > 1;
			break;
		case MotionEvent.ACTION_UP:
			actionUp(view, event);
			break;
		case MotionEvent.ACTION_MOVE:
			actionMove(view, event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			actionPointerDown(view, event);
			m_IsTwoFingerTap = event.getPointerCount() > 1;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			actionUp(view, event);
			break;
		}

		if (view == m_Handler.getViewerLayout()) {
			if (m_Mode == NORMAL) {
				ZoomScrollView layout = m_Handler.getPageHost().getCurrScrollView();
				if(layout != null)
					layout.handleOnTouchEvent(event);
			}
		}

		return m_GestureScanner.onTouchEvent(event);

	}

	/**
	 * m_LastTouchedView must be a PDFPageView, whose page index is used for selection; it is then
	 * replaced by the selected component. Annotations that are not widgets run their actions at
	 * once; widgets get a tap instead.
	 */
	public void selectAnnot(Annotation annotation, MotionEvent event) {

		QPDFViewerView viewer = m_Handler.getViewerView();

		m_LastTouchedView = viewer.selectAnnotation((ActionAnnotation) annotation, ((PDFPageView) m_LastTouchedView).getPage().getPageIndex());

		if (m_LastTouchedView != null) {

			if (!(annotation instanceof FormWidget)) {
				performAnnotationActions((ActionAnnotation) annotation);
			} else {
				((AnnotComponent) m_LastTouchedView).singleTap(event);
			}

		}
		m_DontShowHideToolbar = true;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * actionDown treats a tool with no page view as not yet drawing, so the next press on a page
	 * starts it.
	 */
	public void setDrawingTool(AnnotDrawingTool drawingTool) {
		this.drawingTool = drawingTool;
	}

	/**
	 * The listener sees each detector callback before the local handling; its return values are
	 * ignored.
	 */
	public void setOnGestureListener(OnGestureListenerExt listener) {
		gestureListener = listener;
	}

	public void showHide() {
		m_Handler.getViewerView().showHideToolbar();
	}

	/**
	 * A pinch starts only when the fingers are more than 10 px apart. Below fit scale, the
	 * horizontal midpoint is fixed at the centre of the scroll wrapper. When the touch began on
	 * the viewer layout, the first page whose bottom is below the first finger becomes m_ZoomView,
	 * and y is made relative to it.
	 */
	public void startZoom(View view, MotionEvent event) {
		m_Handler.getViewerView().clearAnnotationSelection();
		MotionWrapper event2 = MotionWrapper.create(event);

		m_StartDistance = distance(event2);

		if (m_StartDistance > 10f) {
			m_Mode = ZOOM;
			float x1, x2, y1, y2;
			x1 = event2.getXAt(0);
			x2 = event2.getXAt(1);
			y1 = event2.getYAt(0);
			y2 = event2.getYAt(1);

			m_ZoomView = view;

			ZoomScrollView layout = m_Handler.getPageHost().getCurrScrollView();
			if (m_Handler.getZoomScale() < m_Handler.getFitScale()) {
				// Integer division: a width of 1081 gives 540.
				x1 = x2 = m_Handler.getPageHost().getCurrScrollWrapper().getWidth() / 2;

				if (m_LastTouchedView == m_Handler.getViewerLayout()) {

					for (int i = 0; i < m_Handler.getPageHost().getPageCount(); i++) {
						// The first finger's y in scroll-content coordinates, compared with each
						// page's bottom.
						float pageY = y1 + layout.getScrollY();
						PDFPageView v = m_Handler.getPageHost().getPageView(i);
						if (v.getBottom() > pageY) {
							m_ZoomView = v;
							break;
						}
					}

					y1 += layout.getScrollY() - m_ZoomView.getTop();
					y2 += layout.getScrollY() - m_ZoomView.getTop();
				}
			}

			m_MidP.x = (x1 + x2) / 2;
			m_MidP.y = (y1 + y2) / 2;
			m_StartDistance = distance(event2);

			m_ScreenP.x = m_MidP.x + view.getLeft() - layout.getScrollX();
			m_ScreenP.y = m_MidP.y + m_ZoomView.getTop() - layout.getScrollY();

			// The pivot is set and the live scale reset to 1, so moveZoom's ratios start from the
			// unscaled view.
			layout.startZooming(m_ScreenP.x, m_ScreenP.y);
			layout.setZoomingScale(1);
		}
	}

	public void zoom(PointF point) {
		m_Handler.zoomIn(point);
	}

	/**
	 * Sets only the live scale shown during the pinch; finishZoom reads it back and commits it as
	 * the zoom.
	 */
	public void zoomTo(float zoom) {
		m_Handler.getPageHost().getCurrScrollView().setZoomingScale(zoom);
	}
}
