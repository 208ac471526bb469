package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

/**
 * Hands a parcelable from a result bundle to the listener, or reports the
 * key to the listener when no usable result arrived.
 */
public class BundleResultReceiver extends ResultReceiverParcel {

  private final String key;
  private final EventDispatcher2 listener;

  /**
   * Creates the receiver.
   *
   * @param key - key reported to the listener on failure.
   */
  public BundleResultReceiver(String key, EventDispatcher2 listener, Handler handler) {
    super(handler);
    this.key = key;
    this.listener = listener;
  }

  /**
   * Passes the bundled parcelable on when the code is 0, otherwise reports failure.
   *
   * @param code - result code.
   * @param data - result bundle.
   */
  @Override
  public void onResult(int code, Bundle data) {
    BundleUtils.prepare(data);
    if (code == 0 && data != null) {
      String obj
          = StringDecoder.decodeDual("", (short)(KeyProvider.nextInt() ^ 0x6C57), (short)(KeyProvider.nextInt() ^ 0x6288));
      if (data.containsKey(obj)) {
        Parcelable te = data.getParcelable(obj);
        if (te != null && !(te instanceof ParcelableWrapper)) {
          listener.onFailed(key);
        } else {
          listener.onReceived((ParcelableWrapper) te);
        }
        return;
      }
    }
    listener.onFailed(key);
  }
}
