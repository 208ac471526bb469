/*
 * Adapts a loader's indexed load into a Callable, so an executor can later run load(index) and
 * receive its ObservableBase result.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableFetch<T> implements Callable<ObservableBase<T>> {
    
    private final Observable<T> loader;
    private final int index;
    
    public CallableFetch(Observable<T> loader, int index) {
        this.loader = loader;
        this.index = index;
    }
    
    @Override
    public ObservableBase<T> call() {
        return loader.load(index);
    }
}
