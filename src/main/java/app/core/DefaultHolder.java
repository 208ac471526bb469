/*
 * Holds one shared SimpleScheduler3 instance, created when this class is initialized.
 */
package app.core;

public final class DefaultHolder {
    public static final Scheduler3 DEFAULT = new SimpleScheduler3();
}
