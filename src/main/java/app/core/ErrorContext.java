package app.core;

public interface ErrorContext {
}
