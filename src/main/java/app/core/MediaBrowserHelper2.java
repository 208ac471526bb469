/*
 * Static helpers that take a MediaBrowser typed as Object and forward each call to
 * android.media.browse.MediaBrowser, casting at every call. Passing any other type gives a
 * ClassCastException. createBrowser builds the browser from a connection callback, and
 * subscribeBrowser expects its callback argument to be a MediaBrowser.SubscriptionCallback.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;

public class MediaBrowserHelper2 {
    public static final String LOG_TAG;

    static {
        LOG_TAG = StringDecoder.unscramble("",
                (short) (KeyProvider3.key() ^ 0x3fff), (short) (KeyProvider3.key() ^ 0x7a76));
    }

    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private MediaBrowserHelper2() {
    }

   public static void connectBrowser(Object obj) {
        ((MediaBrowser)obj).connect();
    }

   public  static Bundle getBrowserExtras(Object obj) {
        return ((MediaBrowser)obj).getExtras();
    }

   /**
    * obj2 is cast to MediaBrowser.SubscriptionCallback; anything else fails with a
    * ClassCastException.
    */
   public static void subscribeBrowser(Object obj, String str, Object obj2) {
        ((MediaBrowser)obj).subscribe(str, (MediaBrowser.SubscriptionCallback)obj2);
    }

   public static Object createBrowser(Context context, ComponentName componentName, Object object, Bundle bundle) {
        return new MediaBrowser(context, componentName, (MediaBrowser.ConnectionCallback)object, bundle);
    }

    public static void unsubscribeBrowser(Object obj, String str) {
        ((MediaBrowser)obj).unsubscribe(str);
    }

   public static boolean isBrowserConnected(Object obj) {
        return ((MediaBrowser)obj).isConnected();
    }
  /**
   * Does the same as createAdapter: both wrap the listener in a new SubscriptionCallbackAdapter.
   */
  public   static Object wrapSubscriptionCallback(ResultListener callback) {
        return new SubscriptionCallbackAdapter<>(callback);
    }
    public static String getBrowserRoot(Object obj) {
        return ((MediaBrowser)obj).getRoot();
    }
  public   static ComponentName getServiceComponent2(Object obj) {
        return ((MediaBrowser)obj).getServiceComponent();
    }

   public   static Object getBrowserSessionToken(Object obj) {
        return ((MediaBrowser)obj).getSessionToken();
    }
  public   static void disconnectBrowser(Object obj) {
        ((MediaBrowser)obj).disconnect();
    }

   public   static Object createAdapter( ResultListener listener) {
        return new SubscriptionCallbackAdapter<>(listener);
    }
}
