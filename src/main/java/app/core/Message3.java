package app.core;

/** A message that a holder can carry. */
public interface Message3 {
}
