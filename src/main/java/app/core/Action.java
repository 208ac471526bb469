package app.core;

/** An action without arguments that may throw. */
public interface Action {
    void run() throws Exception;
}
