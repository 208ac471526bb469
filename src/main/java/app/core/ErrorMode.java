package app.core;

/**
 * When a mapping operator hands on the error of a source: at once, at the end of the current inner source,
 * or once all are done.
 */
public enum ErrorMode {
    IMMEDIATE,
    BOUNDARY,
    END
}
