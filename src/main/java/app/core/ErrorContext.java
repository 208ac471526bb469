package app.core;

/**
 * The attributes shared by the steps of one HTTP exchange.
 */
public interface ErrorContext {
    Object lookup(String name);
}
