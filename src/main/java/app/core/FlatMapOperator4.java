/*
 * Operator that holds only a mapper and a delayErrors flag. Each subscription wraps the downstream
 * observer in a new CompletableDispatcher built with both and subscribes it to the source, so no
 * state is shared between subscribers.
 */
package app.core;

public final class FlatMapOperator4<T> extends BaseWrapper<T, T>
{
    public final boolean delayErrors;
    public final Function<? super T, ? extends Scheduler> mapper;

    public FlatMapOperator4(Source2<T> source, Function<? super T, ? extends Scheduler> mapper, boolean delayErrors)
    {
        super(source);
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeObserver(Observer2<? super T> observer)
    {
        source.subscribeWith(new CompletableDispatcher<T>(observer, mapper, delayErrors));
    }

}
