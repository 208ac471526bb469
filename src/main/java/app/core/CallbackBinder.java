/*
 * Dispatches incoming binder transactions to the RemoteCallbacks methods: onTransact first offers
 * each call to routeTransaction, then unpacks parcels for code 1 and code 2 into onConnected and
 * onResult. The constructor registers this object as the local interface under a descriptor
 * decoded from a key at construction.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CallbackBinder
        extends BinderBase
        implements RemoteCallbacks {

    public CallbackBinder() {
        attachInterface(this, StringDecoder.Text("", (short) (KeyProvider.nextInt() ^ 0x98f)));
    }

    @Override
    public boolean onTransact(
            int code,
            Parcel data,
            Parcel reply,
            int flags) throws RemoteException {
        // Calls claimed by routeTransaction return at once, so their reply is left to it.
        if (routeTransaction(code, data, reply, flags)) {
            return true;
        } else switch (code) {
            // Fields are read in the order the sender wrote them: an int, a binder, then a typed
            // Bundle.
            case 1:
                onConnected(data.readInt(),
                        data.readStrongBinder(),
                        ParcelUtil.readTyped(data, Bundle.CREATOR));
                break;
            case 2:
                onResult(data.readInt(),
                        ParcelUtil.readTyped(data, Bundle.CREATOR));
                break;
            // Unknown codes return false without writing to the reply.
            default:
                return false;
        }
        // Reached only after a handled callback, marking the reply as successful.
        reply.writeNoException();
        return true;
    }

}
