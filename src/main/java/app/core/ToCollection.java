/*
 * Collects the items of a SingleSource into a collection. On each subscription it creates a fresh
 * collection from collectionFactory, rejects a null result, and subscribes a CollectingObserver
 * that fills it for the downstream observer. provide wraps an equivalent ToCollectionSource, built
 * from the same source and factory, through Plugins.onAssembly.
 */
package app.core;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class ToCollection<T, U extends Collection<? super T>> extends Result<U> implements SourceProvider<U>
{

    public final SingleSource<T> source;

    /**
     * Called once per subscription, so subscribers never share a collection.
     */
    public final Callable<U> collectionFactory;

    public ToCollection(SingleSource<T> source)
    {
        // Uses the default supplier from CollectionSuppliers when no factory is given.
        this(source, CollectionSuppliers.defaultSupplier());
    }

    public ToCollection(SingleSource<T> source, Callable<U> collectionFactory)
    {
        this.source = source;
        this.collectionFactory = collectionFactory;
    }

    @Override
    public void subscribeActual(Emitter3<? super U> observer)
    {
        U coll;

        try
        {
            // If the factory throws, the error is reported and sent to the observer, and the
            // source is never subscribed.
            coll = collectionFactory.call();
        }
        catch (Throwable t)
        {
            ErrorReporter.report(t);
            Disposables.error(t, observer);
            return;
        }

        String message = StringCipher.decode("", (short) (KeyProvider.nextInt() ^ 0x376));
        try
        {
            // A null collection takes the same error path as a failing factory.
            coll = (U) Reflect.requireNonNull(coll, message);
        }
        catch (Throwable ex)
        {
            ErrorReporter.report(ex);
            Disposables.error(ex, observer);
            return;
        }

        // The source is subscribed only after a non-null collection exists.
        source.subscribe(new CollectingObserver<T, U>(observer, coll));
    }

    @Override
    public SingleSource<U> provide()
    {
        return Plugins.onAssembly(new ToCollectionSource<T, U>(source, collectionFactory));
    }

}
