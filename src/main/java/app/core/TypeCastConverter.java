/*
 * Converts by casting each value to the stored class, throwing ClassCastException on a mismatch
 * and passing null through unchanged.
 */
package app.core;

public final class TypeCastConverter<T, U> implements Function<T, U> {
  public final Class<U> type;

  public TypeCastConverter(Class<U> type) {
    this.type = type;
  }

  @Override
  public U convert(T value) throws Exception {
    return type.cast(value);
  }
}
