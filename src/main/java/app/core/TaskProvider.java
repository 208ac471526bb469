/*
 * Supplies an Observer for values of type T through getTask.
 */
package app.core;

public interface TaskProvider<T> {
    Observer<T> getTask();
}
