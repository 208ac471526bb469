/*
 * Forwards view callbacks to a RecognitionSink held only through a weak reference, so the adapter
 * never keeps the sink alive; once it has been collected, each callback is dropped. Arguments are
 * converted before delivery: items through ParcelableRef.wrapAll, results through
 * ControllerCallback.wrap, errors through Metadata.of, and bounds into a Metrics object.
 */
package app.core;

import android.os.Build;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;

public class WeakListenerAdapter implements ViewCallback {
    private final WeakReference<RecognitionSink> listenerRef;

    public WeakListenerAdapter(RecognitionSink wrappedListener) {
        listenerRef = new WeakReference<>(wrappedListener);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The referent is read once into a local so it cannot be cleared between the null check
        // and the call.
        RecognitionSink listener = listenerRef.get();
        if (listener != null) {
            listener.handleTitle(title);
        }
    }

    @Override
    public void setItems(List<?> items) {
        RecognitionSink listener = listenerRef.get();
        if (listener != null) {
            listener.handleItems(ParcelableRef.wrapAll(items));
        }
    }

    @Override
    public void onResult(Object result) {
        RecognitionSink listener = listenerRef.get();
        if (listener != null) {
            listener.handleResult(ControllerCallback.wrap(result));
        }
    }

    @Override
    public void onEvent(String eventType, Bundle extras) {
        RecognitionSink listener = listenerRef.get();
        // Events reach a sink without a delegate on any API level, and a sink with one only on API
        // 23 or later.
        if (listener != null && (listener.delegate == null || Build.VERSION.SDK_INT >= 23)) {
            listener.handleEvent(eventType, extras);
        }
    }

    @Override
    public void onReset() {
        RecognitionSink listener = listenerRef.get();
        if (listener != null) {
            listener.handleReset();
        }
    }

    @Override
    public void onRestore(Bundle savedState) {
        RecognitionSink listener = listenerRef.get();
        if (listener != null) {
            listener.handleRestore(savedState);
        }
    }

    @Override
    public void onError(Object errorInfo) {
        RecognitionSink listener = listenerRef.get();
        // Unlike events, errors reach the sink only when it has no delegate, whatever the API
        // level.
        if (listener != null && listener.delegate == null) {
            listener.handleError(Metadata.of(errorInfo));
        }
    }

    @Override
    public void onBoundsChanged(int bounds, int boundsType, int width, int height, int gravity) {
        RecognitionSink listener = listenerRef.get();
        if (listener != null) {
            listener.handleBoundsChanged(new Metrics(bounds, boundsType, width, height, gravity));
        }
    }
}
