package app.core;

public interface Context3 {
}
