package app.core;

/** Ten kinds, in order. */
public enum Kind {
    FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH, TENTH
}
