package app.core;

/** Tells whether a thread group matches. */
public interface ThreadGroupMatcher {
    boolean matches(ThreadGroup group);
}
