/*
 * Static helpers that serialize delivery to an ErrorHandler2 or Observer2 through a shared wip
 * counter and an AtomicThrowable that collects errors. A value is emitted only while wip is zero.
 * Error and completion calls increment wip, and whichever caller finds it at zero delivers the
 * terminal signal, so onNext and the terminal signal do not run at the same time.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 借助 {@code wip} 计数器向下游发出值或终止信号的工具方法。
 */
public final class ErrorDispatcher2 {
    
	/**
	 * The private constructor throws, so the class is used only through its static methods.
	 */
	private ErrorDispatcher2() {
        throw new IllegalStateException(
        		StringDecoder.unmask("", (short) (KeyProvider.nextInt()^0x5943)));
    }

    public static void tryEmitError(ErrorHandler2<?> subscriber, Throwable error, AtomicInteger wip, AtomicThrowable errors) {
        if (errors.tryAddThrowable(error)) {
            if (wip.getAndIncrement() == 0) {
                subscriber.onError(errors.terminate());
            }
        } else {
            // An error that tryAddThrowable refuses goes to Plugins.reportError instead of
            // downstream.
            Plugins.reportError(error);
        }
    }

    public static void emitTerminal(ErrorHandler2<?> subscriber, AtomicInteger wip, AtomicThrowable errors) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = errors.terminate();
            if (ex != null) {
                subscriber.onError(ex);
            } else {
                subscriber.onComplete();
            }
        }
    }

	public static void tryEmitSingleError(Observer2<?> downstream, Throwable error,
			AtomicInteger wip, AtomicThrowable errors) {
		
		if (errors.tryAddThrowable(error)) {
			if (wip.getAndIncrement() == 0) {
				downstream.onError(errors.terminate());
			}
		} else {
			Plugins.reportError(error);
		}
	}

    public static <T> void emitSingleValue(Observer2<? super T> downstream, T value, AtomicInteger wip, AtomicThrowable errors) {
        // A value that arrives while wip is nonzero is not queued; it is dropped.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            downstream.onNext(value);
            // A nonzero result means a terminal call raised wip during onNext: wip goes from 0 to
            // 1 here, an error makes it 2, the decrement leaves 1, so this thread delivers
            // onError.
            if (wip.decrementAndGet() != 0) {
                Throwable ex = errors.terminate();
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }

    public static <T> void emitValue(ErrorHandler2<? super T> subscriber, T value, AtomicInteger wip, AtomicThrowable errors) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            subscriber.onNext(value);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = errors.terminate();
                if (ex != null) {
                    subscriber.onError(ex);
                } else {
                    subscriber.onComplete();
                }
            }
        }
    }

    public static void emitSingleTerminal(Observer2<?> downstream, AtomicInteger wip, AtomicThrowable errors) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = errors.terminate();
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }

}
