package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Declares a Binder interface that exposes a version number and a wrapped object, either of which
 * can fail with RemoteException.
 */
public interface DynamicLoader extends IInterface
{
    int getVersion() throws RemoteException;

    IObjectWrapper getWrapper() throws RemoteException;
}
