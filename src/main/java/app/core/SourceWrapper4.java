/*
 * Completion-only adapter: it subscribes to the source with a ForwardingObserver that wraps the
 * completion observer.
 */
package app.core;

public final class SourceWrapper4<T> extends CompletionSource {
    public final Source2<T> source;

    public SourceWrapper4(Source2<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletionObserver observer) {
        this.source.subscribe(new ForwardingObserver<>(observer));
    }
}
