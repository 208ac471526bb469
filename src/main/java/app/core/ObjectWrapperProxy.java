/*
 * Client-side Binder proxy for a remote DynamicLoader. Each method obtains a request Parcel from
 * the base class, runs a transaction with a fixed code, reads one result from the reply and then
 * recycles the reply. The interface descriptor passed to BaseBinderProxy is built in the
 * constructor.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ObjectWrapperProxy extends BaseBinderProxy implements DynamicLoader {
    public ObjectWrapperProxy(final IBinder binder) {
        super(binder, StringDecoder.decodeName("", (short)(KeyProvider4.nextKey() ^ 0xFFFF816A), (short)(KeyProvider4.nextKey() ^ 0xFFFFF6E1)));
    }

    @Override
    public final int getVersion() throws RemoteException {
        final Parcel data = super.obtainData();
        // The reply to transaction 2 carries the version as a single int.
        final Parcel reply = super.transactAndRead(2, data);
        final int version = reply.readInt();
        reply.recycle();
        return version;
    }

    @Override
    public final IObjectWrapper getWrapper() throws RemoteException {
        final Parcel data = super.obtainData();
        final Parcel reply = super.transactAndRead(1, data);
        // The reply holds a strong binder, which ObjectWrapperStub.asInterface wraps as an
        // IObjectWrapper.
        final IObjectWrapper wrapper = ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
