/*
 * Binder stub for a DynamicLoader. The constructor registers this object under a decoded interface
 * descriptor. asInterface returns that local object or wraps a remote binder in an
 * ObjectWrapperProxy. onTransact answers two call codes by writing the subclass's getWrapper or
 * getVersion result into the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class WrapperStub extends BinderBase implements DynamicLoader {
    public WrapperStub() {
        attachInterface(this, StringDecoder.decodeDual("",
                (short) (KeyProvider4.key() ^ 0xfffffa9a), (short) (KeyProvider4.key() ^ 0xffff8b8a)));
    }

    /**
     * A null binder yields null. A local object that is not a DynamicLoader, or no local object at
     * all, falls through to the proxy.
     */
    public static DynamicLoader asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(StringDecoder.decode("", (short) (KeyProvider.key() ^ 0x2b2a)));
        if (local instanceof DynamicLoader) {
            return (DynamicLoader) local;
        }
        return new ObjectWrapperProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes handled by handleTransaction take precedence over the two handled below.
        if (handleTransaction(code, data, reply, flags)) {
            return true;
        }
        if (code == 1) {
            IObjectWrapper w = getWrapper();
            // The no-exception header is written before the payload, because the calling side
            // reads it first.
            reply.writeNoException();
            ParcelUtils.writeStrongInterface(reply, w);
        } else if (code != 2) {
            // Unknown codes return false, which reports the transaction as unhandled.
            return false;
        } else {
            int version = getVersion();
            reply.writeNoException();
            reply.writeInt(version);
        }
        return true;
    }
}
