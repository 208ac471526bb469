/*
 * Signals an error to each subscriber. The callable returns an object, a named field is read from
 * it by reflection, and that field's value is dispatched as the error. If the callable or the
 * field read throws, that throwable is reported and dispatched in its place.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ErrorSupplier<T> extends SingleSource<T> {
    public final Callable<? extends Throwable> callable;

    public ErrorSupplier(Callable<? extends Throwable> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> errorHandler) {
        Throwable error;
        Object errorObj;
        // A throwing callable ends the subscription here, so the field lookup below only runs on
        // an object that was returned.
        try {
            errorObj = callable.call();
        } catch (Throwable t) {
            ErrorReporter.report(t);
            ErrorDispatcher.dispatch(t, errorHandler);
            return;
        }

        short s = (short) (ShiftSource.value() ^ 0xffffa6fc);
        int[] is = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharShifter shifter = CharShifter.of(codePoint);
            is[i] = shifter.fromValue(shifter.toValue(codePoint) - (s + s + s + i));
            i++;
        }
        String n = new String(is, 0, i);
        
        try {
            error = (Throwable) Reflect.readField(errorObj, n);
        } catch (Throwable t) {
            ErrorReporter.report(t);
            error = t;
        }

        
        ErrorDispatcher.dispatch(error, errorHandler);
    }


}
