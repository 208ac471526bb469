/*
 * Sits between an upstream source and a downstream observer, passing each item through mapper and
 * sending the result downstream. It is itself the Disposable handed to downstream in onSubscribe,
 * so a disposal from downstream reaches upstream. A mapper exception or a null result goes to
 * downstream onError instead of onNext. Errors and completion from upstream pass through
 * unchanged.
 */
package app.core;

public final class MapObserver<T, R> implements SourceObserver<T>, Disposable
{
    public final SourceObserver<? super R> downstream;
        public final Function<? super T, ? extends R> mapper;
        public Disposable upstream;
        
        public MapObserver(final SourceObserver<? super R> downstream, final Function<? super T, ? extends R> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }
        
        /**
         * upstream is null until onSubscribe, so dispose and isDisposed need that call first.
         * dispose sets DISPOSED before disposing the old handle.
         */
        @Override
        public void dispose() {
            final Disposable upstream = this.upstream;
            this.upstream = DisposableHelper.DISPOSED;
            upstream.dispose();
        }
        
        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
        
        @Override
        public void onSubscribe(final Disposable s) {
            // The subscription is kept, and downstream is told, only when
            // DisposableHelper.validate accepts it against the current upstream.
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }
        
        @Override
        public void onNext(final T t) {
            R result;
            try {
                result = this.mapper.apply(t);
            }
            catch (Throwable e) {
            	// ExceptionHelper.throwIfFatal gets the first chance to rethrow. Whatever it lets
            	// through goes to onError, and no onNext follows for this item.
            	ExceptionHelper.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }
            final short n = (short)(KeyProvider.nextInt() ^ 0x3AD0);
            final int[] array = new int["".length()];
            final CodePointIterator codePointIterator = new CodePointIterator("");
            int i = 0;
            while (codePointIterator.hasNext()) {
                final int next = codePointIterator.next();
                final CharDecoder forCodePoint = CharDecoder.forCodePoint(next);
                array[i] = forCodePoint.transform(forCodePoint.shiftFor(next) - (n + i));
                ++i;
            }
            final String message = new String(array, 0, i);
            try {
                // A null mapper result fails requireNonNull with the built message and is reported
                // like a mapper error.
                result = (R)ObjectHelper.requireNonNull(result, message);
            }
            catch (Throwable e) {
            	ExceptionHelper.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }
            this.downstream.onNext(result);
        }
        
        @Override
        public void onError(final Throwable t) {
            this.downstream.onError(t);
        }
        
        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }
    }
