package app.core;

/**
 * A piece of work with no arguments and no result.
 */
public interface Action {
    void run() throws Exception;
}
