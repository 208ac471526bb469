/*
 * Result that subscribes a ResumeObserver to the source, giving it the child observer and the
 * resume function, which takes a Throwable and returns another source of the same item type.
 */
package app.core;

public final class OnErrorResumeSource<T> extends Result<T> {

    public final ObservableSource2<? extends T> source;

    public final Function<? super Throwable, ? extends ObservableSource2<? extends T>> resumeFunction;

    public OnErrorResumeSource(ObservableSource2<? extends T> source, Function<? super Throwable, ? extends ObservableSource2<? extends T>> resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    public void subscribeActual(Emitter3<? super T> child) {
        final ResumeObserver<T> parent = new ResumeObserver<T>(child, resumeFunction);
        source.subscribe(parent);
    }


}
