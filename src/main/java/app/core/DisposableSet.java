package app.core;

/**
 * The set of disposables disposed together, under the name some observers use (see {@link CompositeDisposable}).
 */
public final class DisposableSet extends CompositeDisposable {
}
