package com.solvalio.notes.views.annotcomps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.solvalio.android.pdf.annotations.Annotation;
import com.solvalio.android.pdf.annotations.widgets.ExtractorBridge;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.viewer.helpers.ViewUtils;

import java.util.Arrays;

public class CalloutComponent extends AnnotComponentMovable {

    /**
     * Several constants share values, so HANDLE_TOP_LEFT equals HIT_BOTTOM_EDGE and
     * HANDLE_TOP_RIGHT equals HIT_RIGHT_EDGE; handle ids and edge-hit codes must only be compared
     * within their own group.
     */
    private static final int HANDLE_UNSELECTED = -1;
    private static final int HANDLE_NONE = 1;
    private static final int HANDLE_BOTTOM_LEFT = 5;
    private static final int HANDLE_MIDDLE_EDGE = 2;
    private static final int HIT_BOTTOM_EDGE = 3;
    private static final int HANDLE_BODY = 0;
    private static final int HANDLE_TOP_LEFT = 3;
    private static final int HANDLE_TOP_RIGHT = 4;
    private static final int HANDLE_BOTTOM_LEFT_ALT = 5;
    private static final int HIT_RIGHT_EDGE = 4;
    private static final int HIT_TOP_EDGE = 2;
    private static final int HANDLE_BOTTOM_RIGHT_ALT = 6;
    private static final int HIT_BOTTOM_EDGE_ALT = 3;
    private static final int HANDLE_BODY_ALT = 0;
    private static final int HIT_NONE_ALT = 1;
    private static final int HIT_RIGHT_EDGE_ALT = 4;
    private static final int HIT_TOP_EDGE_ALT = 2;
    private static final int HIT_OUTSIDE = 1;

    /**
     * The currently selected handle for this annotation component.
     */
    private int selectedHandle = HANDLE_UNSELECTED;
    private int minHandleSize;

    /**
     * Create a new callout component for a PDF page view.
     *
     * @param annotation the annotation that this component represents
     * @param view the view of the PDF page
     */
    public CalloutComponent(Annotation annotation, View view) {
        super(annotation, view);
        minHandleSize = ViewUtils.toPx(20, getContext());
    }

    /**
     * Determines which edge of the given rectangle the point lies on, allowing
     * a tolerance of one unit around each edge.
     *
     * @param p the point to check
     * @param src the rectangle to check against
     * @return the edge the point is on; HIT_OUTSIDE (treated as the left edge) if
     *         it is on none of the top, right or bottom edges
     */
    private int hitEdge(PointF p, RectF src) {
        // Edges are tested in the order top, right, bottom, so a point at a corner within one unit
        // of two edges reports the first match.
        if (src.top - 1 <= p.y && p.y <= src.top + 1) {
            return HIT_TOP_EDGE;
        } else if (src.left + src.width() - 1 <= p.x && p.x <= src.left + src.width() + 1) {
            return HIT_RIGHT_EDGE;
        } else if (src.top + src.height() - 1 <= p.y && p.y <= src.top + src.height() + 1) {
            return HIT_BOTTOM_EDGE;
        } else {
            // Any point off the top, right and bottom edges falls here, including points far from
            // the rectangle, and reshape then treats it as the left edge.
            return HIT_OUTSIDE;
        }
    }

