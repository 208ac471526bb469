/*
 * Connects once to a SecureQueryService obtained through DynamiteLoader and runs remote calls
 * against it. initialize and the flag check in runWithService both lock on this object. Until
 * initialize succeeds, runWithService returns the call's fallback.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public final class ServiceConnector {
    private boolean initialized = false;
    private SecureQueryService service = null;

    public final void initialize(Context context) {
        synchronized (this) {
            if (initialized) {
                return;
            }
            try {
                service = SecureQueryServiceStub.asInterface(DynamiteLoader.load(context, DynamiteLoader.remoteFirstStrategy, StringDecoder.unmask("", (short) (KeyProvider.nextInt() ^ 0x1707))).newBinder(StringDecoder.unscramble("", (short) (KeyProviderD.value() ^ 0xffffb4e5), (short) (KeyProviderD.value() ^ 0xffffdfc0))));
                service.initialize(BinderWrapper.wrap(context));
                // Set only after both the binder lookup and service.initialize succeed. A failure
                // is logged and leaves the flag false, so a later initialize call tries again.
                initialized = true;
            } catch (DynamiteLoadException | RemoteException caughtException) {
                Log.w(StringDecoder.reveal("", (short) (KeySourceD.value() ^ 0xffffb089)), StringDecoder.translate("", (short) (KeyProviderD.value() ^ 0xffffed00)), caughtException);
            }
        }
    }

    public final <T> T runWithService(RemoteCall<T> call) {
        synchronized (this) {
            if (!initialized) {
                return call.fallback();
            }
        }
        // execute runs outside the lock, so a long remote call does not block initialize or other
        // callers.
        return call.execute(service);
    }
}
