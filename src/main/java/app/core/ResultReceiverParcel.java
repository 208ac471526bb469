package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

/**
 * Parcelable result receiver that delivers results either locally or through a binder.
 */
public class ResultReceiverParcel implements Parcelable
{
    /**
     * True when created in this process, false when read from a parcel.
     */
    public final boolean local;
    public final Handler handler;
    public IResultReceiver receiver;

    /**
     * Receiver method. 中文注解: 接收器方法；通过子类来覆盖进而获取返回
     */
    public void onResult(int resultCode, Bundle resultData)
    {
    }

    public ResultReceiverParcel(Handler handler)
    {
        local = true;
        this.handler = handler;
    }

    /**
     * Send the result to the receiver
     *
     * @param resultCode      - result code
     * @param bundle result data
     */
    public void send(int resultCode, Bundle bundle)
    {
        if (local) {
            if (handler != null) {
                handler.post(new ResultDispatch(this, resultCode, bundle));
            } else {
                onResult(resultCode, bundle);
            }
            return;
        }

        IResultReceiver r = receiver;
        if (r != null) {
            try {
                r.send(resultCode, bundle);
            } catch (RemoteException e) {
            }
        }
    }

    public ResultReceiverParcel(Parcel src)
    {
        local = false;
        handler = null;
        receiver = ResultReceiverStub.asInterface(src.readStrongBinder());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        synchronized (this) {
            if (receiver == null) {
                receiver = new BundleResultBridge(this);
            }
            dest.writeStrongBinder(receiver.asBinder());
        }
    }

    /**
     * Provide a Parcelable CREATOR instance.
     */
    public static final Parcelable.Creator<ResultReceiverParcel> 	CREATOR = new ResultReceiverCreator();
}
