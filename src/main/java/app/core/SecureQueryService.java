package app.core;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The remote service that answers typed value queries by name.
 */
public interface SecureQueryService extends IInterface {
    Integer queryInt(String name, Integer defaultValue, int requestId) throws RemoteException;
}
