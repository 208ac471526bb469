/*
 * Declares a binder interface whose single remote call builds a view from two wrapped objects, a
 * name and a number.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract interface IDynamicLoaderV2 extends IInterface
{
  public abstract IObjectWrapper createView(IObjectWrapper objectWrapper, String name, int number, IObjectWrapper otherWrapper)
    throws RemoteException;
}
