package app.core;

/**
 * The Android log tag a logger writes under.
 */
public final class LogTag {

    private final String tag;

    public LogTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return tag;
    }
}
