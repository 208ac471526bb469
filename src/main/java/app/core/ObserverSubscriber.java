/*
 * Inner observer for a SwitchMapObserver. As an AtomicReference it holds its own upstream
 * Subscription2, stored through setOnce in onData. It reports completion and errors to the owner,
 * passing itself so the owner can tell which inner source signalled.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Inner observer that forwards its completion and error signals
 * to the owning {@link SwitchMapObserver}.
 */
public final class ObserverSubscriber extends AtomicReference<Subscription2>
        implements InnerObserver
{
    private static final long SERIAL_VERSION = -8003404460084760287L;
    
    public final SwitchMapObserver<?> observer;
    
    public ObserverSubscriber( final SwitchMapObserver<?> observer )
    {
        this.observer = observer;
    }
    
    public void dispose()
    {
        DisposalSupport.dispose( this );
    }
    
    @Override
    public void onComplete()
    {
        this.observer.innerComplete( this );
    }
    
    @Override
    public void onData( final Subscription2 d )
    {
        DisposalSupport.setOnce( this, d );
    }
    
    @Override
    public void onError( final Throwable e )
    {
        this.observer.innerError( this, e );
    }
}
