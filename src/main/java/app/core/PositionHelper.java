/*
 * Moves a target to the first value on x while keeping y fixed at zero.
 */
package app.core;

public class PositionHelper {
    public void applyHorizontalPosition(float f, float f2, PositionTarget target) {
        target.moveTo(f, 0.0f);
    }
}
