package app.core;

/**
 * A converter converts an object of one type to another.
 */
public interface Converter<C, D> {
  /**
   * Converts the {@code from} object to an object of type {@code D}.
   *
   * @param from object to convert.
   * @return the converted object.
   */
  D apply(C from);
}
