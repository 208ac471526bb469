package inject;

/**
 * Sets the injected members of an instance that was built elsewhere.
 */
public interface InstanceInjector<T> {

  void injectMembers(T instance);
}
