/*
 * Bridges Cordova plugin actions to one shared PassportCaptureExperience that wraps an
 * ImageCaptureView. executeAction records the caller's callback id under the action name and then
 * dispatches on that name. Most actions run on the UI thread and reply through ResponseUtil under
 * the same action name. A bind action must come first, because every other action except
 * bind-with-options and removing the image-captured listener is refused while the shared
 * experience is null. Options travel as nested JSON that getPassportCaptureExperienceOptions
 * builds and setPassportCaptureExperienceOptions reads back, while the listener callbacks forward
 * camera events to the callbacks kept for the matching add actions.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.graphics.Color;
import android.graphics.Point;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.CaptureMessageUtil;
import com.cyvaren.hybrid.cordova.kut.Localization;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.Utilities;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.AboutToCaptureListener;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.JustCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.PassportCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.PassportCaptureExperienceCriteriaHolder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This instance is itself the captured, about-to-capture and just-captured listener, so
 * registering it with the experience routes those events through the methods at the end of this
 * class.
 */
public class PassportCaptureExperienceAction implements ImageCapturedListener, AboutToCaptureListener, JustCapturedListener {

	/**
	 * Supplies the activity used for UI-thread posting and the context for loading assets; fixed
	 * at construction.
	 */
	private CordovaInterface mCordova = null;
	/**
	 * Singleton handed out by getInstance; cleared by cleanUp together with the experience.
	 */
	public static PassportCaptureExperienceAction self = null;
	/**
	 * The one experience that all actions operate on. It is public and static, so it outlives any
	 * single call and is shared by every instance. It stays null until a bind action creates it.
	 */
	public static PassportCaptureExperience mPassportCaptureExperience = null;
	
	/**
	 * Options given to bind-with-options, kept so the camera-initialization listener can apply
	 * them again once the camera view is created.
	 */
	private JSONObject presetExperienceOptions;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private PassportCaptureExperienceAction(CordovaInterface cordova) {
		this.mCordova = cordova;
	}
	