    /**
     * Get the rectangle of the given handle relative to this component.
     *
     * @param i the handle to locate
     * @return the rectangle of the handle
     */
    private RectF handleRect(int i) {
        RectF inset = getInsetRect();
        float w = getBoxWidth();
        float h = getBoxHeight();

        RectF r;
        if (i == HANDLE_TOP_LEFT) {
            r = new RectF(inset.left, inset.top, inset.left + w, inset.top + h);
        } else if (i == HANDLE_BOTTOM_LEFT) {
            r = new RectF(inset.left, inset.top + inset.height() - h, inset.left + w, inset.top + inset.height());
        } else if (i == HANDLE_TOP_RIGHT) {
            r = new RectF(inset.left + inset.width() - w, inset.top, inset.left + inset.width(), inset.top + h);
        } else if (i == HANDLE_BOTTOM_RIGHT_ALT) {
            r = new RectF(inset.left + inset.width() - w, inset.top + inset.height() - h, inset.left + inset.width(), inset.top + inset.height());
        } else if (i == HANDLE_MIDDLE_EDGE) {
            r = new RectF(inset.left + w, inset.top + h, inset.left + inset.width() - w, inset.top + inset.height() - h);
        } else if (i == HANDLE_BODY) {
            // handle the callout
            r = getCalloutRect();
        } else if (i != HANDLE_NONE){
            // Any id other than the listed handles and HANDLE_NONE, such as HANDLE_UNSELECTED,
            // yields the full component bounds.
            r = new RectF(getBounds());
        } else {
            r = null;
        }

        // HANDLE_NONE leaves r null, so passing it throws a NullPointerException at this line;
        // callers only pass the listed handles.
        r.left += BUFFER;
        r.right += BUFFER;
        r.top += BUFFER;
        r.bottom += BUFFER;
        return r;
    }

    /**
     * Select a handle to work with in this annotation. The handle must be indicated by the given
     * globalX and globalY coordinates.
     *
     * @param globalX the location of the handle on the x-axis
     * @param globalY the location of the handle on the y-axis
     */
    private void selectHandle(float globalX, float globalY) {
        // The touch point is made relative to the annotation's screen bounds, because handleRect
        // returns rectangles in component coordinates.
        RectF globalBounds = new RectF(m_Annot.getRectangle());
        convPdfToScreen(globalBounds);
        float x = globalX - globalBounds.left;
        float y = globalY - globalBounds.top;

        // Corners are tested before the callout handle and the middle area, so where they overlap
        // the corner wins; a miss leaves the handle unselected, which makes delta move everything.
        selectedHandle = HANDLE_UNSELECTED;
        if (containsPoint(handleRect(HANDLE_TOP_RIGHT), x, y)) {
            selectedHandle = HANDLE_TOP_RIGHT;
        } else if (containsPoint(handleRect(HANDLE_TOP_LEFT), x, y)) {
            selectedHandle = HANDLE_TOP_LEFT;
        } else if (containsPoint(handleRect(HANDLE_BOTTOM_LEFT), x, y)) {
            selectedHandle = HANDLE_BOTTOM_LEFT;
        } else if (containsPoint(handleRect(HANDLE_BOTTOM_RIGHT_ALT), x, y)) {
            selectedHandle = HANDLE_BOTTOM_RIGHT_ALT;
        } else if (containsPoint(handleRect(HANDLE_BODY), x, y)) {
            selectedHandle = HANDLE_BODY;
        } else if (containsPoint(handleRect(HANDLE_MIDDLE_EDGE), x, y)) {
            selectedHandle = HANDLE_MIDDLE_EDGE;
        }
        postInvalidate();

    }

    /**
     * Check to see if the given point is contained in the given rectangle.
     *
     * @param r the rectangle to check
     * @param x the x-value of the point to check
     * @param y the y-value of the point to check
     * @return if the point exists in the rectangle
     */
    private boolean containsPoint(RectF r, float x, float y) {
        // Strict comparisons mean a point exactly on a handle's border does not select it.
        return x > r.left
                && x < r.right
                && y > r.top
                && y < r.bottom;
    }

