/*
 * Remote controller callback that turns each incoming event into a send on a RecognitionSink,
 * tagged with a fixed integer code and up to two payloads. The sink is held weakly, and every
 * forwarding method drops its event once the sink has been collected. onFlag is the only callback
 * that forwards nothing.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.List;

public class WeakControllerCallback extends CallbackStub {

    /**
     * Weak reference, so a stub held by the remote side does not keep the sink alive.
     */
    private final WeakReference<RecognitionSink> callbackRef;

    public WeakControllerCallback(final RecognitionSink context) {
        callbackRef = new WeakReference<>(context);
    }

    @Override
    public void onText(final CharSequence text) throws RemoteException {
        // The reference is read once into a local, so the sink cannot vanish between the null
        // check and the send.
        final RecognitionSink context = callbackRef.get();
        if (context != null) {
            // Codes sent by this class: 1 event, 2 metadata, 3 callback, 4 rect metrics, 5 refs, 6
            // text, 7 bundle, 8 finish, 9 index, 11 toggle, 12 state, 13 end.
            context.send(6, text, null);
        }
    }

    @Override
    public void onMetadata(final Metadata metadata) throws RemoteException {
        final RecognitionSink context = callbackRef.get();
        if (context != null) {
            context.send(2, metadata, null);
        }
    }

    @Override
    public void onCallback(final ControllerCallback callback) throws RemoteException {
        final RecognitionSink context = callbackRef.get();
        if (context != null) {
            context.send(3, callback, null);
        }
    }

    @Override
    public void onRefs(final List<ParcelableRef> list) throws RemoteException {
        final RecognitionSink context = callbackRef.get();
        if (context != null) {
            context.send(5, list, null);
        }
    }

    @Override
    public void onFinish() throws RemoteException {
        final RecognitionSink context = callbackRef.get();
        if (context != null) {
            context.send(8, null, null);
        }
    }

    @Override
    public void onFlag(final boolean b) throws RemoteException {
    }

    @Override
    public void onCode(final int state) throws RemoteException {
        final RecognitionSink context = callbackRef.get();
        if (context != null) {
            // The int state is boxed when passed as the payload, as are the index and toggle
            // values.
            context.send(12, state, null);
        }
    }

    @Override
    public void onBundle(final Bundle bundle) throws RemoteException {
        final RecognitionSink context = callbackRef.get();
        if (context != null) {
            context.send(7, bundle, null);
        }
    }

    @Override
    public void onEvent(final String event, final Bundle bundle) throws RemoteException {
        final RecognitionSink context = callbackRef.get();
        if (context != null) {
            // onEvent is the only method that passes a second payload, the bundle.
            context.send(1, event, bundle);
        }
    }

    @Override
    public void onIndex(int index) throws RemoteException {
        final RecognitionSink context = callbackRef.get();
        if (context != null) {
            context.send(9, index, null);
        }
    }

    @Override
    public void onRect(ParcelableRect rect) throws RemoteException {
        final RecognitionSink context = callbackRef.get();
        if (context != null) {
            Metrics metrics = null;
            if (rect != null) {
                // The rectangle is copied into Metrics with rotation passed second, between left
                // and top; a null rect sends null metrics.
                metrics = new Metrics(rect.left, rect.rotation, rect.top, rect.right, rect.bottom);
            }
            context.send(4, metrics, null);
        }
    }

    @Override
    public void onEnd() throws RemoteException {
        final RecognitionSink context = callbackRef.get();
        if (context != null) {
            context.send(13, null, null);
        }
    }

    @Override
    public void onToggle(boolean value) throws RemoteException {
        final RecognitionSink context = callbackRef.get();
        if (context != null) {
            context.send(11, value, null);
        }
    }
}
