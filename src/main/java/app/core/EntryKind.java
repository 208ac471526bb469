package app.core;

/** The kinds of entry a switch tells apart. */
public enum EntryKind {
    PRIMARY
}