    /**
     * Reshape the annotation and callout based on the provided changes.
     *
     * @param dLeft the change of the text box's left edge
     * @param dTop the change of the text box's top edge
     * @param dRight the change of the text box's right edge
     * @param dBottom the change of the text box's bottom edge
     * @param x the change of the callout's start point on the x-axis
     * @param y the change of the callout's start point on the y-axis
     */
    private void reshape(float dLeft, float dTop, float dRight, float dBottom, float x, float y) {
        RectF oldRect = new RectF(getCallout().getLocalTextRect());
        float[] oldLine = Arrays.copyOf(getCallout().getCalloutLine(), getCallout().getCalloutLine().length);

        RectF rect = new RectF();
        float[] pts = new float[oldLine.length];

        // reshape the content, but make sure this is not too small.
        rect.left = oldRect.left + dLeft;
        rect.right = oldRect.right + dRight;
        rect.top = oldRect.top + dTop;
        rect.bottom = oldRect.bottom + dBottom;

        // Only the edge being dragged is clamped so the box stays at least minHandleSize wide;
        // when both edges move, as in a whole-box drag, no clamp applies and the size is
        // unchanged.
        if (dLeft != 0) {
            rect.left = Math.min(rect.left, rect.right - minHandleSize);
        } else if (dRight != 0) {
            rect.right = Math.max(rect.left + minHandleSize, rect.right);
        }
        if (dTop != 0) {
            rect.top = Math.min(rect.top, rect.bottom - minHandleSize);
        } else if (dBottom != 0) {
            rect.bottom = Math.max(rect.top + minHandleSize, rect.bottom);
        }

        // retain the existing control point as an indicator for shifting the control point
        pts[0] = oldLine[0] + x;
        pts[1] = oldLine[1] + y;

        // reshape the callout
        int hitEdge = hitEdge(getCallout().getLineEndPoint(), oldRect);
        if (hitEdge == HIT_OUTSIDE) {
            // make a centered end point
            pts[4] = rect.left;
            pts[5] = rect.top + rect.height() / 2;
        } else if (hitEdge == HIT_RIGHT_EDGE) {
            // make a centered end point
            pts[4] = rect.left + rect.width();
            pts[5] = rect.top + rect.height() / 2;
        } else if (hitEdge == HIT_TOP_EDGE) {
            // make a centered end point
            pts[4] = rect.left + rect.width() / 2;
            pts[5] = rect.top;
        } else if (hitEdge == HIT_BOTTOM_EDGE) {
            // make a centered end point
            pts[4] = rect.left + rect.width() / 2;
            pts[5] = rect.top + rect.height();
        }

        // retain the existing end point as an indicator for shifting the end point
        pts[2] = oldLine[2] + pts[4] - oldLine[4];
        pts[3] = oldLine[3] + pts[5] - oldLine[5];

        getCallout().setCalloutGeometry(pts, rect);
    }

    /**
     * Get the callout that this component works with.
     *
     * @return the callout annotation
     */
    private ExtractorBridge getCallout() {
        return (ExtractorBridge)m_Annot;
    }

    /**
     * Get the anchor point of the callout for the current location of
     * the component.
     *
     * @return the anchor point relative to the component
     */
    private PointF getAnchorPoint() {
        // Callout line points are offsets from the annotation rectangle's corner, so the rectangle
        // origin is added before converting to screen and subtracted afterwards.
        PointF p = new PointF(getCallout().getCalloutLine()[0] + getCallout().getRectangle().left, getCallout().getCalloutLine()[1] + getCallout().getRectangle().top);
        RectF globalBounds = new RectF(getCallout().getRectangle());
        convPdfToScreen(globalBounds);
        p = convPdfToScreen(p.x, p.y);
        p.set(p.x - globalBounds.left, p.y - globalBounds.top);
        return p;
    }

    /**
     * Determine the width of the corner handles of the content box.
     *
     * @return the handle width
     */
    private float getBoxWidth() {
        // Below 200 px the handle is a quarter of the box width, so four handles fit along an
        // edge; from 200 px up it is fixed at 50, e.g. 120 px gives 30 and 300 px gives 50.
        return getContentRect().width() < 200 ? getContentRect().width() / 4 : 50;
    }

