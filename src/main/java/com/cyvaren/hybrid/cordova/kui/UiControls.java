package com.cyvaren.hybrid.cordova.kui;

import com.cyvaren.hybrid.cordova.kut.WebViewUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;

/**
 * Routes the plugin's kui* actions to the UI control modules: the capture experiences by their
 * prefix (kuiDC document, kuiPC passport, kuiCHE check, kuiFCE fixed aspect ratio, kuiSC selfie,
 * kuiQEA quick extraction agent), the image review/edit control by its
 * actions, and the rest to the image capture view. The views are shown over the web view.
 */
public class UiControls {

    private static final String[] IMAGE_REVIEW_ACTIONS = {"kuiAddImageReviewView", "kuiRemoveImageReviewView", "kuiSetImage",
            "kuiGetImage", "kuiClearImage", "kuiShowHighlights", "kuiClearHighlights", "kuiSetImageReviewEditOptions",
            "kuiGetImageReviewEditOptions"};

    private static UiControls self;
    private final CordovaInterface cordova;

    private UiControls(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        WebViewUtil.createDecorView(webView);
    }

    public static UiControls getInstance(CordovaInterface cordova, CordovaWebView webView) {
        if (self == null) {
            self = new UiControls(cordova, webView);
        }
        return self;
    }

    public void executeAction(String action, JSONArray args, CallbackContext callbackContext) {
        if (action.startsWith("kuiDC")) {
            DocumentCaptureExperienceAction.getInstance(cordova).executeAction(action, args, callbackContext);
        } else if (action.startsWith("kuiPC")) {
            PassportCaptureExperienceAction.getInstance(cordova).executeAction(action, args, callbackContext);
        } else if (action.startsWith("kuiCHE")) {
            CheckCaptureExperienceAction.getInstance(cordova).executeAction(action, args, callbackContext);
        } else if (action.startsWith("kuiFCE")) {
            FixedAspectRatioCaptureExperienceAction.getInstance(cordova).executeAction(action, args, callbackContext);
        } else if (action.startsWith("kuiSC")) {
            SelfieCaptureExperienceAction.getInstance(cordova).executeAction(action, args, callbackContext);
        } else if (action.startsWith("kuiQEA")) {
            QuickExtractorAgentAction.getInstance(cordova).executeAction(action, args, callbackContext);
        } else if (isImageReviewAction(action)) {
            ImageReviewEditControl.getInstance(cordova).executeAction(action, args, callbackContext);
        } else {
            ImageCaptureViewAction.getInstance(cordova).executeAction(action, args, callbackContext);
        }
    }

    private static boolean isImageReviewAction(String action) {
        for (String reviewAction : IMAGE_REVIEW_ACTIONS) {
            if (reviewAction.equals(action)) {
                return true;
            }
        }
        return false;
    }

    /** Removes the UI controls' views and state; the next action starts afresh. */
    public static void cleanUp() {
        DocumentCaptureExperienceAction.cleanUp();
        PassportCaptureExperienceAction.cleanUp();
        CheckCaptureExperienceAction.cleanUp();
        FixedAspectRatioCaptureExperienceAction.cleanUp();
        SelfieCaptureExperienceAction.cleanUp();
        QuickExtractorAgentAction.cleanUp();
        ImageReviewEditControl.cleanUp();
        ImageCaptureViewAction.cleanUp();
        self = null;
    }
}
