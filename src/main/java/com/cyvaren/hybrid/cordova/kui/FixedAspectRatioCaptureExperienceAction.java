/*
 * Connects the Cordova actions whose names begin with "kuiFCE" to one shared
 * FixedAspectRatioCaptureExperience, which is bound to an ImageCaptureView looked up by control ID
 * through ImageCaptureViewAction. executeAction records each action's callback ID in
 * ResponseUtil.callbackIDs and then dispatches on the action name, running most camera work on the
 * activity's UI thread. Options travel as nested JSON in both directions: the getter serializes
 * the experience's look-and-feel, capture criteria and five capture messages, and the setter
 * applies an object of the same shape. The three listener callbacks push captured images into
 * ImageArray and answer with the callback ID recorded by the matching add-listener action. A bind
 * action must run before the other actions, and cleanUp clears the static experience and the
 * singleton.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.graphics.Color;
import android.graphics.Point;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.CaptureMessageUtil;
import com.cyvaren.hybrid.cordova.kut.Localization;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.Utilities;
import com.cyvaren.kmc.ken.engines.data.FixedAspectRatioDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.AboutToCaptureListener;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.JustCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.FixedAspectRatioCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.FixedAspectRatioExperienceCriteriaHolder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the capture-, about-to-capture- and just-captured listener. The
 * add-listener actions register this object with the experience, and the remove-listener actions
 * unregister it.
 */
