/*
 * Asks a SecureQueryService binder for an integer by name, sending the default value and request
 * id with the call.
 */
package app.core;

import android.os.RemoteException;

public final class RemoteIntegerCall extends RemoteCall {

    // The first argument is not passed on; the call is always created with 0.
    public RemoteIntegerCall(int requestId, String transactionName, Integer defaultValue) {
        super(0, transactionName, defaultValue, null);
    }

    private final Integer queryRemote(SecureQueryService binder) {
        try {
            // Only a RemoteException falls back to the default value; any other exception from the
            // binder propagates to the caller.
            return binder.queryInt(getName(), (Integer) getDefaultValue(), getRequestId());
        } catch (RemoteException e) {
            return (Integer) getDefaultValue();
        }
    }

    @Override
    public final Object execute(SecureQueryService binder) {
        return queryRemote(binder);
    }
}
