/*
 * Binder interface for a remote service. It is first given a wrapped context, then answers lookups
 * by key that return long, String, int or boolean. Each lookup takes a default value and a mode,
 * and any call can throw RemoteException across the process boundary.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteService
extends IInterface {
    public void initialize(IObjectWrapper context) throws RemoteException;

    public long queryLong(String key, long defaultValue, int mode) throws RemoteException;

    public String queryString(String key, String defaultValue, int mode) throws RemoteException;

    public int queryInt(String key, int defaultValue, int mode) throws RemoteException;

    public boolean queryBoolean(String key, boolean defaultValue, int mode) throws RemoteException;
}
