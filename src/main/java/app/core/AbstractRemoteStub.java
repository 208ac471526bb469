/*
 * Turns a binder into a RemoteService, preferring a same-process implementation found under a
 * descriptor string computed at run time, and otherwise wrapping the binder in a
 * RemoteServiceProxy; incoming transactions are not handled here.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AbstractRemoteStub extends BinderStub implements RemoteService {
	public static RemoteService asInterface(IBinder iBinder) {
		if (iBinder == null) {
			return null;
		}
		// Decode the interface descriptor.
		short key = (short) (KeySourceD.seed() ^ 0xffff9202);
		int[] codePoints = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int i = 0;
		while (reader.hasMore()) {
			int codePoint = reader.nextCodePoint();
			CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
			// Each code point is shifted down by twice the key plus its position, then mapped back
			// through the decoder chosen for that code point.
			codePoints[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + key + i));
			i++;
		}
		IInterface queryLocalInterface = iBinder.queryLocalInterface(new String(codePoints, 0, i));
		// A local interface that is not a RemoteService also falls back to the proxy.
		return (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteService)) ? new RemoteServiceProxy(iBinder) : (RemoteService) queryLocalInterface;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Any incoming transaction code ends in NoSuchMethodError rather than a reply.
		throw new NoSuchMethodError();
	}
}
