package app.core;

/** A cookie that remembers which attributes its Set-Cookie header named. */
public interface ExtendedCookie {
    boolean containsAttribute(String name);
}