public class FixedAspectRatioCaptureExperienceAction implements ImageCapturedListener,
                                                                AboutToCaptureListener,
                                                                JustCapturedListener{
    /**
     * Singleton created lazily by getInstance. cleanUp resets it to null only when an experience
     * also exists, so the next getInstance builds a fresh instance with the Cordova interface
     * passed at that point.
     */
    public static FixedAspectRatioCaptureExperienceAction self = null;
    private CordovaInterface mCordova = null;
    /**
     * Static, so it outlives any one action call. It stays null until a bind action creates it on
     * the UI thread, and executeAction rejects most actions while it is null.
     */
    public static FixedAspectRatioCaptureExperience mFixedAspectRatioCaptureExperience = null;
    // Options applied again once the camera view has been created
    private JSONObject presetExperienceOptions;

    /**
     * Keeps the Cordova interface for activity access (runOnUiThread) and for asset loading
     * through Utilities in the options setter.
     */
    private FixedAspectRatioCaptureExperienceAction(CordovaInterface cordova) {
        this.mCordova = cordova;
    }

    /**
     * Returns the existing instance when there is one; in that case the cordova argument is
     * ignored, so the interface from the first call stays in use until cleanUp clears the
     * singleton.
     */
    public static FixedAspectRatioCaptureExperienceAction getInstance(CordovaInterface cordova) {
        if (self == null){
            self = new FixedAspectRatioCaptureExperienceAction(cordova);
        }
        return self;
    }

    /**
     * Stores the callback ID under the action name before dispatching; responses are then sent by
     * naming that action. A listener's callback ID keeps the same key, so listener events can
     * answer on it later. UI-thread branches reply asynchronously from their runnable, and the
     * others reply before returning.
     */
    public void executeAction(final String action, final JSONArray args, final CallbackContext callbackContext){
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());

        // Binding is tested before the null guard below because this action creates the
        // experience. initFixedAspectRatioCaptureExperience posts its own runnable, which sends
        // the OK reply.
        if (action.equals("kuiFCEBindCaptureControl")) {
              mCordova.getActivity().runOnUiThread(new Runnable(){
                  @Override
                  public void run(){
                      try{
                          initFixedAspectRatioCaptureExperience(args);
                      } catch (Exception e) {
                          e.printStackTrace();
                          ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCEBindCaptureControl", false);
                      }
                  }
               });
        } else if (mFixedAspectRatioCaptureExperience == null && !action.equals("kuiFCERemoveImageCapturedListener") &&
                   !action.equals("kuiFCEBindCaptureControlWithOptions")){
              ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "No Aspect Ratio Capture Experience class found", action, false);
        } else if (action.equals("kuiFCETakePicture")) {
            mCordova.getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    try{
                        mFixedAspectRatioCaptureExperience.takePicture();
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiFCETakePicture", false);
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCETakePicture", false);
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals("kuiFCETakePictureContinually")) {
              mCordova.getActivity().runOnUiThread(new Runnable(){
                  @Override
                  public void run(){
                      try{
                          mFixedAspectRatioCaptureExperience.takePictureContinually();
                          ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiFCETakePictureContinually", false);
                      } catch (Exception e) {
                          ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCETakePictureContinually", false);
                          e.printStackTrace();
                      }
                  }
              });
        } else if (action.equals("kuiFCEGetOptions")) {
            try{
                getFixedAspectRatioCaptureExperienceOptions();
            } catch (Exception e){
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCEGetOptions", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiFCESetOptions")) {
              mCordova.getActivity().runOnUiThread(new Runnable(){
                  @Override
                  public void run(){
                      try {
                          setFixedAspectRatioCaptureExperienceOptions(args.optJSONObject(0));
                          ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiFCESetOptions", false);
                      } catch (IllegalArgumentException e) {
                            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiFCESetOptions", false);
                            e.printStackTrace();
                      } catch (Exception e) {
                          ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCESetOptions", false);
                          e.printStackTrace();
                      }
                  }
              });
        } else if (action.equals("kuiFCEStopCapture")) {
              mCordova.getActivity().runOnUiThread(new Runnable(){
                  @Override
                  public void run(){
                      try {
                          mFixedAspectRatioCaptureExperience.stopCapture();
                          ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiFCEStopCapture", false);
                      } catch (Exception e) {
                          ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCEStopCapture", false);
                          e.printStackTrace();
                      }
                  }
              });
        } else if (action.equals("kuiFCEAddImageCapturedListener")) {
            mFixedAspectRatioCaptureExperience.addOnImageCapturedListener(this);

            JSONObject listenerResponseInfo = new JSONObject();
            try {
              listenerResponseInfo.putOpt("eventType", "eventRegistered");
              ResponseUtil.sendResponseMsg(PluginResult.Status.OK, listenerResponseInfo, "kuiFCEAddImageCapturedListener", true);
            } catch (Exception e) {
              ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCEAddImageCapturedListener", false);
              e.printStackTrace();
            }
        } else if (action.equals("kuiFCERemoveImageCapturedListener")) {
            try {
                ResponseUtil.callbackIDs.remove("kuiFCEAddImageCapturedListener");
                if (mFixedAspectRatioCaptureExperience != null) {
                    mFixedAspectRatioCaptureExperience.removeOnImageCapturedListener(this);
                }
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiFCERemoveImageCapturedListener", false);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCERemoveImageCapturedListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiFCEAddImageAboutToCaptureListener")) {
            mFixedAspectRatioCaptureExperience.addAboutToCaptureListener(this);

            JSONObject listenerResponseInfo = new JSONObject();
            try {
              listenerResponseInfo.putOpt("eventType", "eventRegistered");
              ResponseUtil.sendResponseMsg(PluginResult.Status.OK, listenerResponseInfo, "kuiFCEAddImageAboutToCaptureListener", true);
            } catch (Exception e) {
              ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCEAddImageAboutToCaptureListener", false);
              e.printStackTrace();
            }
        } else if (action.equals("kuiFCERemoveImageAboutToCaptureListener")) {
            try {
                ResponseUtil.callbackIDs.remove("kuiFCEAddImageAboutToCaptureListener");
                if (mFixedAspectRatioCaptureExperience != null) {
                    mFixedAspectRatioCaptureExperience.removeAboutToCaptureListener(this);
                }
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiFCERemoveImageAboutToCaptureListener", false);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCERemoveImageAboutToCaptureListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiFCEAddImageJustCapturedListener")) {
            mFixedAspectRatioCaptureExperience.addJustCapturedListener(this);

            JSONObject listenerResponseInfo = new JSONObject();
            try {
              listenerResponseInfo.putOpt("eventType", "eventRegistered");
              ResponseUtil.sendResponseMsg(PluginResult.Status.OK, listenerResponseInfo, "kuiFCEAddImageJustCapturedListener", true);
            } catch (Exception e) {
              ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCEAddImageJustCapturedListener", false);
              e.printStackTrace();
            }
        } else if (action.equals("kuiFCERemoveImageJustCapturedListener")) {
            try {
                ResponseUtil.callbackIDs.remove("kuiFCEAddImageJustCapturedListener");
                if (mFixedAspectRatioCaptureExperience != null) {
                    mFixedAspectRatioCaptureExperience.removeJustCapturedListener(this);
                }
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiFCERemoveImageJustCapturedListener", false);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCERemoveImageJustCapturedListener", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiFCEDestroy")) {
                ResponseUtil.callbackIDs.remove("kuiFCEDestroy");
                // cleanUp runs on the UI thread, and the OK reply follows it in the same runnable.
                mCordova.getActivity().runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                      cleanUp();
                      ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiFCEDestroy", false);
                    }
             });
        } else if (action.equals("kuiFCEBindCaptureControlWithOptions")) {
              mCordova.getActivity().runOnUiThread(new Runnable(){
                  @Override
                  public void run(){

                      try {
                          // The expected shape is {"ImageCaptureControlID": id,
                          // "CaptureExperienceOptions": {...}}. A missing CaptureExperienceOptions
                          // object stores null, and the setter then changes nothing.
                          JSONObject caputureCntrlBindOptions = args.optJSONObject(0);

                          if (doesCaptureExperienceBindedWithICV(caputureCntrlBindOptions)) {
                              // Kept in the field so the camera-initialization listener can apply
                              // the same options again later.
                              presetExperienceOptions = caputureCntrlBindOptions.optJSONObject("CaptureExperienceOptions");
                              setFixedAspectRatioCaptureExperienceOptions(presetExperienceOptions);
                          } else {
                              ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiFCEBindCaptureControlWithOptions", false);
                          }

                          ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiFCEBindCaptureControlWithOptions", false);
                      } catch (JSONException e) {
                          ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiFCEBindCaptureControlWithOptions", false);
                          e.printStackTrace();
                      } catch (Exception e) {
                          ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCEBindCaptureControlWithOptions", false);
                          e.printStackTrace();
                      }
                  }
              });
        }
    }

    /**
     * Returns true or throws; it never returns false. A null argument or an unknown control ID
     * throws. When no experience exists yet, the runnable creates one on this view and registers
     * cameraInitializationListener. An existing experience is kept as it is, even if it was bound
     * to a different view.
     */
    public boolean doesCaptureExperienceBindedWithICV (JSONObject cntrlBindOptions) throws Exception {
        if (cntrlBindOptions == null) {
            throw new Exception("Failed to complete Action - check parameters passed");
        }

        String captureControlID = cntrlBindOptions.getString("ImageCaptureControlID");
        final ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView(captureControlID);

        if (imageCaptureView == null){
            throw new Exception("Invalid Capture Control ID");
        } else {
            mCordova.getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run(){
                      if (mFixedAspectRatioCaptureExperience == null){
                          mFixedAspectRatioCaptureExperience = new FixedAspectRatioCaptureExperience(imageCaptureView);
                          imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
                      }
                  }
            });

            return true;
        }
    }

    /**
     * The first array element is the control ID. If it is missing, getString throws JSONException,
     * which the caller reports as an error. The OK reply is sent from inside the runnable, after
     * the experience exists. An already bound experience is left unchanged.
     */
    public void initFixedAspectRatioCaptureExperience(JSONArray args) throws Exception{
        if (args == null) {
            throw new Exception("Failed to complete Action - check parameters passed");
        }

        String captureControlID = args.getString(0);
        final ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView(captureControlID);

        if (imageCaptureView == null){
            throw new Exception("Invalid Capture Control ID");
        } else {
            mCordova.getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    if (mFixedAspectRatioCaptureExperience == null){
                        mFixedAspectRatioCaptureExperience = new FixedAspectRatioCaptureExperience(imageCaptureView);
                    }
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiFCEBindCaptureControl", false);
                }
            });
        }
    }

    /**
     * Builds the options object with the same keys and nesting that the setter reads, so its
     * output can be edited and passed back through kuiFCESetOptions. It assumes a bound
     * experience. executeAction's null guard ensures this for the kuiFCEGetOptions action.
     */
    public void getFixedAspectRatioCaptureExperienceOptions() throws Exception {
        JSONObject caputureCntrlOptions = new JSONObject();
        JSONObject lookAndFeelJsonSettings = new JSONObject();
        JSONObject captureCriteriaJsonSettings = new JSONObject();
        JSONObject detectionSettings = new JSONObject();
        JSONObject fixedDetectionSettings = new JSONObject();
        JSONObject centerPoint = new JSONObject();

        lookAndFeelJsonSettings.putOpt("enableAnimationTutor", mFixedAspectRatioCaptureExperience.isAnimationTutorEnable());
        lookAndFeelJsonSettings.putOpt("vibrationEnabled", mFixedAspectRatioCaptureExperience.isVibrationEnabled());
        lookAndFeelJsonSettings.putOpt("diagnosticsViewEnabled", mFixedAspectRatioCaptureExperience.isDiagnosticsViewEnabled());
        lookAndFeelJsonSettings.putOpt("guidanceFrameThickness", mFixedAspectRatioCaptureExperience.getGuidanceFrameThickness());
        // Always reported as an empty path. The setter skips empty paths, so feeding this object
        // back leaves the sample image unchanged.
        lookAndFeelJsonSettings.putOpt("tutorialSampleImagePath", "");
        // Masking with 0xFFFFFF keeps only the RGB bytes, and the result is padded to six hex
        // digits; for example 0xFF336699 becomes "#336699". Color.parseColor reads that back as
        // fully opaque.
        lookAndFeelJsonSettings.putOpt("outerViewFinderColor",String.format("#%06X", 0xFFFFFF & mFixedAspectRatioCaptureExperience.getOuterViewFinderColor()));
        lookAndFeelJsonSettings.putOpt("guidanceFrameColor",String.format("#%06X", 0xFFFFFF & mFixedAspectRatioCaptureExperience.getGuidanceFrameColor()));
        lookAndFeelJsonSettings.putOpt("guidanceFrameThickness", mFixedAspectRatioCaptureExperience.getGuidanceFrameThickness());

        // CaptureCriteria Settings
        FixedAspectRatioExperienceCriteriaHolder captureCriteria = mFixedAspectRatioCaptureExperience.getCaptureCriteria();
        captureCriteriaJsonSettings.putOpt("stabilityThresholdEnabled", captureCriteria.isStabilityThresholdEnabled());
        captureCriteriaJsonSettings.putOpt("stabilityThreshold", captureCriteria.getStabilityThreshold());
        captureCriteriaJsonSettings.putOpt("pitchThresholdEnabled", captureCriteria.isPitchThresholdEnabled());
        captureCriteriaJsonSettings.putOpt("pitchThreshold", captureCriteria.getPitchThreshold());
        captureCriteriaJsonSettings.putOpt("rollThresholdEnabled", captureCriteria.isRollThresholdEnabled());
        captureCriteriaJsonSettings.putOpt("rollThreshold", captureCriteria.getRollThreshold());
        captureCriteriaJsonSettings.putOpt("focusEnabled", captureCriteria.isFocusEnabled());
        captureCriteriaJsonSettings.putOpt("refoucsBeforeCaptureEnabled", captureCriteria.isRefocusBeforeCaptureEnabled());
        captureCriteriaJsonSettings.putOpt("holdSteadyDelay", captureCriteria.getHoldSteadyDelay());
        captureCriteriaJsonSettings.putOpt("pageDetectionEnabled", captureCriteria.isPageDetectionEnabled());

        FixedAspectRatioDetectionSettings detectionSets = captureCriteria.getDetectionSettings();

        // No center point is reported as JSON null for x and y. The setter reads those with optInt
        // as 0, and 0 leaves the center point unset.
        Point centerPoint2 = detectionSets.getCenterPoint();
        if (centerPoint2 == null){
            centerPoint.putOpt("x", JSONObject.NULL);
            centerPoint.putOpt("y", JSONObject.NULL);
        } else {
            centerPoint.putOpt("x", centerPoint2.x);
            centerPoint.putOpt("y", centerPoint2.y);
        }

        detectionSettings.putOpt("centerPoint", centerPoint);
        detectionSettings.putOpt("aspectRatio", detectionSets.getTargetFrameAspectRatio());
        detectionSettings.putOpt("padding", detectionSets.getTargetFramePaddingPercent());
        // Nesting is CaptureCriteria → FarDetectionSettings → DetectionSettings → {centerPoint,
        // aspectRatio, padding}. The setter walks the same path.
        fixedDetectionSettings.putOpt("DetectionSettings", detectionSettings);
        captureCriteriaJsonSettings.putOpt("FarDetectionSettings", fixedDetectionSettings);

        // User Instruction Message Settings
        CaptureMessage usrInstractionMsg = mFixedAspectRatioCaptureExperience.getUserInstructionMessage();
        // Each message is turned into JSON by CaptureMessageUtil. Only the user instruction
        // message also gets a backgroundColor entry added here.
        JSONObject userInstructionMsgSettings = CaptureMessageUtil.getJSONProperties(usrInstractionMsg);
        userInstructionMsgSettings.putOpt("backgroundColor", String.format("#%08X", 0xFFFFFF & usrInstractionMsg.getBackgroundColor()));

        // Hold Steady Message Settings
        CaptureMessage holdSteadyMsg = mFixedAspectRatioCaptureExperience.getHoldSteadyMessage();
        JSONObject holdSteadyMsgSettings = CaptureMessageUtil.getJSONProperties(holdSteadyMsg);

        // Captured Message Settings
        CaptureMessage capturedMsg = mFixedAspectRatioCaptureExperience.getCapturedMessage();
        JSONObject capturedMsgSettings = CaptureMessageUtil.getJSONProperties(capturedMsg);

        // Hold Parallel Message Settings
        CaptureMessage holdParallelMsg = mFixedAspectRatioCaptureExperience.getHoldParallelMessage();
        JSONObject holdParallelMsgSettings = CaptureMessageUtil.getJSONProperties(holdParallelMsg);

        // Tutorial Dismiss Message Settings
        CaptureMessage tutorialDismissMsg = mFixedAspectRatioCaptureExperience.getTutorialDismissMessage();
        JSONObject tutorialDismissMsgSettings = CaptureMessageUtil.getJSONProperties(tutorialDismissMsg);

        caputureCntrlOptions.putOpt("LookAndFeel", lookAndFeelJsonSettings);
        caputureCntrlOptions.putOpt("CaptureCriteria", captureCriteriaJsonSettings);
        caputureCntrlOptions.putOpt("UserInstructionMessage", userInstructionMsgSettings);
        caputureCntrlOptions.putOpt("HoldSteadyMessage", holdSteadyMsgSettings);
        caputureCntrlOptions.putOpt("CapturedMessage", capturedMsgSettings);
        caputureCntrlOptions.putOpt("HoldParallelMessage", holdParallelMsgSettings);
        caputureCntrlOptions.putOpt("TutorialDismissMessage", tutorialDismissMsgSettings);

        // The whole options object is the payload of the OK reply, sent on the kuiFCEGetOptions
        // callback.
        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, caputureCntrlOptions, "kuiFCEGetOptions", false);
    }

    /**
     * A null argument returns without changes. Otherwise CaptureCriteria, its
     * FarDetectionSettings, DetectionSettings and centerPoint must all be present. The lookups
     * below call methods on them without null checks, so a missing level throws
     * NullPointerException before anything is applied, and the callers report it as an error. The
     * order of application is capture criteria, then the five messages, then look-and-feel.
     */
    public void setFixedAspectRatioCaptureExperienceOptions(JSONObject args) throws Exception {
        if (args == null) {
           return;
        }

        // Pass options for Look And Feel
        JSONObject lookAndFeelSettings = args.optJSONObject("LookAndFeel");
        // Pass options for Capture Criteria
        JSONObject captureCriteriaSettings = args.optJSONObject("CaptureCriteria");
        JSONObject fixedAspectRatioSettings = captureCriteriaSettings.optJSONObject("FarDetectionSettings");
        JSONObject detectionSettings = fixedAspectRatioSettings.optJSONObject("DetectionSettings");
        JSONObject centerPointSettings = detectionSettings.optJSONObject("centerPoint");

        // Pass options for User Instructions Message
        JSONObject userInstrMsgPropertiesArray = args.optJSONObject("UserInstructionMessage");

        // Pass options for Hold Steady Message
        JSONObject holdSteadyMsgPropertiesArray = args.optJSONObject("HoldSteadyMessage");

        // Pass options for Captured Message
        JSONObject capturedMsgPropertiesArray = args.optJSONObject("CapturedMessage");

        // Pass options for Hold Parallel Message
        JSONObject holdParallelMsgPropertiesArray = args.optJSONObject("HoldParallelMessage");

        // Pass options for Tutorial Dismiss Message
        JSONObject tutorialDismissPropertiesArray = args.optJSONObject("TutorialDismissMessage");

        // The criteria holder is changed in place and then set back on the experience. The
        // detection settings start from a fresh object, so values not given here are not taken
        // from the previous settings.
        FixedAspectRatioExperienceCriteriaHolder captureCriteria = mFixedAspectRatioCaptureExperience.getCaptureCriteria();
        FixedAspectRatioDetectionSettings detectionSets = new FixedAspectRatioDetectionSettings();

        // Missing keys are not skipped. optBoolean gives false, optInt gives 0 and optDouble gives
        // NaN, so a partial CaptureCriteria object resets the omitted criteria to those values.
        if (captureCriteriaSettings != null) {
            captureCriteria.setStabilityThresholdEnabled(captureCriteriaSettings.optBoolean("stabilityThresholdEnabled"));
            captureCriteria.setStabilityThreshold(captureCriteriaSettings.optInt("stabilityThreshold"));
            captureCriteria.setPitchThresholdEnabled(captureCriteriaSettings.optBoolean("pitchThresholdEnabled"));
            captureCriteria.setPitchThreshold(captureCriteriaSettings.optInt("pitchThreshold"));
            captureCriteria.setRollThresholdEnabled(captureCriteriaSettings.optBoolean("rollThresholdEnabled"));
            captureCriteria.setRollThreshold(captureCriteriaSettings.optInt("rollThreshold"));
            captureCriteria.setFocusEnabled(captureCriteriaSettings.optBoolean("focusEnabled"));
            captureCriteria.setRefocusEnabled(captureCriteriaSettings.optBoolean("refoucsBeforeCaptureEnabled"));
            captureCriteria.setPageDetectionEnabled(captureCriteriaSettings.optBoolean("pageDetectionEnabled"));
            captureCriteria.setHoldSteadyDelay(captureCriteriaSettings.optDouble("holdSteadyDelay"));

            //Detection Setting
            final Point centerPoint = new Point();
            centerPoint.x = (int)centerPointSettings.optInt("x");
            centerPoint.y = (int)centerPointSettings.optInt("y");

            // The center point is applied only when both coordinates are non-zero. For example,
            // {x: 0, y: 240} leaves the fresh settings' own default center point in place.
            if ((centerPoint.x != 0) && (centerPoint.y != 0)){
                detectionSets.setCenterPoint(centerPoint);
            }

            // A missing aspectRatio or padding is read as NaN by optDouble and passed on
            // unchanged.
            detectionSets.setTargetFrameAspectRatio(detectionSettings.optDouble("aspectRatio"));
            detectionSets.setTargetFramePaddingPercent(detectionSettings.optDouble("padding"));
            captureCriteria.setDetectionSettings(detectionSets);

            mFixedAspectRatioCaptureExperience.setCaptureCriteria(captureCriteria);
        }

        // Each message present in the input is merged with the current message by
        // CaptureMessageUtil and set back. The Localization constant passed along is specific to
        // each message, and absent messages keep their current settings.
        if (userInstrMsgPropertiesArray != null) {
            CaptureMessage usrInstractionMsg = mFixedAspectRatioCaptureExperience.getUserInstructionMessage();
            CaptureMessage el = CaptureMessageUtil.setJSONProperties(usrInstractionMsg, userInstrMsgPropertiesArray, Localization.FIXED_USER_INSTRUCTION_MSG);
            mFixedAspectRatioCaptureExperience.setUserInstructionMessage(el);
        }

        if (holdSteadyMsgPropertiesArray != null) {
            CaptureMessage holdSteadyMsg = mFixedAspectRatioCaptureExperience.getHoldSteadyMessage();
            CaptureMessage el = CaptureMessageUtil.setJSONProperties(holdSteadyMsg, holdSteadyMsgPropertiesArray, Localization.HOLD_STEADY_MSG);
            mFixedAspectRatioCaptureExperience.setHoldSteadyMessage(el);
        }

        if (capturedMsgPropertiesArray != null) {
            CaptureMessage capturedMsg = mFixedAspectRatioCaptureExperience.getCapturedMessage();
            CaptureMessage el = CaptureMessageUtil.setJSONProperties(capturedMsg, capturedMsgPropertiesArray, Localization.CAPTURED_MSG);
            mFixedAspectRatioCaptureExperience.setCapturedMessage(el);
        }

        if (holdParallelMsgPropertiesArray != null) {
            CaptureMessage holdParallelMsg = mFixedAspectRatioCaptureExperience.getHoldParallelMessage();
            CaptureMessage el = CaptureMessageUtil.setJSONProperties(holdParallelMsg, holdParallelMsgPropertiesArray, Localization.HOLD_PARALLEL_MSG);
            mFixedAspectRatioCaptureExperience.setHoldParallelMessage(el);
        }

        if (tutorialDismissPropertiesArray != null) {
            CaptureMessage tutorialDismissMsg = mFixedAspectRatioCaptureExperience.getTutorialDismissMessage();
            CaptureMessage el = CaptureMessageUtil.setJSONProperties(tutorialDismissMsg, tutorialDismissPropertiesArray, Localization.TUTORIAL_DISMISS_MSG);
            mFixedAspectRatioCaptureExperience.setTutorialDismissMessage(el);
        }

        // The boolean flags and thickness are applied even when missing, as false and 0. The
        // string keys are applied only when non-empty, since optString gives "" for a missing key.
        // The sample image path is loaded as a bitmap from the app's assets.
        if (lookAndFeelSettings != null)  {
            mFixedAspectRatioCaptureExperience.enableAnimationTutor(lookAndFeelSettings.optBoolean("enableAnimationTutor"));
            mFixedAspectRatioCaptureExperience.setVibrationEnabled(lookAndFeelSettings.optBoolean("vibrationEnabled"));
            mFixedAspectRatioCaptureExperience.setDiagnosticsViewEnabled(lookAndFeelSettings.optBoolean("diagnosticsViewEnabled"));
            mFixedAspectRatioCaptureExperience.setGuidanceFrameThickness(lookAndFeelSettings.optInt("guidanceFrameThickness"));

            if (!lookAndFeelSettings.optString("tutorialSampleImagePath").isEmpty()) {
                mFixedAspectRatioCaptureExperience.setDocumentSampleImage(Utilities.getInstance(mCordova).getBitmapFromAssets(lookAndFeelSettings.optString("tutorialSampleImagePath")));
            }
            if (!lookAndFeelSettings.optString("outerViewFinderColor").isEmpty()){
                // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
                // IllegalArgumentException otherwise. Because look-and-feel is applied last, a bad
                // color fails only after the criteria and messages above have been applied.
                mFixedAspectRatioCaptureExperience.setOuterViewFinderColor(Color.parseColor(lookAndFeelSettings.optString("outerViewFinderColor")));
            }
            if (!lookAndFeelSettings.optString("guidanceFrameColor").isEmpty()){
                mFixedAspectRatioCaptureExperience.setGuidanceFrameColor(Color.parseColor(lookAndFeelSettings.optString("guidanceFrameColor")));
            }

            // Thickness was already set unconditionally above. This second call repeats it only
            // when the value is within 0 to 100; for example, 150 is still the value left by the
            // earlier call.
            if (((lookAndFeelSettings.optInt("guidanceFrameThickness") >= 0) && (lookAndFeelSettings.optInt("guidanceFrameThickness") <= 100))) {
                mFixedAspectRatioCaptureExperience.setGuidanceFrameThickness(lookAndFeelSettings.optInt("guidanceFrameThickness"));
            }
        }
    }

    /**
     * Static, so it can run without an instance reference. It destroys the experience and nulls
     * both statics. If no experience exists, the singleton is kept as it is.
     */
    public static void cleanUp(){
        if (self != null){
            if (mFixedAspectRatioCaptureExperience != null) {
                mFixedAspectRatioCaptureExperience.destroy();
                mFixedAspectRatioCaptureExperience = null;
                self = null;
            }
        }
    }

    /**
     * Stores the event's image in the shared ImageArray. The JSON returned for that entry, tagged
     * "eventRaised", is sent on the callback stored by kuiFCEAddImageCapturedListener. The true
     * flag is the same one used at registration, and a failure sends an error with false instead.
     */
    @Override
    public void onImageCaptured(ImageCapturedEvent event) {
      try {
        JSONObject imgCapturedResponseInfo = ImageArray.getInstance().addImage(event.getImage());
        imgCapturedResponseInfo.putOpt("eventType", "eventRaised");
        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, imgCapturedResponseInfo, "kuiFCEAddImageCapturedListener", true);
      } catch (Exception e){
        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCEAddImageCapturedListener", false);
        e.printStackTrace();
      }
    }

    @Override
    public void imageIsAboutToCapture() {
      JSONObject imgAboutToCaptureResponseInfo = new JSONObject();
      try {
        imgAboutToCaptureResponseInfo.putOpt("eventType", "eventRaised");
        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, imgAboutToCaptureResponseInfo, "kuiFCEAddImageAboutToCaptureListener", true);
      } catch (Exception e){
        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCEAddImageAboutToCaptureListener", false);
        e.printStackTrace();
      }
    }

    /**
     * Same handling as onImageCaptured, but the image comes directly as a parameter and the reply
     * goes to the just-captured listener's callback.
     */
    @Override
    public void imageJustCaptured(final Image image) {
      try {
        JSONObject imgJustCapturedResponseInfo = ImageArray.getInstance().addImage(image);
        imgJustCapturedResponseInfo.putOpt("eventType", "eventRaised");
        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, imgJustCapturedResponseInfo, "kuiFCEAddImageJustCapturedListener", true);
      } catch (Exception e){
        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCEAddImageJustCapturedListener", false);
        e.printStackTrace();
      }
    }

    /**
     * Registered only by doesCaptureExperienceBindedWithICV when it creates the experience, so
     * only bind-with-options sets it up. Only the CAMERA_VIEW_CREATED status acts; other statuses
     * are ignored. Failures are reported on the bind-with-options callback, because that action
     * stored the options being applied.
     */
    public CameraInitializationListener cameraInitializationListener = new CameraInitializationListener(){
        @Override
        public void onCameraInitialized(CameraInitializationEvent event) {
            try {
              if (event.getCameraInitStatus() == CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED) {
                    if (presetExperienceOptions != null) {
                    setFixedAspectRatioCaptureExperienceOptions(presetExperienceOptions);
                }
              }
            } catch (IllegalArgumentException e) {
              ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiFCEBindCaptureControlWithOptions", false);
              e.printStackTrace();
            } catch (JSONException e) {
              ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiFCEBindCaptureControlWithOptions", false);
              e.printStackTrace();
            } catch (Exception e) {
               ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiFCEBindCaptureControlWithOptions", false);
               e.printStackTrace();
           }
        }
    };
}
