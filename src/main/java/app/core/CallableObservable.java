/*
 * Defers creating the observable until subscription: subscribeActual calls the stored Callable
 * once per subscribing observer, checks that the result is non-null, then subscribes the observer
 * to it. If the supplier throws or returns null, the error goes to ErrorReporter and to the
 * observer through Disposables.error, and the method returns without subscribing.
 */
package app.core;

import java.util.concurrent.Callable;

/**
 * Calls the supplier for each observer and subscribes the observer
 * to the returned source.
 *
 * @param <T> the value type
 */
public final class CallableObservable<T>
        extends
        Source3<T>
{
    /**
     * Invoked anew for each subscription, so each observer gets the source produced by its own
     * call.
     */
    public final Callable<? extends Observable2<? extends T>> supplier;
    
    public CallableObservable(
            final Callable<? extends Observable2<? extends T>> supplier )
    {
        this.supplier = supplier;
    }
    
    @Override
    public void subscribeActual(
            final Observer3<? super T> observer )
    {
        final Object value;
        
        try
        {
            value = this.supplier.call();
        }
        catch( final Throwable ex )
        {
            ErrorReporter.report( ex );
            Disposables.error( ex, observer );
            return;
        }
        
        // Message for the null check below, built before the check runs.
        final String message = StringDecoder.decodeWithMaskPair( "",
                (short) ( KeyOffset.get() ^ 0x4864 ),
                (short) ( KeyOffset.get() ^ 0x1004 ) );
        final Observable2<? extends T> source;
        
        try
        {
            source =
                    (Observable2 <? extends T>) Reflect.requireNonNull(
                                value,
                                message );
        }
        catch( final Throwable ex )
        {
            ErrorReporter.report( ex );
            Disposables.error( ex, observer );
            return;
        }
        
        // Reached only when both the call and the null check succeeded.
        source.subscribe( observer );
    }
}
