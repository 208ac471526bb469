/*
 * Collects the value of a single source into a container. On each subscription a fresh container
 * is obtained from the Callable and checked for null. It is then handed, with the collector, to a
 * CallableCollectorSubscriber that subscribes to the source. A failure in the supplier or the null
 * check reaches the emitter as an error, and the source is then never subscribed. provide exposes
 * the same three parts as a CallableCombine passed through Plugins.onAssembly.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableCollector<T, U> extends Result<U> implements SourceProvider<U> {
    public final BiConsumerThrows<? super U, ? super T> collector;
    public final Callable<? extends U> initialSupplier;
    public final SingleSource<T> source;

    public CallableCollector(SingleSource<T> singleSource, Callable<? extends U> callable, BiConsumerThrows<? super U, ? super T> biConsumerThrows) {
        this.source = singleSource;
        this.initialSupplier = callable;
        this.collector = biConsumerThrows;
    }

    /**
     * The supplier runs once per subscription, so two subscribers never share a container.
     */
    @Override
    public void subscribeActual(Emitter3<? super U> emitter3) {
        Object call;
        try {
            call = this.initialSupplier.call();
        } catch (Throwable th) {
            Disposables.errorEmitter(th, emitter3);
            return;
        }
        String message = StringDecoder.decodeTwin("", (short) (KeyProviderD.key() ^ (-998)), (short) (KeyProviderD.key() ^ (-25210)));
        Object value;
        try {
            value = Reflect.requireNonNull(call, message);
        } catch (Throwable th) {
            Disposables.errorEmitter(th, emitter3);
            return;
        }
        this.source.subscribe(new CallableCollectorSubscriber<>(emitter3, value, this.collector));
    }

    @Override
    public SingleSource<U> provide() {
        return Plugins.onAssembly(new CallableCombine<>(this.source, this.initialSupplier, this.collector));
    }
}
