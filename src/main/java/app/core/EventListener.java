/*
 * Single-method callback that receives a ConnectionError.
 */
package app.core;

public interface EventListener { void onEvent(ConnectionError error); }
