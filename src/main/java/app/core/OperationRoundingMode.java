package app.core;

/** How an operation rounds a result that is not exact. */
public enum OperationRoundingMode {
    HALF_UP, HALF_DOWN, UNNECESSARY
}
