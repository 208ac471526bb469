/*
 * Checked exception that carries only a message and is marked deprecated.
 */
package app.core;

@Deprecated
public class LegacyException extends Exception {
  public LegacyException(String message) {
    super(message);
  }
}
