package app.core;

public interface ConnectionError {
}
