/*
 * Sends command messages to a remote service through a Messenger built from the given binder. Each
 * public method packs its arguments into a new Bundle under keys computed at run time, then calls
 * sendMessage with a fixed command code. Code 1 registers the client, 2 unregisters it, 6 sends
 * client info and 7 disconnects; codes 3, 4, 5, 8 and 9 carry strings, binders, bundles and result
 * receivers. The Messenger passed to each method becomes the message's replyTo.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.app.BundleCompat;

public class ServiceMessenger {
    /**
     * Extras given at construction, attached under their own key by registerClient and
     * sendClientInfo.
     */
    private Bundle extras;
    private Messenger remote;

    public ServiceMessenger(IBinder iBinder, Bundle bundle) {
        this.remote = new Messenger(iBinder);
        this.extras = bundle;
    }

    /**
     * Message.obtain takes a Message from the shared pool. what carries the command code, and arg1
     * is always 1 here. bundle may be null, as it is for codes 2 and 7. A RemoteException from
     * send, thrown when the remote side is gone, propagates to the caller.
     */
    private void sendMessage(int i, Bundle bundle, Messenger messenger) throws RemoteException {
        Message obtain = Message.obtain();
        obtain.what = i;
        obtain.arg1 = 1;
        obtain.setData(bundle);
        obtain.replyTo = messenger;
        this.remote.send(obtain);
    }

    /**
     * Code 5: a string and a result receiver, each stored under its own key.
     */
    public void sendParcelable(String str, ResultReceiverParcel resultReceiverParcel, Messenger messenger) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", (short) (KeyProviderD.key() ^ (-2232))), str);
        bundle.putParcelable(StringDecoder.decodeDual("", (short) (KeyProvider.key() ^ 1190), (short) (KeyProvider.key() ^ 27986)), resultReceiverParcel);
        sendMessage(5, bundle, messenger);
    }

    /**
     * Code 4: a string plus a binder; BundleCompat.putBinder stores the IBinder in the bundle.
     */
    public void sendBinderWithKey(String str, IBinder iBinder, Messenger messenger) throws RemoteException {
        Bundle bundle = new Bundle();
        // The string's key comes from this loop, which maps each code point through CharDecoder
        // with an offset made from two KeyProvider values and the index i. The binder's key comes
        // from a second loop driven by KeyProviderD.
        short key = (short) (KeyProvider.key() ^ 12197);
        short key2 = (short) (KeyProvider.key() ^ 26648);
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i] = forCodePoint.transform(forCodePoint.shiftFor(codePoint) - (key + i) - key2);
            i++;
        }
        bundle.putString(new String(iArr, 0, i), str);
        short key3 = (short) (KeyProviderD.key() ^ (-11161));
        int[] iArr2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i2 = 0;
        while (codePointReader2.hasNext()) {
            int codePoint2 = codePointReader2.next();
            CharDecoder forCodePoint2 = CharDecoder.forCodePoint(codePoint2);
            iArr2[i2] = forCodePoint2.transform(forCodePoint2.shiftFor(codePoint2) - (key3 + key3 + key3 + i2));
            i2++;
        }
        BundleCompat.putBinder(bundle, new String(iArr2, 0, i2), iBinder);
        sendMessage(4, bundle, messenger);
    }

    /**
     * Code 9: a string, the caller's bundle nested whole through putBundle, and a result receiver.
     */
    public void sendBundleAndParcelable(String str, Bundle bundle, ResultReceiverParcel resultReceiverParcel, Messenger messenger) throws RemoteException {
        Bundle bundle2 = new Bundle();
        short key = (short) (SeedKeys.key() ^ 365);
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i] = forCodePoint.transform(key + key + key + i + forCodePoint.shiftFor(codePoint));
            i++;
        }
        bundle2.putString(new String(iArr, 0, i), str);
        bundle2.putBundle(StringDecoder.decode("", (short) (KeyProviderD.key() ^ (-1223))), bundle);
        bundle2.putParcelable(StringDecoder.decodeDual("", (short) (KeyProvider.key() ^ 17725), (short) (KeyProvider.key() ^ 12280)), resultReceiverParcel);
        sendMessage(9, bundle2, messenger);
    }

    /**
     * Code 1: registers this app by its package name, together with the construction-time extras.
     */
    public void registerClient(Context context, Messenger messenger) throws RemoteException {
        Bundle bundle = new Bundle();
        String packageName = context.getPackageName();
        bundle.putString(StringDecoder.decodeDouble("", (short) (KeySourceD.key() ^ (-28045)), (short) (KeySourceD.key() ^ (-14810))), packageName);
        Bundle bundle2 = this.extras;
        short key = (short) (SeedKeys.key() ^ 22549);
        int[] iArr2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i2 = 0;
        while (codePointReader2.hasNext()) {
            int codePoint2 = codePointReader2.next();
            CharDecoder forCodePoint2 = CharDecoder.forCodePoint(codePoint2);
            iArr2[i2] = forCodePoint2.transform(key + key + key + i2 + forCodePoint2.shiftFor(codePoint2));
            i2++;
        }
        bundle.putBundle(new String(iArr2, 0, i2), bundle2);
        sendMessage(1, bundle, messenger);
    }

    /**
     * Code 6: the same package name and extras as registerClient, but under separately computed
     * keys and a different command code.
     */
    public void sendClientInfo(Context context, Messenger messenger) throws RemoteException {
        Bundle bundle = new Bundle();
        String packageName = context.getPackageName();
        short key = (short) (KeyProviderD.key() ^ (-15810));
        short key2 = (short) (KeyProviderD.key() ^ (-7487));
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i] = forCodePoint.transform((key + i) + forCodePoint.shiftFor(codePoint) + key2);
            i++;
        }
        bundle.putString(new String(iArr, 0, i), packageName);
        Bundle bundle2 = this.extras;
        short key3 = (short) (KeyProvider.key() ^ 2068);
        int[] iArr2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i2 = 0;
        while (codePointReader2.hasNext()) {
            int codePoint2 = codePointReader2.next();
            CharDecoder forCodePoint2 = CharDecoder.forCodePoint(codePoint2);
            iArr2[i2] = forCodePoint2.transform((key3 + i2) + forCodePoint2.shiftFor(codePoint2));
            i2++;
        }
        bundle.putBundle(new String(iArr2, 0, i2), bundle2);
        sendMessage(6, bundle, messenger);
    }

    /**
     * Code 8: the same three kinds of value as sendBundleAndParcelable, under keys built by three
     * separate loops.
     */
    public void sendTaggedPayload(String str, Bundle bundle, ResultReceiverParcel resultReceiverParcel, Messenger messenger) throws RemoteException {
        Bundle bundle2 = new Bundle();
        short key = (short) (KeyProviderD.key() ^ (-20165));
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i] = forCodePoint.transform(key + key + i + forCodePoint.shiftFor(codePoint));
            i++;
        }
        bundle2.putString(new String(iArr, 0, i), str);
        short key2 = (short) (KeyProviderD.key() ^ (-12144));
        int[] iArr2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i2 = 0;
        while (codePointReader2.hasNext()) {
            int codePoint2 = codePointReader2.next();
            CharDecoder forCodePoint2 = CharDecoder.forCodePoint(codePoint2);
            iArr2[i2] = forCodePoint2.transform(forCodePoint2.shiftFor(codePoint2) - (key2 + i2));
            i2++;
        }
        bundle2.putBundle(new String(iArr2, 0, i2), bundle);
        short key3 = (short) (SeedKeys.key() ^ 31760);
        short key4 = (short) (SeedKeys.key() ^ 25940);
        int[] iArr3 = new int["".length()];
        CodePointReader codePointReader3 = new CodePointReader("");
        int i3 = 0;
        while (codePointReader3.hasNext()) {
            int codePoint3 = codePointReader3.next();
            CharDecoder forCodePoint3 = CharDecoder.forCodePoint(codePoint3);
            iArr3[i3] = forCodePoint3.transform(((key3 + i3) + forCodePoint3.shiftFor(codePoint3)) - key4);
            i3++;
        }
        bundle2.putParcelable(new String(iArr3, 0, i3), resultReceiverParcel);
        sendMessage(8, bundle2, messenger);
    }

    /**
     * Code 7 carries no data; only the reply messenger identifies the client.
     */
    public void disconnect(Messenger messenger) throws RemoteException {
        sendMessage(7, null, messenger);
    }

    /**
     * Code 3: a string, a binder and a nested bundle.
     */
    public void sendBinderAndBundle(String str, IBinder iBinder, Bundle bundle, Messenger messenger) throws RemoteException {
        Bundle bundle2 = new Bundle();
        bundle2.putString(StringDecoder.decodeSingle("", (short) (KeyProvider.key() ^ 6729)), str);
        BundleCompat.putBinder(bundle2, StringDecoder.decodeSimple("", (short) (KeyProviderD.key() ^ (-25106))), iBinder);
        short key = (short) (KeyProviderD.key() ^ (-10057));
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i] = forCodePoint.transform(forCodePoint.shiftFor(codePoint) - (key + i));
            i++;
        }
        bundle2.putBundle(new String(iArr, 0, i), bundle);
        sendMessage(3, bundle2, messenger);
    }

    /**
     * Code 2, the counterpart of registerClient, also sends no data.
     */
    public void unregisterClient(Messenger messenger) throws RemoteException {
        sendMessage(2, null, messenger);
    }
}
