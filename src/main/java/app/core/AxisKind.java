package app.core;

/** The two axes a switch tells apart. */
public enum AxisKind {
    PRIMARY, SECONDARY
}
