/*
 * Callbacks for binding, unbinding and updating a service handle of type T.
 */
package app.core;

public interface LifecycleListener2<T extends ServiceHandle> {
    void onBind(T t);

    void onUnbind(T t);

    void onUpdate(T t);
}
