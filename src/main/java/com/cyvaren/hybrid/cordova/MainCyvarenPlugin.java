/*
 * Serves as the Cordova entry point for the plugin. execute sends each action string to a handler
 * singleton, chosen by the prefix substring the action contains, and passes that handler the
 * arguments and callback. initialize registers the application context and hands the Cordova
 * interface to the image, document, document type and page array singletons, and it also sets up
 * the shared callback map and web view in ResponseUtil. onDestroy clears that shared state and the
 * singletons, then ends the process. The license action also asks for runtime permissions before
 * it is dispatched.
 */
package com.cyvaren.hybrid.cordova;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.ken.Engines;
import com.cyvaren.hybrid.cordova.kld.DocumentArray;
import com.cyvaren.hybrid.cordova.kld.DocumentTypeArray;
import com.cyvaren.hybrid.cordova.kld.PageArray;
import com.cyvaren.hybrid.cordova.klo.Logistics;
import com.cyvaren.hybrid.cordova.kui.BarCodeView;
import com.cyvaren.hybrid.cordova.kui.UiControls;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.Utilities;
import com.cyvaren.kmc.kut.utilities.AppContextProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class MainCyvarenPlugin extends CordovaPlugin implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = "MainCyvarenPlugin";
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult ignores the result, so
     * the code only tags the request.
     */
    private static final int REQUEST_APP_PERMISSIONS = 1234;
    /**
     * Holds the callback of the most recent execute call and is overwritten on every call.
     */
    public CallbackContext mCallbackContext;
    public Context context =null;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // runOnUiThread runs the block at once if already on the UI thread and otherwise queues
        // it, so it may run after the lines below it.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppContextProvider.setContext(cordova.getActivity().getApplicationContext());
                ImageArray.getInstance().setBackgroundProcess(cordova);
                DocumentArray.getInstance().setBackgroundProcess(cordova);
                DocumentTypeArray.getInstance().setBackgroundProcess(cordova);
                PageArray.getInstance().setBackgroundProcess(cordova);
            }
        });
        super.initialize(cordova, webView);
        // Replaces any earlier map with an empty one, dropping callback IDs from a previous
        // initialization.
        ResponseUtil.callbackIDs = new HashMap<>();
        ResponseUtil.webView = webView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initialize has set the map.
        if(ResponseUtil.callbackIDs!=null) {
            ResponseUtil.callbackIDs.clear();
        }
        ImageArray.cleanUp();
        BarCodeView.cleanUp();
        UiControls.cleanUp();
        Engines.cleanUp();
        DocumentArray.cleanUp();
        DocumentTypeArray.cleanUp();
        PageArray.cleanUp();
        AppContextProvider.setContext(null);
        // killProcess ends the whole app process, so nothing after this call runs and all
        // in-memory state is lost.
        System.gc();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        mCallbackContext = callbackContext;
        // The checks run in order and the first match wins. For example, "kuiShow" goes to
        // UiControls, but an action containing both "kut" and "kui" goes to Utilities. The method
        // returns true for any dispatched action, whatever the handler does.
        if (action.contains("kut")) {
            if (action.equals("kutSetMobileSDKLicense")) {
                // The permission request runs asynchronously, so the license action is dispatched
                // without waiting for the user's answer.
                handleAppPermissions();
            }
            Utilities.getInstance(cordova).executeAction(action, args, mCallbackContext);
        } else if (action.contains("kui")) {
            UiControls.getInstance(cordova, webView).executeAction(action, args, callbackContext);
        } else if(action.contains("ken")) {
            Engines.getInstance(cordova).executeAction(action, args, callbackContext);
        }  else if (action.contains("klo")) {
            Logistics.getInstance(cordova).executeAction(action,args, callbackContext);
        }else if(action.contains("ked")) {
            ImageArray.getInstance().executeAction(action, args, callbackContext);
        }else {
            mCallbackContext.error("Action Undefined");
            return false;
        }
        return true;
    }

    /**
     * Collects whichever of CAMERA, WRITE_EXTERNAL_STORAGE and ACCESS_FINE_LOCATION are not
     * granted. For example, if only the camera is granted, two permissions are requested.
     */
    private void handleAppPermissions() {
        String[] aPermissions = null;
        List<String> mRequestPermissions = new ArrayList<>();
        int aPermissionState = ContextCompat.checkSelfPermission(cordova.getActivity().getApplicationContext(),
                Manifest.permission.CAMERA);
        if (aPermissionState != PackageManager.PERMISSION_GRANTED) {
            mRequestPermissions.add(Manifest.permission.CAMERA);
        }
        aPermissionState = ContextCompat.checkSelfPermission(cordova.getActivity().getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (aPermissionState != PackageManager.PERMISSION_GRANTED) {
            mRequestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        aPermissionState = ContextCompat.checkSelfPermission(cordova.getActivity().getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (aPermissionState != PackageManager.PERMISSION_GRANTED) {
            mRequestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!mRequestPermissions.isEmpty()) {
            aPermissions = mRequestPermissions.toArray(new String[mRequestPermissions.size()]);
        }
        // aPermissions stays null when every permission is already granted, so no request dialog
        // appears.
        if (aPermissions != null) {
            ActivityCompat.requestPermissions(cordova.getActivity(), aPermissions, REQUEST_APP_PERMISSIONS);
        }
    }
}
