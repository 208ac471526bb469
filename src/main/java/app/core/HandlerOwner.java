package app.core;

/** The owner of a handler that runs posted work. */
public interface HandlerOwner {
}
