package app.core;

/** Where a URL to route comes from; a routing rule names it (fromName). */
public enum Origin {
    MAIN,
    SECONDARY,
    WEB_VIEW,
    INTENT;

    public static Origin fromName(String name) {
        for (Origin origin : values()) {
            if (origin.name().equalsIgnoreCase(name)) {
                return origin;
            }
        }
        return null;
    }
}
