/*
 * Reports the device's connection type to the web side as one of five strings. execute answers
 * getConnectionInfo by keeping its callback and sending the current type. Later connectivity
 * broadcasts reach the plugin through the static instance, which is set when the plugin
 * initializes, and are passed on only while bActive is true. Each update goes both to the kept
 * callback and, as a networkconnection message, to the web view.
 */
package org.apache.cordova.networkinformation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

/**
 * The app's own network-information plugin: answers the connection type to the web view and, while a
 * session is active (bActive, set by SessionManager), tells it of every connectivity change that
 * MainActivity's NetworkConnectivityReceiver hears.
 */
public class NetworkManager extends CordovaPlugin {
    public static final String TYPE_NONE = "none";
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_CELLULAR = "cellular";
    public static final String TYPE_ETHERNET = "ethernet";
    public static final String TYPE_UNKNOWN = "unknown";

    /**
     * Read on each broadcast; while it is false, connectivity changes are not passed on.
     */
    public static boolean bActive = false;
    /**
     * The plugin most recently initialized; the static receiver reaches the plugin only through
     * it, and sends nothing while it is null.
     */
    private static NetworkManager instance;
    private CallbackContext connectionCallbackContext;

    @Override
    protected void pluginInitialize() {
        instance = this;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Any other action returns false, which tells Cordova that the action is unknown.
        if (!"getConnectionInfo".equals(action)) {
            return false;
        }
        // Replaces any earlier callback, so only the latest caller gets later updates.
        this.connectionCallbackContext = callbackContext;
        sendUpdate(getConnectionType(cordova.getActivity()));
        return true;
    }

    static String getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity manager, no active network and a network that is not connected all read
        // as none.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Network types other than Wi-Fi, mobile and Ethernet, such as Bluetooth, map to unknown.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_CELLULAR;
            case ConnectivityManager.TYPE_ETHERNET:
                return TYPE_ETHERNET;
            default:
                return TYPE_UNKNOWN;
        }
    }

    private void sendUpdate(String type) {
        if (connectionCallbackContext != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK, type);
            // keepCallback keeps the callback open, so it receives every later update instead of
            // being closed by this result.
            result.setKeepCallback(true);
            connectionCallbackContext.sendPluginResult(result);
        }
        if (webView != null) {
            // Posts the type under the id networkconnection as well, whether or not a callback is
            // kept.
            webView.postMessage("networkconnection", type);
        }
    }

    /** Registered by MainActivity while it is in front. */
    public static class NetworkConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the type through the broadcast's own context, not through the plugin's
            // activity.
            if (bActive && instance != null) {
                instance.sendUpdate(getConnectionType(context));
            }
        }
    }
}