    /**
     * Return the bounding rectangle box for the
     * control point of the callout.
     *
     * @return the rectangle of the control point handle
     */
    private RectF getCalloutRect() {
        PointF anchorPoint = getAnchorPoint();
        float left = (anchorPoint.x - (getHandleSize() / 2));
        float right = (anchorPoint.x + (getHandleSize() / 2));
        float top = (anchorPoint.y - (getHandleSize() / 2));
        float bottom = (anchorPoint.y + (getHandleSize() / 2));

        // A handle hanging past an edge is shifted by half its size to keep it inside the
        // component; only one direction is corrected per axis.
        if (left < 0) {
            left += getHandleSize() / 2;
            right += getHandleSize() / 2;
        } else if (right > getBounds().width()) {
            left -= getHandleSize() / 2;
            right -= getHandleSize() / 2;
        }

        if (top < 0) {
            top += getHandleSize() / 2;
            bottom += getHandleSize() / 2;
        } else if (bottom > getBounds().height()) {
            top -= getHandleSize() / 2;
            bottom -= getHandleSize() / 2;
        }

        return new RectF(left, top, right, bottom);
    }

    /**
     * Determine the height of the corner handles of the content box.
     *
     * @return the handle height
     */
    private float getBoxHeight() {
        return getContentRect().height() < 200 ? getContentRect().height() / 4 : 50;
    }

