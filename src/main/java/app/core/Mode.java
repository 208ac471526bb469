package app.core;

/** The modes of a resource pool. */
public enum Mode {
    DEFAULT, PRIMARY, SECONDARY
}
