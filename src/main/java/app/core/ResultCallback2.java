/*
 * Android binder callback that receives an error and a result payload; each call may throw
 * RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback2 extends IInterface {
    void onResult(ErrorCodeException errorCodeException, ResultPayload payload) throws RemoteException;
}