    /**
     * Return the length of the leader line.
     * @return the length of the leader
     */
    private float getLeaderLength() {
        float[] line = getCallout().getCalloutLine();
        float x1 = line[0];
        float y1 = line[1];
        float x2 = line[2];
        float y2 = line[3];
        float scale = getViewer().getCurrentScale();
        // The leader length uses the first segment only, from control point to knee, scaled to
        // screen pixels.
        return (float)Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2)) * scale;
    }

    /**
     * Return the rectangle of the content box in view space coordinates.
     *
     * @return the rectangle of the content box
     */
    private RectF getContentRect() {
        RectF returnRect = new RectF(getCallout().getTextRect());
        convPdfToScreen(returnRect);
        return returnRect;
    }

    /**
     * Get the appropriate size of the current handle minding the leader line
     * length on the screen.
     *
     * @return the appropriate size for the handle
     */
    private float getHandleSize() {
        float leaderLength = getLeaderLength();
        float maxDrawSize = 50;

        // Short leaders get a handle one fifth of their length so it does not cover the whole
        // line; e.g. a 100 px leader gives a 20 px handle, and from 200 px up the size is fixed at
        // 50.
        if (leaderLength < 200) {
            return leaderLength / 5;
        } else {
            return maxDrawSize;
        }
    }

    /**
     * Computes the rectangle of the callout's content box relative to the
     * annotation bounds, in screen coordinates.
     *
     * @return the content box relative to the component
     */
    private RectF getInsetRect() {
        RectF globalBounds = new RectF(getCallout().getRectangle());
        convPdfToScreen(globalBounds);
        RectF inset1 = new RectF(getCallout().getTextRect());
        convPdfToScreen(inset1);

        RectF returnRect = new RectF(inset1.left - globalBounds.left, inset1.top - globalBounds.top, inset1.right - globalBounds.left, inset1.bottom - globalBounds.top);
        return returnRect;
    }

    @Override
    public void delta(float dx, float dy) {
        synchronized (this) {
            // On rotated pages a screen corner matches a different box corner, so each handle maps
            // dx and dy onto other edges by rotation; any angle other than 0, 90, 180 or 270 makes
            // no change for corner handles.
            float angle = PdfUtils.normalizeRotation(getPageView().getPage().getPageRotation());
            if (selectedHandle == HANDLE_TOP_LEFT) {
                if (angle == 0f) {
                    reshape(dx, dy, 0f, 0f, 0f, 0f);
                } else if (angle == 180f) {
                    reshape(0f, 0f, dx, dy, 0f, 0f);
                } else if (angle == 270f) {
                    reshape(0f, dy, dx, 0f, 0f, 0f);
                } else if (angle == 90f) {
                    reshape(dx, 0f, 0f, dy, 0f, 0f);
                }
            } else if (selectedHandle == HANDLE_BOTTOM_LEFT) {
                if (angle == 0f) {
                    reshape(dx, 0f, 0f, dy, 0f, 0f);
                } else if (angle == 180f) {
                    reshape(0f, dy, dx, 0f, 0f, 0f);
                } else if (angle == 270f) {
                    reshape(dx, dy, 0f, 0f, 0f, 0f);
                } else if (angle == 90f) {
                    reshape(0f, 0f, dx, dy, 0f, 0f);
                }
            } else if (selectedHandle == HANDLE_TOP_RIGHT) {
                if (angle == 0f) {
                    reshape(0f, dy, dx, 0f, 0f, 0f);
                } else if (angle == 180f) {
                    reshape(dx, 0f, 0f, dy, 0f, 0f);
                } else if (angle == 270f) {
                    reshape(0f, 0f, dx, dy, 0f, 0f);
                } else if (angle == 90f) {
                    reshape(dx, dy, 0f, 0f, 0f, 0f);
                }
            } else if (selectedHandle == HANDLE_BOTTOM_RIGHT_ALT) {
                if (angle == 0f) {
                    reshape(0f, 0f, dx, dy, 0f, 0f);
                } else if (angle == 180f) {
                    reshape(dx, dy, 0f, 0f, 0f, 0f);
                } else if (angle == 270f) {
                    reshape(dx, 0f, 0f, dy, 0f, 0f);
                } else if (angle == 90f) {
                    reshape(0f, dy, dx, 0f, 0f, 0f);
                }
            } else if (selectedHandle == HANDLE_MIDDLE_EDGE) {
                // The middle area moves the whole text box while the control point stays put.
                reshape(dx, dy, dx, dy, 0f, 0f);
            } else if (selectedHandle == HANDLE_BODY) {
                reshape(0f, 0f, 0f, 0f, dx, dy);
            } else if (selectedHandle == HANDLE_UNSELECTED) {
                // With no handle selected the box and control point move together, dragging the
                // entire callout.
                reshape(dx, dy, dx, dy, dx, dy);
            }

            // The appearance is refreshed before layout and redraw so the new geometry is shown.
            getCallout().refreshAppearance();
            requestLayout();
            postInvalidate();
        }
    }

    @Override
    public void drawSelection(Canvas canvas) {
        Paint p = new Paint();
        p.setStrokeWidth(1);
        p.setStyle(Paint.Style.FILL_AND_STROKE);

        // top left
        p.setColor(selectedHandle == HANDLE_TOP_LEFT ? selectedColor : cornerColor);
        canvas.drawRect(handleRect(HANDLE_TOP_LEFT), p);

        // bottom left
        p.setColor(selectedHandle == HANDLE_BOTTOM_LEFT ? selectedColor : cornerColor);
        canvas.drawRect(handleRect(HANDLE_BOTTOM_LEFT), p);

        // top right
        p.setColor(selectedHandle == HANDLE_TOP_RIGHT ? selectedColor : cornerColor);
        canvas.drawRect(handleRect(HANDLE_TOP_RIGHT), p);

        // bottom right
        p.setColor(selectedHandle == HANDLE_BOTTOM_RIGHT_ALT ? selectedColor : cornerColor);
        canvas.drawRect(handleRect(HANDLE_BOTTOM_RIGHT_ALT), p);

        // callout handle
        p.setColor(selectedHandle == HANDLE_BODY ? selectedColor : cornerColor);
        canvas.drawRect(handleRect(HANDLE_BODY), p);

        // The middle area is drawn only while selected, so it does not cover the content
        // otherwise.
        if (selectedHandle == HANDLE_MIDDLE_EDGE) {
            // callout middle selection area
            p.setColor(selectedColor);
            canvas.drawRect(handleRect(HANDLE_MIDDLE_EDGE), p);
        }
    }

    @Override
    public void pressed(MotionEvent e) {
        super.pressed(e);
        // The parent's press handling runs first, then the handle under the touch is picked for
        // later delta calls.
        selectHandle(e.getX(), e.getY());
    }
}
