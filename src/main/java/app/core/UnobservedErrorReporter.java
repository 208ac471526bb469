/*
 * When this object is finalized, it reports the task's error to the listener from
 * Task.getUnobservedExceptionHandler, unless clear() dropped the task first. super.finalize runs
 * in the finally block even if the listener throws.
 */
package app.core;

public class UnobservedErrorReporter
{
    private Task<?> source;
    
    public UnobservedErrorReporter(final Task<?> source) {
        this.source = source;
    }
    
    @Override
    public void finalize() throws Throwable {
        try {
            final Task<?> source = this.source;
            if (source != null) {
                final UnobservedExceptionListener listener = Task.getUnobservedExceptionHandler();
                if (listener != null) {
                    listener.unobservedException(source, new UnobservedException(source.getError()));
                }
            }
        }
        finally {
            super.finalize();
        }
    }
    
    public void clear() {
        this.source = null;
    }
}
