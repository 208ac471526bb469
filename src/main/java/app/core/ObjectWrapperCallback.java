/*
 * Binder interface with one remote call taking a WrapTarget and an IObjectWrapper.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ObjectWrapperCallback extends IInterface {
    boolean onWrap(WrapTarget target, IObjectWrapper iObjectWrapper) throws RemoteException;
}
