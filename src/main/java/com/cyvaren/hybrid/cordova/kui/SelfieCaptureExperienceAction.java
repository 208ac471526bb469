/*
 * Bridges Cordova plugin actions to a single shared selfie capture experience that is bound to an
 * image capture view. executeAction records the JavaScript callback for each action, checks that
 * an experience exists where one is needed, and runs most work on the activity's UI thread. The
 * options JSON is read by the setter and produced by the getter with the same keys: LookAndFeel,
 * CaptureCriteria.SelfieDetectionSettings and four message objects. An experience must be bound
 * first, either plainly or with options. With options, the options are stored and applied again by
 * a camera listener once the camera view is created. Captured images are stored in ImageArray and
 * sent back as repeated events on the add-listener callback.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.graphics.Color;
import android.graphics.Point;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.CaptureMessageUtil;
import com.cyvaren.hybrid.cordova.kut.Localization;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.data.SelfieDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.SelfieCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.SelfieCaptureExperienceCriteriaHolder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the singleton action handler and as the image-captured listener that is registered on
 * the experience.
 */
public class SelfieCaptureExperienceAction implements ImageCapturedListener {
    /**
     * Static, so the bound experience is shared across instances and outlives any single action;
     * cleanUp is the only code here that resets it to null.
     */
    public static SelfieCaptureExperience mSelfieCaptureExperience;
    /**
     * Singleton slot filled by getInstance and cleared by cleanUp, so the next getInstance after a
     * destroy builds a fresh handler.
     */
    public static SelfieCaptureExperienceAction self;
    private CordovaInterface mCordova = null;
    /**
     * Set only by kuiSCBindCaptureControlWithOptions and read by the camera listener below, so
     * options given before the camera is ready are applied once it is.
     */
    private JSONObject presetExperienceOptions;
    /**
     * Registered on the capture view only when an experience is first created in
     * doesCaptureExperienceBindedWithICV. Any failure here is reported against
     * kuiSCBindCaptureControlWithOptions, because that action stored the options.
     */
    public CameraInitializationListener cameraInitializationListener = new CameraInitializationListener() {
        @Override
        public void onCameraInitialized(CameraInitializationEvent cameraInitializationEvent) {
            // Other camera statuses, or a bind done without options, leave the experience
            // unchanged.
            if (cameraInitializationEvent.getCameraInitStatus() == CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED
                && presetExperienceOptions != null) {
                try {
                    setSelfieCaptureExperienceOptions(presetExperienceOptions);
                } catch (IllegalArgumentException e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                        "Failed to complete Action - check parameters passed", "kuiSCBindCaptureControlWithOptions", false);
                    e.printStackTrace();
                } catch (JSONException e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                        "Failed to complete Action - check parameters passed", "kuiSCBindCaptureControlWithOptions", false);
                    e.printStackTrace();
                } catch (Exception e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiSCBindCaptureControlWithOptions", false);
                    e.printStackTrace();
                }
            }
        }
    };

    private SelfieCaptureExperienceAction(CordovaInterface cordova) {
        this.mCordova = cordova;
    }

    /**
     * The CordovaInterface passed on the first call is kept; later calls get the same instance and
     * their argument is ignored until cleanUp clears self.
     */
    public static SelfieCaptureExperienceAction getInstance(CordovaInterface cordovaInterface) {
        if (self == null) {
            self = new SelfieCaptureExperienceAction(cordovaInterface);
        }
        return self;
    }

    /**
     * Dispatches one plugin action by name. Every reply goes through ResponseUtil and names the
     * action it answers. The null-experience guard sits before every action except the two bind
     * actions and the listener removal.
     */
    public void executeAction(final String action, final JSONArray args, final CallbackContext callbackContext) {
        // Stores the callback id under the action name, so a repeat call of the same action
        // replaces the earlier id.
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());

        // Binding is handled before the experience check because it is the action that creates the
        // experience.
        if (action.equals("kuiSCBindCaptureControl")) {
            mCordova.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        initSelfieCaptureExperience(args);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCBindCaptureControl", false);
                    }
                }
            });
        } else {
            // The remove action needs no experience because it only drops a callback and detaches
            // when possible. Bind-with-options creates the experience itself.
            if (mSelfieCaptureExperience == null && !action.equals("kuiSCRemoveImageCapturedListener")
                && !action.equals("kuiSCBindCaptureControlWithOptions")) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "No Selfie Capture Experience class found", action, false);
            } else {
                if (action.equals("kuiSCTakePicture")) {
                    mCordova.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // Runs on the UI thread like the other actions that drive the
                                // camera; the OK reply is sent right after the call returns.
                                mSelfieCaptureExperience.takePicture();
                                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCTakePicture", false);
                            } catch (Exception e) {
                                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCTakePicture", false);
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Unlike the other actions, the getter runs on the calling thread, not through
                    // runOnUiThread.
                    if (action.equals("kuiSCGetOptions")) {
                        try {
                            getSelfieCaptureExperienceOptions();
                        } catch (Exception e) {
                            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCGetOptions", false);
                            e.printStackTrace();
                        }
                    } else {
                        if (action.equals("kuiSCSetOptions")) {
                            mCordova.getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        // optJSONObject(0) yields null when the first argument is
                                        // missing or is not an object. The setter then returns at
                                        // once, and OK is still sent.
                                        setSelfieCaptureExperienceOptions(args.optJSONObject(0));
                                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCSetOptions", false);
                                    } catch (IllegalArgumentException e) {
                                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                                            "Failed to complete Action - check parameters passed", "kuiSCSetOptions", false);
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCSetOptions", false);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            if (action.equals("kuiSCStopCapture")) {
                                mCordova.getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            mSelfieCaptureExperience.stopCapture();
                                            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCStopCapture", false);
                                        } catch (Exception e) {
                                            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCStopCapture", false);
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                if (action.equals("kuiSCAddImageCapturedListener")) {
                                    // Here this is the action handler itself, not a Runnable,
                                    // because this branch is not wrapped in runOnUiThread.
                                    mSelfieCaptureExperience.addOnImageCapturedListener(this);
                                    JSONObject tempEventData = new JSONObject();
                                    try {
                                        tempEventData.putOpt("eventType", "eventRegistered");
                                        // The true last argument matches the one onImageCaptured
                                        // passes for each raised event. The eventRegistered reply
                                        // tells JavaScript the registration worked before any
                                        // image arrives.
                                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, tempEventData, "kuiSCAddImageCapturedListener", true);
                                    } catch (Exception e) {
                                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCAddImageCapturedListener", false);
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (action.equals("kuiSCRemoveImageCapturedListener")) {
                                        try {
                                            // Drops the stored add-listener callback id first, so
                                            // it is gone even when no experience exists to detach
                                            // from.
                                            ResponseUtil.callbackIDs.remove("kuiSCAddImageCapturedListener");
                                            if (mSelfieCaptureExperience != null) {
                                                mSelfieCaptureExperience.removeOnImageCapturedListener(this);
                                            }
                                            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCRemoveImageCapturedListener", false);
                                        } catch (Exception e) {
                                            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCRemoveImageCapturedListener", false);
                                            e.printStackTrace();
                                        }
                                    } else {
                                        if (action.equals("kuiSCDestroy")) {
                                            // The id stored for this destroy call is removed
                                            // before the UI-thread cleanup runs and sends its
                                            // reply.
                                            ResponseUtil.callbackIDs.remove("kuiSCDestroy");
                                            mCordova.getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    cleanUp();
                                                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCDestroy", false);
                                                }
                                            });
                                        } else {
                                            // Binds and applies options in one step. The options
                                            // object must hold ImageCaptureControlID and may hold
                                            // CaptureExperienceOptions.
                                            if (action.equals("kuiSCBindCaptureControlWithOptions")) {
                                                mCordova.getActivity().runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        try {
                                                            JSONObject options = args.optJSONObject(0);
                                                            // This runs on the UI thread, and runOnUiThread runs
                                                            // its task at once on that thread. So the experience
                                                            // exists by the time the setter below uses it.
                                                            if (doesCaptureExperienceBindedWithICV(options)) {
                                                                // Kept so the camera listener can apply the same
                                                                // options again when the camera view is created.
                                                                presetExperienceOptions = options.optJSONObject("CaptureExperienceOptions");
                                                                setSelfieCaptureExperienceOptions(presetExperienceOptions);
                                                            } else {
                                                                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                                                                    "Failed to complete Action - check parameters passed", "kuiSCBindCaptureControlWithOptions",
                                                                    false);
                                                            }
                                                            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCBindCaptureControlWithOptions", false);
                                                        } catch (JSONException e) {
                                                            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                                                                "Failed to complete Action - check parameters passed", "kuiSCBindCaptureControlWithOptions", false);
                                                            e.printStackTrace();
                                                        } catch (Exception e) {
                                                            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                                                                "kuiSCBindCaptureControlWithOptions", false);
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the capture view named by ImageCaptureControlID and, if none is bound yet, creates
     * the experience on it and hooks the camera listener. Returns true when the view exists and
     * throws otherwise, so it never returns false.
     */
    public boolean doesCaptureExperienceBindedWithICV(JSONObject value) throws Exception {
        if (value == null) {
            throw new Exception("Failed to complete Action - check parameters passed");
        } else {
            final ImageCaptureView imageCaptureView;
            // getString throws JSONException when the ID key is missing; the caller reports that
            // as a parameter error.
            imageCaptureView = ImageCaptureViewAction.getImageCaptureView(value.getString("ImageCaptureControlID"));
            if (imageCaptureView == null) {
                throw new Exception("Invalid Capture Control ID");
            } else {
                mCordova.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // When an experience already exists, the view found here is not used and
                        // no camera listener is added.
                        if (mSelfieCaptureExperience == null) {
                            mSelfieCaptureExperience = new SelfieCaptureExperience(imageCaptureView);
                            imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
                        }
                    }
                });
                return true;
            }
        }
    }


    /**
     * Plain bind: the first array element is the capture control ID. On success the OK reply is
     * sent from the UI-thread task, not by the caller.
     */
    public void initSelfieCaptureExperience(JSONArray value) throws Exception {
        if (value == null) {
            throw new Exception("Failed to complete Action - check parameters passed");
        } else {
            final ImageCaptureView imageCaptureView;
            // getString(0) throws JSONException for an empty array; the caller's catch reports it
            // as an error for kuiSCBindCaptureControl.
            imageCaptureView = ImageCaptureViewAction.getImageCaptureView(value.getString(0));
            if (imageCaptureView == null) {
                throw new Exception("Invalid Capture Control ID");
            } else {
                mCordova.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (mSelfieCaptureExperience == null) {
                            mSelfieCaptureExperience = new SelfieCaptureExperience(imageCaptureView);
                        }
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSCBindCaptureControl", false);
                    }
                });
            }
        }
    }

    /**
     * Reads the current look and feel, detection settings and four messages from the experience
     * and sends them as one JSON object. It uses the same keys the setter reads, so the result can
     * be passed back to kuiSCSetOptions.
     */
    public void getSelfieCaptureExperienceOptions() throws Exception {
        JSONObject tempObj = new JSONObject();
        JSONObject lookAndFeelObj = new JSONObject();
        JSONObject tempObj1 = new JSONObject();
        JSONObject captureCriteriaObj = new JSONObject();
        JSONObject selfieDetectionSettingsObj = new JSONObject();
        JSONObject centerPointObj = new JSONObject();

        lookAndFeelObj.putOpt("vibrationEnabled", mSelfieCaptureExperience.isVibrationEnabled());
        // Masking drops the alpha byte before formatting, so a colour of 0xFF3366CC becomes
        // 0x3366CC and is sent as "#3366CC".
        lookAndFeelObj.putOpt("outerViewFinderColor", String.format("#%06X", (0xFFFFFF & mSelfieCaptureExperience.getOuterViewFinderColor())));
        lookAndFeelObj.putOpt("guidanceFrameColor", String.format("#%06X", (0xFFFFFF & mSelfieCaptureExperience.getFrameColor())));

        SelfieDetectionSettings selfieDetectionSettings = mSelfieCaptureExperience.getCaptureCriteria()
            .getDetectionSettings();

        // A null center point is sent as JSON null for x and y. If that is passed back, optInt
        // gives 0 for each, and the setter then leaves the center unset.
        Point centerPointData = selfieDetectionSettings.getCenterPoint();
        if (centerPointData == null) {
            centerPointObj.putOpt("x", JSONObject.NULL);
            centerPointObj.putOpt("y", JSONObject.NULL);
        } else {
            centerPointObj.putOpt("x", centerPointData.x);
            centerPointObj.putOpt("y", centerPointData.y);
        }
        selfieDetectionSettingsObj.putOpt("centerPoint", centerPointObj);

        selfieDetectionSettingsObj.putOpt("aspectRatio", selfieDetectionSettings.getTargetFrameAspectRatio());
        selfieDetectionSettingsObj.putOpt("padding", selfieDetectionSettings.getTargetFramePaddingPercent());
        selfieDetectionSettingsObj.putOpt("minimumFaceSize", selfieDetectionSettings.getMinimumFaceSize());
        selfieDetectionSettingsObj.putOpt("faceAngleTolerance", selfieDetectionSettings.getFaceAngleTolerance());

        captureCriteriaObj.putOpt("SelfieDetectionSettings", selfieDetectionSettingsObj);

        CaptureMessage tempMessageObj = mSelfieCaptureExperience.getUserInstructionMessage();
        tempObj = CaptureMessageUtil.getJSONProperties(tempMessageObj);
        // The same mask drops the alpha byte, but the format pads to eight digits. So 0xCC112233
        // is sent as "#00112233".
        tempObj.putOpt("backgroundColor",
            String.format("#%08X", (0xFFFFFF & tempMessageObj.getBackgroundColor())));

        JSONObject tempObj2 = CaptureMessageUtil.getJSONProperties(mSelfieCaptureExperience.getCapturedMessage());

        JSONObject tempObj3 = CaptureMessageUtil.getJSONProperties(mSelfieCaptureExperience.getBlinkMessage());

        JSONObject tempObj4 = CaptureMessageUtil.getJSONProperties(mSelfieCaptureExperience.getHoldSteadyMessage());

        // The top-level key names here match those read by setSelfieCaptureExperienceOptions.
        tempObj1.putOpt("LookAndFeel", lookAndFeelObj);
        tempObj1.putOpt("CaptureCriteria", captureCriteriaObj);
        tempObj1.putOpt("UserInstructionMessage", tempObj);
        tempObj1.putOpt("CapturedMessage", tempObj2);
        tempObj1.putOpt("EyesBlinkInstructionMessage", tempObj3);
        tempObj1.putOpt("HoldSteadyMessage", tempObj4);

        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, tempObj1, "kuiSCGetOptions", false);
    }

    /**
     * Applies whichever sections are present in the options object; a section that is absent
     * leaves that part of the experience unchanged. It expects a bound experience and is called on
     * the UI thread by its callers.
     */
    public void setSelfieCaptureExperienceOptions(JSONObject value) throws Exception {
        // A null object is a no-op, which is why a missing options argument still gets an OK reply
        // from the set action.
        if (value == null) {
            return;
        }
        JSONObject lookAndFeelObj = value.optJSONObject("LookAndFeel");
        JSONObject captureCriteriaObj = value.optJSONObject("CaptureCriteria");
        // Each nested lookup checks its parent for null, so a missing CaptureCriteria gives null
        // for both the settings and the center point.
        JSONObject selfieDetectionSettingsObj = captureCriteriaObj != null
            ? captureCriteriaObj.optJSONObject("SelfieDetectionSettings") : null;
        JSONObject centerPointObj = selfieDetectionSettingsObj != null
            ? selfieDetectionSettingsObj.optJSONObject("centerPoint") : null;

        JSONObject userInstructionMessageObj = value.optJSONObject("UserInstructionMessage");
        JSONObject capturedMessageObj = value.optJSONObject("CapturedMessage");
        JSONObject eyeBlinkInstructionMessageObj = value.optJSONObject("EyesBlinkInstructionMessage");
        JSONObject holdSteadyMessageObj = value.optJSONObject("HoldSteadyMessage");

        CaptureMessage tempMessage;

        SelfieCaptureExperienceCriteriaHolder selfieCaptureExperienceCriteriaHolder = mSelfieCaptureExperience
            .getCaptureCriteria();
        // A new settings object is filled from the JSON instead of editing the current one, so
        // settings values come only from this request.
        SelfieDetectionSettings selfieDetectionSettings = new SelfieDetectionSettings();

        if (captureCriteriaObj != null) {
            Point centerPoint = new Point();
            // optInt returns 0 for a missing or non-numeric coordinate. With x 0 and y 120 the
            // check below fails and no center point is set.
            centerPoint.x = centerPointObj.optInt("x");
            centerPoint.y = centerPointObj.optInt("y");
            // A zero coordinate means no center point was given
            if (centerPoint.x != 0 && centerPoint.y != 0) {
                selfieDetectionSettings.setCenterPoint(centerPoint);
            }
            // optDouble returns NaN for a missing key, and that value is passed to the setter as
            // it is.
            selfieDetectionSettings.setTargetFrameAspectRatio(selfieDetectionSettingsObj.optDouble("aspectRatio"));
            selfieDetectionSettings.setTargetFramePaddingPercent(selfieDetectionSettingsObj.optDouble("padding"));
            selfieDetectionSettings.setMinimumFaceSize(selfieDetectionSettingsObj.optDouble("minimumFaceSize"));
            selfieDetectionSettings.setFaceAngleTolerance(selfieDetectionSettingsObj.optDouble("faceAngleTolerance"));
            // The changed holder is set back on the experience so the new detection settings take
            // effect.
            selfieCaptureExperienceCriteriaHolder.setDetectionSettings(selfieDetectionSettings);

            mSelfieCaptureExperience.setCaptureCriteria(selfieCaptureExperienceCriteriaHolder);
        }

        // For each message, the current message is sent to CaptureMessageUtil with the JSON and a
        // Localization key. The object it returns replaces the message on the experience.
        if (userInstructionMessageObj != null) {
            tempMessage = mSelfieCaptureExperience.getUserInstructionMessage();
            mSelfieCaptureExperience.setUserInstructionMessage(CaptureMessageUtil.setJSONProperties(tempMessage,
                userInstructionMessageObj, Localization.SELFIE_USER_INSTRUCTION_MSG));
        }
        if (capturedMessageObj != null) {
            tempMessage = mSelfieCaptureExperience.getCapturedMessage();
            mSelfieCaptureExperience.setCapturedMessage(CaptureMessageUtil.setJSONProperties(tempMessage,
                capturedMessageObj, Localization.CAPTURED_MSG));
        }
        if (eyeBlinkInstructionMessageObj != null) {
            tempMessage = mSelfieCaptureExperience.getBlinkMessage();
            mSelfieCaptureExperience.setBlinkMessage(CaptureMessageUtil.setJSONProperties(tempMessage,
                eyeBlinkInstructionMessageObj, Localization.SELFIE_EYE_BLINK_INSTRUCTION_MSG));
        }
        if (holdSteadyMessageObj != null) {
            tempMessage = mSelfieCaptureExperience.getHoldSteadyMessage();
            mSelfieCaptureExperience.setHoldSteadyMessage(CaptureMessageUtil.setJSONProperties(tempMessage,
                holdSteadyMessageObj, Localization.HOLD_STEADY_MSG));
        }

        if (lookAndFeelObj != null) {
            // optBoolean returns false when the key is absent, so a LookAndFeel object without
            // vibrationEnabled turns vibration off.
            mSelfieCaptureExperience.setVibrationEnabled(lookAndFeelObj.optBoolean("vibrationEnabled"));
            // optString returns an empty string for a missing key, so a colour is parsed only when
            // one was given. The getter's "#RRGGBB" form is accepted by Color.parseColor.
            if (!lookAndFeelObj.optString("outerViewFinderColor").isEmpty()) {
                mSelfieCaptureExperience.setOuterViewFinderColor(Color.parseColor(lookAndFeelObj.optString("outerViewFinderColor")));
            }
            if (!lookAndFeelObj.optString("guidanceFrameColor").isEmpty()) {
                mSelfieCaptureExperience.setFrameColor(Color.parseColor(lookAndFeelObj.optString("guidanceFrameColor")));
            }
        }
    }

    /**
     * Static so destroy can run without an instance; it is called from the UI thread by the
     * destroy action.
     */
    public static void cleanUp() {
        // Does nothing unless both the handler and an experience exist. A handler with no bound
        // experience is therefore kept.
        if (self != null && mSelfieCaptureExperience != null) {
            mSelfieCaptureExperience.destroy();
            mSelfieCaptureExperience = null;
            // Clearing self also discards the stored preset options, because they live on the
            // instance.
            self = null;
        }
    }

    /**
     * Called by the experience for each captured image after kuiSCAddImageCapturedListener
     * registered this handler.
     */
    @Override
    public void onImageCaptured(ImageCapturedEvent event) {
        JSONObject tempObj = null;
        try {
            // ImageArray stores the image and returns the JSON describing it. That JSON is tagged
            // eventRaised to set it apart from the eventRegistered reply sent at registration.
            tempObj = ImageArray.getInstance().addImage(event.getImage());
            tempObj.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, tempObj, "kuiSCAddImageCapturedListener", true);
        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSCAddImageCapturedListener", false);
            e.printStackTrace();
        }
    }
}