	/**
	 * Creates the instance lazily on the first call. Later calls return that instance and ignore
	 * the cordova argument until cleanUp resets self.
	 */
	public static PassportCaptureExperienceAction getInstance(CordovaInterface cordova) {
		if(self == null) {
			self = new PassportCaptureExperienceAction(cordova);
		}
		return self;
	}
	
	
	/**
	 * Dispatches one plugin action by name. Replies are often sent later from a UI-thread
	 * Runnable, so this method can return before the work is done. Failures are reported as ERROR
	 * results carrying the exception text rather than thrown. An action name that matches no
	 * branch gets no reply.
	 */
	public void executeAction(String action, final JSONArray args, CallbackContext callbackContext) {

		// Stores the callback id under the action name, replacing any id from an earlier call with
		// the same name. Replies are addressed by that name, so this must happen before any branch
		// sends a result.
		ResponseUtil.callbackIDs.put(action,callbackContext.getCallbackId());

		if (action.equals("kuiPCBindCaptureControl")) {

			// Bind runs on the UI thread because it creates the experience on the view; any
			// failure there, such as an unknown control id, is reported under the bind action.
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						initPassportCaptureExperience(args);
					} catch (Exception e) {
						e.printStackTrace();
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
								e.toString(), "kuiPCBindCaptureControl", false);
					}
				}
			});

		}else if (mPassportCaptureExperience == null &&
				!action.equals("kuiPCRemoveImageCapturedListener") &&
				!action.equals("kuiPCBindCaptureControlWithOptions")) {
			// Reached only when no experience exists yet: every action except the three named
			// above is refused here, so callers must bind before using options, pictures or
			// listeners.
			ResponseUtil
					.sendResponseMsg(PluginResult.Status.ERROR,
							"No Passport Capture Experience class found", action, false);
		}  else if (action.equals("kuiPCTakePicture")) {
			// Picture calls touch the camera view and so go to the UI thread; OK is sent only
			// after takePicture returns without throwing.
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						mPassportCaptureExperience.takePicture();						
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
								"kuiPCTakePicture", false);
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(
								PluginResult.Status.ERROR, e.toString(),
								"kuiPCTakePicture", false);
						e.printStackTrace();
					}
				}
			});
		} else if (action.equals("kuiPCTakePictureContinually")) {
			// Continuous capture follows the same pattern; the images themselves arrive later
			// through the captured listeners, not in this reply.
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						mPassportCaptureExperience.takePictureContinually();
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
								"kuiPCTakePictureContinually", false);
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(
								PluginResult.Status.ERROR, e.toString(),
								"kuiPCTakePictureContinually", false);
						e.printStackTrace();
					}
				}
			});
		} else if (action.equals("kuiPCGetOptions")) {
			// Unlike most actions, this read runs on the calling thread, and
			// getPassportCaptureExperienceOptions sends its own OK reply.
			try {
				getPassportCaptureExperienceOptions();
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(
						PluginResult.Status.ERROR, e.toString(),
						"kuiPCGetOptions", false);
				e.printStackTrace();
			}
		} else if (action.equals("kuiPCSetOptions")) {
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						// A missing or non-object first argument gives null, which
						// setPassportCaptureExperienceOptions treats as nothing to apply.
						setPassportCaptureExperienceOptions(args.optJSONObject(0));
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
								"kuiPCSetOptions", false);
					} catch (IllegalArgumentException e){
						// Color.parseColor throws IllegalArgumentException for an unrecognised
						// color string, so bad color values get the generic parameter message
						// instead of the exception text.
						ResponseUtil.sendResponseMsg(
								PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed",
								"kuiPCSetOptions", false);
						e.printStackTrace();
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(
								PluginResult.Status.ERROR, e.toString(),
								"kuiPCSetOptions", false);
						e.printStackTrace();
					}
				}
			});
		} else if (action.equals("kuiPCStopCapture")) {
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						mPassportCaptureExperience.stopCapture();
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
								"kuiPCStopCapture", false);
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(
								PluginResult.Status.ERROR, e.toString(),
								"kuiPCStopCapture", false);
						e.printStackTrace();
					}
				}
			});
		} else if (action.equals("kuiPCAddImageCapturedListener")) {

			// Listener registrations reply with true, the same flag the later event replies under
			// this action name use; one-shot replies pass false.
			mPassportCaptureExperience.addOnImageCapturedListener(this);
			JSONObject resultJson = new JSONObject();

			try {
				resultJson.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(
						PluginResult.Status.OK, resultJson,
						"kuiPCAddImageCapturedListener", true);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(
						PluginResult.Status.ERROR, e.toString(),
						"kuiPCAddImageCapturedListener", false);
				e.printStackTrace();
			}

		} else if (action.equals("kuiPCRemoveImageCapturedListener")) {

			try {
				// The remove action clears the id recorded for the add action, not its own, and
				// then detaches this listener.
				ResponseUtil.callbackIDs.remove("kuiPCAddImageCapturedListener");
				// Needed because this action passes the guard above even when no experience
				// exists.
				if (mPassportCaptureExperience != null) {
					mPassportCaptureExperience.removeOnImageCapturedListener(this);
				}
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
						"kuiPCRemoveImageCapturedListener", false);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(
						PluginResult.Status.ERROR, e.toString(),
						"kuiPCRemoveImageCapturedListener", false);
				e.printStackTrace();
			}
		} else if (action.equals("kuiPCAddImageAboutToCaptureListener")) {
			mPassportCaptureExperience.addAboutToCaptureListener(this);

			JSONObject resultJson = new JSONObject();

			try {
				resultJson.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, resultJson,
						"kuiPCAddImageAboutToCaptureListener", true);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(
						PluginResult.Status.ERROR, e.toString(),
						"kuiPCAddImageAboutToCaptureListener", false);
				e.printStackTrace();
			}
		} else if (action.equals("kuiPCRemoveImageAboutToCaptureListener")) {

			try {
				ResponseUtil.callbackIDs.remove("kuiPCAddImageAboutToCaptureListener");
				if (mPassportCaptureExperience != null) {
					mPassportCaptureExperience.removeAboutToCaptureListener(this);
				}
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
						"kuiPCRemoveImageAboutToCaptureListener", false);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(
						PluginResult.Status.ERROR, e.toString(),
						"kuiPCRemoveImageAboutToCaptureListener", false);
				e.printStackTrace();
			}
		} else if (action.equals("kuiPCAddImageJustCapturedListener")) {
			mPassportCaptureExperience.addJustCapturedListener(this);

			JSONObject resultJson = new JSONObject();

			try {
				resultJson.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, resultJson,
						"kuiPCAddImageJustCapturedListener", true);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(
						PluginResult.Status.ERROR, e.toString(),
						"kuiPCAddImageJustCapturedListener", false);
				e.printStackTrace();
			}
		} else if (action.equals("kuiDCRemoveImageJustCapturedListener")) {

			try {
				// The action name checked here and used in the replies begins with kuiDC, not
				// kuiPC, so callers must send exactly that name to detach the just-captured
				// listener.
				ResponseUtil.callbackIDs.remove("kuiPCAddImageJustCapturedListener");
				if (mPassportCaptureExperience != null) {
					mPassportCaptureExperience.removeJustCapturedListener(this);
				}
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
						"kuiDCRemoveImageJustCapturedListener", false);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(
						PluginResult.Status.ERROR, e.toString(),
						"kuiDCRemoveImageJustCapturedListener", false);
				e.printStackTrace();
			}
		} else if (action.equals("kuiPCDestroy")) {
			ResponseUtil.callbackIDs.remove("kuiPCDestroy");
			mCordova.getActivity().runOnUiThread(
					new Runnable() {

						public void run() {
							// cleanUp does nothing if no experience exists, and the OK reply is
							// sent either way.
							PassportCaptureExperienceAction.cleanUp();
							ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
									"kuiPCDestroy", false);
						}
					});
		} else if (action.equals("kuiPCBindCaptureControlWithOptions")) {

			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						// The first argument must be an object holding ImageCaptureControlID and,
						// optionally, CaptureExperienceOptions. A null object makes the binding
						// check throw a plain Exception, whose text is sent below.
						JSONObject jsonObject = args.optJSONObject(0);
						// Binding creates the experience if needed. The options are then applied
						// at once and also kept in presetExperienceOptions, so they can be
						// reapplied when the camera view is created.
						if (doesCaptureExperienceBindedWithICV(jsonObject)) {
							presetExperienceOptions = jsonObject.optJSONObject("CaptureExperienceOptions");
							setPassportCaptureExperienceOptions(presetExperienceOptions);
						} else {
							ResponseUtil.sendResponseMsg(
									PluginResult.Status.ERROR,
									"Failed to complete Action - check parameters passed",
									"kuiPCBindCaptureControlWithOptions", false);
						}

						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
								"kuiPCBindCaptureControlWithOptions", false);
					} catch (JSONException e) {
						// A missing ImageCaptureControlID makes getString throw JSONException,
						// answered with the generic parameter message.
						ResponseUtil.sendResponseMsg(
								PluginResult.Status.ERROR,
								"Failed to complete Action - check parameters passed",
								"kuiPCBindCaptureControlWithOptions", false);
						e.printStackTrace();
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(
								PluginResult.Status.ERROR, e.toString(),
								"kuiPCBindCaptureControlWithOptions", false);
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Looks up the capture view named by ImageCaptureControlID and creates the shared experience
	 * on it if none exists yet. It throws when the object is null, when the id key is missing
	 * (JSONException) or when no view matches. It returns true whenever it returns, so failures
	 * surface only as exceptions.
	 */
	public boolean doesCaptureExperienceBindedWithICV(JSONObject json) throws Exception{
		if (json== null) {
			throw new Exception("Failed to complete Action - check parameters passed");
		}
		String captureControlID = json.getString("ImageCaptureControlID");

		final ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView(captureControlID);
		if(imageCaptureView ==null) {
			throw new Exception("Invalid Capture Control ID");
		}

		// Activity.runOnUiThread runs the action at once when called on the UI thread, as it is
		// from executeAction, so the experience exists by the time this method returns there.
		mCordova.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (mPassportCaptureExperience == null) {
					mPassportCaptureExperience = new PassportCaptureExperience(imageCaptureView);
					// Only a newly created experience gets this listener, so binding again to an
					// existing experience does not add it a second time.
					imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
				}
			}
		});
		return true;
	}

	/**
	 * Reads the capture control id from the first array element, creates the experience on that
	 * view if none exists, and replies OK under the bind action. An existing experience is kept
	 * even when the id names a different view.
	 */
	public void initPassportCaptureExperience(JSONArray args) throws Exception{
		
		if (args == null) {
			throw new Exception("Failed to complete Action - check parameters passed");
		}

		// getString throws JSONException when index 0 is absent, which the caller reports as an
		// ERROR.
		String apCaptureControlID = args.getString(0);

		final ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView(apCaptureControlID);
		if(imageCaptureView==null) {
			throw new Exception("Invalid Capture Control ID");
		}
		mCordova.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				
				if (mPassportCaptureExperience == null) {
					mPassportCaptureExperience = new PassportCaptureExperience(imageCaptureView);
				}
				
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
						"kuiPCBindCaptureControl", false);
			}
		});	
	}
	
	/**
	 * Builds the nested options JSON from the current experience and sends it as the OK reply for
	 * kuiPCGetOptions. The key names match those setPassportCaptureExperienceOptions reads, so the
	 * result can be edited and passed back. It needs an experience, which executeAction's guard
	 * ensures.
	 */
	public void getPassportCaptureExperienceOptions() throws Exception {
		JSONObject resultJson = new JSONObject();
		JSONObject lookJson = new JSONObject();
		JSONObject criteriaJson = new JSONObject();
		JSONObject detectionJson = new JSONObject();
		JSONObject settingsJson = new JSONObject();
		JSONObject centerJson = new JSONObject();

		// construct LookAndFeel Json
		lookJson.putOpt("enableAnimationTutor",
				mPassportCaptureExperience.isAnimationTutorEnable());
		lookJson.putOpt("vibrationEnabled",
				mPassportCaptureExperience.isVibrationEnabled());
		lookJson.putOpt("diagnosticsViewEnabled",
				mPassportCaptureExperience.isDiagnosticsViewEnabled());
		lookJson.putOpt("guidanceFrameThickness",
				mPassportCaptureExperience.getGuidanceFrameThickness());
		// The sample image path is not read back from the experience, so this key is always empty,
		// and the setter skips an empty path.
		lookJson.putOpt("tutorialSampleImagePath", "");
		
		// Masks off the alpha byte and prints six hex digits; for example, 0xFF336699 becomes
		// #336699, which Color.parseColor later reads back as an opaque color.
		String color = String.format("#%06X", 0xFFFFFF & mPassportCaptureExperience.getOuterViewFinderColor());
		lookJson.putOpt("outerViewFinderColor", color);
		
		color = String.format("#%06X", 0xFFFFFF & mPassportCaptureExperience.getGuidanceFrameColor());
		lookJson.putOpt("guidanceFrameColor", color);

		// construct CaptureCriteria Json
		PassportCaptureExperienceCriteriaHolder criteriaHolder = mPassportCaptureExperience
				.getCaptureCriteria();

		criteriaJson.putOpt("stabilityThresholdEnabled",
				criteriaHolder.isStabilityThresholdEnabled());

		criteriaJson.putOpt("stabilityThreshold",
				criteriaHolder.getStabilityThreshold());

		criteriaJson.putOpt("pitchThresholdEnabled",
				criteriaHolder.isPitchThresholdEnabled());

		criteriaJson.putOpt("pitchThreshold",
				criteriaHolder.getPitchThreshold());

		criteriaJson.putOpt("rollThresholdEnabled",
				criteriaHolder.isRollThresholdEnabled());

		criteriaJson.putOpt("rollThreshold",
				criteriaHolder.getRollThreshold());

		criteriaJson.putOpt("focusEnabled",
				criteriaHolder.isFocusEnabled());
		
		// construct PassportDetectionSettings Json
		PassportDetectionSettings passportDetectionSettings = criteriaHolder.getPassportDetectionSettings();
		
		// A null center point is reported as JSON null for both coordinates. Passed back in,
		// optInt turns each into 0, which the setter treats as no center point.
		Point point = passportDetectionSettings.getCenterPoint();
		if (point == null) {
			centerJson.putOpt("x", JSONObject.NULL);
			centerJson.putOpt("y", JSONObject.NULL);
		} else {
			centerJson.putOpt("x", point.x);
			centerJson.putOpt("y", point.y);
		}

		detectionJson.putOpt("centerPoint", centerJson);
		detectionJson.putOpt("aspectRatio", passportDetectionSettings.getTargetFrameAspectRatio());
		detectionJson.putOpt("padding", passportDetectionSettings.getTargetFramePaddingPercent());
		detectionJson.putOpt("minFillFraction", passportDetectionSettings.getMinFillFraction());
		detectionJson.putOpt("maxFillFraction", passportDetectionSettings.getMaxFillFraction());
		detectionJson.putOpt("maxSkewAngle", passportDetectionSettings.getMaxSkewAngle());
		detectionJson.putOpt("toleranceFraction", passportDetectionSettings.getToleranceFraction());
		// DetectionSettings sits inside PassportDetectionSettings inside CaptureCriteria, the same
		// path the setter walks.
		settingsJson.putOpt("DetectionSettings", detectionJson);
		criteriaJson.putOpt("PassportDetectionSettings", settingsJson);
		
		CaptureMessage captureMessage;
		
		captureMessage = mPassportCaptureExperience.getUserInstructionMessage();
		JSONObject userInstructionMessage = CaptureMessageUtil
				.getJSONProperties(captureMessage);
		// Only the user instruction message gets a backgroundColor key. It is printed as eight hex
		// digits from the low 24 bits; for example, 0xFF112233 gives #00112233.
		userInstructionMessage.putOpt("backgroundColor", String.format("#%08X", 0xFFFFFF & captureMessage.getBackgroundColor()));

		captureMessage = mPassportCaptureExperience.getHoldSteadyMessage();
		JSONObject holdSteadyMsgJson = CaptureMessageUtil
				.getJSONProperties(captureMessage);

		captureMessage = mPassportCaptureExperience.getCapturedMessage();
		JSONObject capturedMsgJson = CaptureMessageUtil
				.getJSONProperties(captureMessage);

		captureMessage = mPassportCaptureExperience.getCenterMessage();
		JSONObject centerMsgJson = CaptureMessageUtil
				.getJSONProperties(captureMessage);

		captureMessage = mPassportCaptureExperience.getZoomInMessage();
		JSONObject zoomInMsgJson = CaptureMessageUtil
				.getJSONProperties(captureMessage);

		captureMessage = mPassportCaptureExperience.getZoomOutMessage();
		JSONObject zoomOutMsgJson = CaptureMessageUtil
				.getJSONProperties(captureMessage);

		captureMessage = mPassportCaptureExperience.getRotateMessage();
		JSONObject rotateMsgJson = CaptureMessageUtil
				.getJSONProperties(captureMessage);

		captureMessage = mPassportCaptureExperience.getHoldParallelMessage();
		JSONObject holdParallelMsgJson = CaptureMessageUtil
				.getJSONProperties(captureMessage);

		captureMessage = mPassportCaptureExperience.getTutorialDismissMessage();
		JSONObject tutorialDismissMsgJson = CaptureMessageUtil
				.getJSONProperties(captureMessage);

		// These top-level keys are the same ones setPassportCaptureExperienceOptions looks up.
		resultJson.putOpt("LookAndFeel", lookJson);
		resultJson.putOpt("CaptureCriteria", criteriaJson);
		resultJson.putOpt("UserInstructionMessage", userInstructionMessage);
		resultJson.putOpt("HoldSteadyMessage", holdSteadyMsgJson);
		resultJson.putOpt("CapturedMessage", capturedMsgJson);
		resultJson.putOpt("CenterMessage", centerMsgJson);
		resultJson.putOpt("ZoomInMessage", zoomInMsgJson);
		resultJson.putOpt("ZoomOutMessage", zoomOutMsgJson);
		resultJson.putOpt("RotateMessage", rotateMsgJson);
		resultJson.putOpt("HoldParallelMessage", holdParallelMsgJson);
		resultJson.putOpt("TutorialDismissMessage", tutorialDismissMsgJson);

		ResponseUtil.sendResponseMsg(PluginResult.Status.OK, resultJson,
				"kuiPCGetOptions", false);

	}
	
	/**
	 * Applies an options object shaped like the one getPassportCaptureExperienceOptions produces;
	 * null means nothing to apply. Each message section and the LookAndFeel section is applied
	 * only when present. Within a present section, a missing key is not skipped: optBoolean gives
	 * false, optInt 0 and optDouble NaN, and those values are set.
	 */
	public void setPassportCaptureExperienceOptions(JSONObject jsonObject) throws Exception {
		
		if(jsonObject==null) {
			return;
		}
		
		JSONObject lookJson = jsonObject.optJSONObject("LookAndFeel");
		JSONObject criteriaJson = jsonObject.optJSONObject("CaptureCriteria");
		JSONObject settingsJson = criteriaJson.optJSONObject("PassportDetectionSettings");
		JSONObject detectionJson = settingsJson.optJSONObject("DetectionSettings");
		JSONObject centerJson = detectionJson.optJSONObject("centerPoint");
		JSONObject userInstructionMsgJson = jsonObject.optJSONObject("UserInstructionMessage");
		JSONObject holdSteadyMsgJson = jsonObject.optJSONObject("HoldSteadyMessage");
		JSONObject capturedMsgJson = jsonObject.optJSONObject("CapturedMessage");
		JSONObject centerMsgJson = jsonObject.optJSONObject("CenterMessage");
		JSONObject zoomInMsgJson = jsonObject.optJSONObject("ZoomInMessage");
		JSONObject zoomOutMsgJson = jsonObject.optJSONObject("ZoomOutMessage");
		JSONObject rotateMsgJson = jsonObject.optJSONObject("RotateMessage");
		JSONObject holdParallelMsgJson = jsonObject.optJSONObject("HoldParallelMessage");
		JSONObject tutorialDismissMsgJson = jsonObject.optJSONObject("TutorialDismissMessage");
				
		// The holder returned by the experience is edited in place and then set back on the
		// experience.
		PassportCaptureExperienceCriteriaHolder captureCriteria = mPassportCaptureExperience.getCaptureCriteria();
		
		// A new settings object is filled rather than the current one, so an omitted center point
		// is whatever a new PassportDetectionSettings holds, not the previous value.
		PassportDetectionSettings detectionSettings = new PassportDetectionSettings();
				
		if (criteriaJson != null) {
			captureCriteria.setStabilityThresholdEnabled(criteriaJson.optBoolean("stabilityThresholdEnabled"));
			captureCriteria.setStabilityThreshold(criteriaJson.optInt("stabilityThreshold"));
			captureCriteria.setPitchThresholdEnabled(criteriaJson.optBoolean("pitchThresholdEnabled"));
			captureCriteria.setPitchThreshold(criteriaJson.optInt("pitchThreshold"));
			captureCriteria.setRollThresholdEnabled(criteriaJson.optBoolean("rollThresholdEnabled"));
			captureCriteria.setRollThreshold(criteriaJson.optInt("rollThreshold"));
			captureCriteria.setFocusEnabled(criteriaJson.optBoolean("focusEnabled"));
			
			Point point = new Point();
			point.x = centerJson.optInt("x");
			point.y = centerJson.optInt("y");
			// The center is applied only when both coordinates are nonzero. {x:320,y:240} sets it,
			// while {x:0,y:240} or absent coordinates leave it unset.
			if(point.x!=0 && point.y!=0) {
				detectionSettings.setCenterPoint(point);
			}
			
			detectionSettings.setTargetFrameAspectRatio(detectionJson.optDouble("aspectRatio"));
			detectionSettings.setTargetFramePaddingPercent(detectionJson.optDouble("padding"));
			detectionSettings.setMinFillFraction(detectionJson.optDouble("minFillFraction"));
			detectionSettings.setMaxFillFraction(detectionJson.optDouble("maxFillFraction"));
			detectionSettings.setMaxSkewAngle(detectionJson.optDouble("maxSkewAngle"));
			detectionSettings.setToleranceFraction(detectionJson.optDouble("toleranceFraction"));		
			captureCriteria.setDetectionSettings(detectionSettings);
			mPassportCaptureExperience.setCaptureCriteria(captureCriteria);
		}
		
		if(userInstructionMsgJson!=null) {
			CaptureMessage captureMessage = mPassportCaptureExperience.getUserInstructionMessage();
			// Each message starts from the experience's current one. setJSONProperties updates it
			// from the JSON, with the Localization constant for that message kind, and the result
			// is set back.
			captureMessage = CaptureMessageUtil.setJSONProperties(captureMessage, userInstructionMsgJson, Localization.PASSPORT_USER_INSTRUCTION_MSG);
			mPassportCaptureExperience.setUserInstructionMessage(captureMessage);
		}
		if(holdSteadyMsgJson!=null) {
			CaptureMessage captureMessage = mPassportCaptureExperience.getHoldSteadyMessage();
			captureMessage = CaptureMessageUtil.setJSONProperties(captureMessage, holdSteadyMsgJson, Localization.HOLD_STEADY_MSG);
			mPassportCaptureExperience.setHoldSteadyMessage(captureMessage);
		}
		if(capturedMsgJson!=null) {
			CaptureMessage captureMessage = mPassportCaptureExperience.getCapturedMessage();
			captureMessage = CaptureMessageUtil.setJSONProperties(captureMessage, capturedMsgJson, Localization.CAPTURED_MSG);
			mPassportCaptureExperience.setCapturedMessage(captureMessage);
		}
		if(centerMsgJson!=null) {
			CaptureMessage captureMessage = mPassportCaptureExperience.getCenterMessage();
			captureMessage = CaptureMessageUtil.setJSONProperties(captureMessage, centerMsgJson, Localization.PASSPORT_CENTER_MSG);
			mPassportCaptureExperience.setCenterMessage(captureMessage);
		}
		if(zoomInMsgJson!=null) {
			CaptureMessage captureMessage = mPassportCaptureExperience.getZoomInMessage();
			captureMessage = CaptureMessageUtil.setJSONProperties(captureMessage, zoomInMsgJson, Localization.ZOOM_IN_MSG);
			mPassportCaptureExperience.setZoomInMessage(captureMessage);
		}
		if(zoomOutMsgJson!=null) {
			CaptureMessage captureMessage = mPassportCaptureExperience.getZoomOutMessage();
			captureMessage = CaptureMessageUtil.setJSONProperties(captureMessage, zoomOutMsgJson, Localization.ZOOM_OUT_MSG);
			mPassportCaptureExperience.setZoomOutMessage(captureMessage);
		}
		if(rotateMsgJson!=null) {
			CaptureMessage captureMessage = mPassportCaptureExperience.getRotateMessage();
			captureMessage = CaptureMessageUtil.setJSONProperties(captureMessage, rotateMsgJson, Localization.ROTATE_MSG);
			mPassportCaptureExperience.setRotateMessage(captureMessage);
		}
		if(holdParallelMsgJson!=null) {
			CaptureMessage captureMessage = mPassportCaptureExperience.getHoldParallelMessage();
			captureMessage = CaptureMessageUtil.setJSONProperties(captureMessage, holdParallelMsgJson, Localization.HOLD_PARALLEL_MSG);
			mPassportCaptureExperience.setHoldParallelMessage(captureMessage);
		}
		if(tutorialDismissMsgJson!=null) {
			CaptureMessage captureMessage = mPassportCaptureExperience.getTutorialDismissMessage();
			captureMessage = CaptureMessageUtil.setJSONProperties(captureMessage, tutorialDismissMsgJson, Localization.TUTORIAL_DISMISS_MSG);
			mPassportCaptureExperience.setTutorialDismissMessage(captureMessage);
		}
		
		// The flags and thickness here follow the missing-key defaults. The three string settings
		// below are applied only when non-empty, since optString returns an empty string for a
		// missing key.
		if(lookJson!=null) {
			mPassportCaptureExperience.enableAnimationTutor(lookJson.optBoolean("enableAnimationTutor"));
			mPassportCaptureExperience.setVibrationEnabled(lookJson.optBoolean("vibrationEnabled"));
			mPassportCaptureExperience.setDiagnosticsViewEnabled(lookJson.optBoolean("diagnosticsViewEnabled"));
			mPassportCaptureExperience.setGuidanceFrameThickness(lookJson.optInt("guidanceFrameThickness"));
										
			if(!lookJson.optString("tutorialSampleImagePath").isEmpty()) {
				// The path is loaded as a bitmap from the app's assets through Utilities.
				mPassportCaptureExperience.setPassportSampleImage(Utilities.getInstance(mCordova).getBitmapFromAssets(lookJson.optString("tutorialSampleImagePath")));
			}
			
			if(!lookJson.optString("outerViewFinderColor").isEmpty()) {
				// Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
				// IllegalArgumentException otherwise; the callers catch that exception separately.
				mPassportCaptureExperience.setOuterViewFinderColor(Color.parseColor(lookJson.optString("outerViewFinderColor")));
			}
			
			if(!lookJson.optString("guidanceFrameColor").isEmpty()) {
				mPassportCaptureExperience.setGuidanceFrameColor(Color.parseColor(lookJson.optString("guidanceFrameColor")));
			}
		}
	}	

	/**
	 * Destroys the shared experience and clears both statics, so the next getInstance builds a new
	 * action. It acts only when both are set, so calling it twice or before binding does nothing.
	 */
	public static void cleanUp() {
		if(self != null && mPassportCaptureExperience != null) {
			
			mPassportCaptureExperience.destroy();
			mPassportCaptureExperience = null;
			self = null;
			
		}
	}
	  
	/**
	 * Adds the captured image to the shared ImageArray, tags the returned JSON with eventType
	 * eventRaised, and sends it with true to the callback stored under the add-listener action. A
	 * failure is sent as ERROR with false.
	 */
	@Override
	public void onImageCaptured(ImageCapturedEvent args) {
		try {
			JSONObject imageJson = ImageArray.getInstance().addImage(args.getImage());
			imageJson.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, imageJson,
					"kuiPCAddImageCapturedListener", true);
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					e.toString(), "kuiPCAddImageCapturedListener", false);
			e.printStackTrace();
		}
	}
	// AboutToCaptureListener implementation
	@Override
	public void imageIsAboutToCapture() {
		// This event carries no data, so only the event type is sent.
		JSONObject resultJson = new JSONObject();
		try {
			resultJson.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, resultJson,
					"kuiPCAddImageAboutToCaptureListener", true);
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					e.toString(), "kuiPCAddImageAboutToCaptureListener", false);
			e.printStackTrace();
		}
	}

	/**
	 * Works like onImageCaptured, but receives the Image directly rather than inside an event.
	 */
	@Override
	public void imageJustCaptured(Image args) {
		try {
			JSONObject imageJson = ImageArray.getInstance().addImage(args);
			imageJson.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, imageJson,
					"kuiPCAddImageJustCapturedListener", true);
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					e.toString(), "kuiPCAddImageJustCapturedListener", false);
			e.printStackTrace();
		}
	}

    /**
     * Registered only when doesCaptureExperienceBindedWithICV creates the experience. Once the
     * camera view is created, it applies presetExperienceOptions again, so bind-with-options
     * settings take effect both at bind time and after the camera is ready. Errors are reported
     * under the bind-with-options action.
     */
    public CameraInitializationListener cameraInitializationListener = new CameraInitializationListener() {
        @Override
        public void onCameraInitialized(final CameraInitializationEvent cameraInitializationEvent) {
            // Other initialization statuses are ignored.
            if (cameraInitializationEvent.getCameraInitStatus() == CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED) {
                if (presetExperienceOptions != null) {
                    try {
                        setPassportCaptureExperienceOptions(presetExperienceOptions);
                    } catch (IllegalArgumentException e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                                "Failed to complete Action - check parameters passed",
                                "kuiPCBindCaptureControlWithOptions", false);
                        e.printStackTrace();
                    } catch (JSONException e) {
                        // JSONException and IllegalArgumentException get the generic parameter
                        // message; any other exception sends its own text.
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                                "Failed to complete Action - check parameters passed",
                                "kuiPCBindCaptureControlWithOptions", false);
                        e.printStackTrace();
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                                e.toString(), "kuiPCBindCaptureControlWithOptions", false);
                        e.printStackTrace();
                    }
                }

            }
        }
    };
}
