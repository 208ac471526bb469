/*
 * Passes a single value from a Subscription2 source downstream. onData accepts the first valid
 * upstream and presents this object as downstream's subscription, onSuccess hands the value to
 * emit, errors go straight to downstream, and cancel also disposes the upstream.
 */
package app.core;

public final class SingleValueSubscriber2<T>
    extends AbstractSubscriber<T>
    implements Emitter3<T>
{

    private static final long serialVersionUID = 187782011903685568L;

    public Subscription2 upstream;

    public SingleValueSubscriber2(ErrorHandler2<? super T> downstream)
    {
        super(downstream);
    }

    @Override
    public void onData(Subscription2 upstream)
    {
        if (DisposalSupport.validate(this.upstream, upstream))
        {
            this.upstream = upstream;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(T window)
    {
        emit(window);
    }

    @Override
    public void cancel()
    {
        super.cancel();
        upstream.dispose();
    }

    @Override
    public void error(Throwable error)
    {
        downstream.onError(error);
    }
}
