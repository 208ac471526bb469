/*
 * Records a sequence of path segments as PathTransformer objects and replays them onto an android
 * Path through a Matrix in draw. moveTo resets both the start and current points and discards
 * recorded segments, so it begins a new figure; the other methods append a segment and advance
 * currentX and currentY to its end point.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathBuilder {

    /**
     * Segments are kept in insertion order, which is the order draw replays them.
     */
    private final List<PathTransformer> transforms = new ArrayList<>();

    public float currentX;
    public float currentY;
    public float startX;
    public float startY;

    public PathBuilder() {
        // Starts at the origin with no segments.
        this(0, 0);
    }

    public PathBuilder(final float startX, final float startY) {
        moveTo(startX, startY);
    }

    public void draw(
            Matrix matrix,
            Path path) {
        // Applies each segment with the same matrix and path, in the order it was added.
        for (int i = 0, size = transforms.size(); i < size; i++) {
            transforms.get(i).transform(matrix, path);
        }
    }

    public void moveTo(final float x, final float y) {
        this.startX = x;
        this.startY = y;
        this.currentX = x;
        this.currentY = y;
        // Any segments recorded before this call are dropped.
        transforms.clear();
    }

    public void arcTo(
            final float left,
            final float top,
            final float right,
            final float bottom,
            final float start,
            final float sweep) {
        final ArcPath transform = new ArcPath(left, top, right, bottom);
        transform.startAngle = start;
        transform.sweepAngle = sweep;
        transforms.add(transform);
        // End point of the arc on its ellipse: the centre plus half the width times the cosine of
        // the end angle in degrees; e.g. bounds 0..100 with start 0 and sweep 90 give x = 50 +
        // 50·cos 90° = 50 and y = 50 + 50·sin 90° = 100.
        currentX = 0.5f * (left + right) + (right - left) / 2 * (float) Math.cos(Math.toRadians(start + sweep));
        currentY = 0.5f * (top + bottom) + (bottom - top) / 2 * (float) Math.sin(Math.toRadians(start + sweep));
    }

    public void lineTo(
            final float x,
            final float y) {
        final LinePath transform = new LinePath();
        LinePath.setX(transform, x);
        LinePath.setY(transform, y);
        transforms.add(transform);
        // The current point moves to the line's end.
        this.currentX = x;
        this.currentY = y;
    }

    public void cubicTo(
            final float x1,
            final float y1,
            final float x2,
            final float y2) {
        final CurvePath transform = new CurvePath();
        transform.x1 = x1;
        transform.y1 = y1;
        transform.x2 = x2;
        transform.y2 = y2;
        transforms.add(transform);
        // The segment stores two points, and the second becomes the current point.
        this.currentX = x2;
        this.currentY = y2;
    }

}
