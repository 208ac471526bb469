/*
 * Supplier whose get call returns a new, empty LinkedHashSet each time, and that set keeps
 * insertion order.
 */
package app.core;

import java.util.LinkedHashSet;

public class SetSupplier implements Provider3 {
  public final ConstructorConstructor source;

  public SetSupplier(ConstructorConstructor source) {
    super();
    this.source = source;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object get() {
    return new LinkedHashSet();
  }

}
