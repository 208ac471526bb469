package app.core;

/** How a numeric entity without its closing semicolon is treated: left as text (STRICT) or refused (THROW). */
public enum EntityOption {
    STRICT, THROW
}
