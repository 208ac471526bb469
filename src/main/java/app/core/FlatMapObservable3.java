/*
 * Connects an upstream Observable2 to a FlatMapObserver that holds the downstream observer and the
 * mapper, which turns each value into an Observable2. No work happens until subscribeActual runs.
 */
package app.core;

public final class FlatMapObservable3<T, R>
        extends
        ObservableOperator<T, R>
{
    public final Function<? super T, ? extends Observable2<? extends R>> mapper;
    
    public FlatMapObservable3(
            final Observable2<T> source,
            final Function<? super T, ? extends Observable2<? extends R>> mapper )
    {
        super( source );
        this.mapper = mapper;
    }
    
    @Override
    public void subscribeActual( final Observer3<? super R> observer )
    {
        // Each subscription gets its own FlatMapObserver, so subscribers share no per-subscription
        // state.
        this.source.subscribe( new FlatMapObserver<>( observer, this.mapper ) );
    }
}
