package app.core;

/** Something that can be moved to a position. */
public interface PositionTarget {
    void moveTo(float x, float y);
}
