/*
 * Connects a Cordova plugin's JavaScript calls to one native camera capture view and sends results
 * and camera events back to JavaScript. executeAction saves each call's callback ID under the
 * action name, creates the view on first use, then branches on the action string. Changes to the
 * view run on the UI thread and reply from there, while queries reply on the calling thread. The
 * singleton registers itself as the view's listener, and each event handler replies under the name
 * of the action that registered it, so the reply reaches the callback saved at registration. State
 * is static and shared: the view, its random ID and the Cordova interface, plus a resolution list
 * cached by kuiGetAllowableResolutions that kuiSetImageResolution needs.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.DeviceIndependentPixels;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.WebViewUtil;
import com.cyvaren.kmc.kui.uicontrols.AutoFocusResultEvent;
import com.cyvaren.kmc.kui.uicontrols.AutoFocusResultListener;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedListener;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.LevelnessEvent;
import com.cyvaren.kmc.kui.uicontrols.LevelnessListener;
import com.cyvaren.kmc.kui.uicontrols.StabilityDelayEvent;
import com.cyvaren.kmc.kui.uicontrols.StabilityDelayListener;
import com.cyvaren.kmc.kui.uicontrols.TorchLuminanceEvent;
import com.cyvaren.kmc.kui.uicontrols.TorchLuminanceListener;
import com.cyvaren.kmc.kui.uicontrols.data.CameraType;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.kmc.kui.uicontrols.data.GpsUsageLimits;
import com.cyvaren.kmc.kut.utilities.Size;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ImageCaptureView wrapper for exposing ImageCaptureView methods in CORDOVA
 * Note 1 - Event callbacks are sent under the callback ID saved by the matching registration action.
 * Note 2 - This class implements the KMC Event Listener interfaces and registers itself on the ImageCaptureView.
 * Note 3 - Only one instance of ImageCaptureView is kept at any time.
 */
public class ImageCaptureViewAction implements
ImageCapturedListener,
StabilityDelayListener,
LevelnessListener,
AutoFocusResultListener,
CameraInitializationListener,
CameraInitializationFailedListener,
TorchLuminanceListener
{
	/**
	 * Set by the first constructor call only. cleanUp never resets it, so an instance built after
	 * cleanUp reuses this interface.
	 */
	private static CordovaInterface mCordova;
	/**
	 * The singleton returned by getInstance. cleanUp sets it back to null on the UI thread, so the
	 * next getInstance builds a fresh instance.
	 */
	private static ImageCaptureViewAction self = null;
	/**
	 * The single capture view shared by all actions. It is null until the first action whose name
	 * lacks "Remove", and null again after kuiRemoveCameraView or cleanUp.
	 */
	static private ImageCaptureView mImageCaptureView = null;
	/**
	 * Random ID of the current view, replaced each time a new view is created. getImageCaptureView
	 * matches callers' IDs against it.
	 */
	private static String ImageCaptureViewID;
	/**
	 * Bounds for the random view ID. The lower bound is inclusive and the upper exclusive, so IDs
	 * run from 1000 to 9999.
	 */
	private int ICV_ID_RANGE_MIN = 1000;
	private int ICV_ID_RANGE_MAX = 10000;
	/**
	 * Filled by sendAllowableResolutions. setImageResolution accepts only a size found here. As an
	 * instance field it is lost when cleanUp discards the singleton, so the list must be fetched
	 * again afterwards.
	 */
	private List<Size> lastSavedAllowableResolutions; 

	/**
	 * The constructor for the ImageCaptureViewAction class
	 * @param cordova - The interface to the Cordova environment
	 */
	public ImageCaptureViewAction( CordovaInterface cordova ) {
		// A Cordova interface passed to any later constructor is ignored once one is stored.
		if(mCordova == null){
			mCordova = cordova;
		}
	}

	/**
	 * Implements a SingleTon object pattern
	 * @param cordova The interface to the Cordova environment
	 * @return a SingleTon object of this class.
	 */
	static public ImageCaptureViewAction getInstance( CordovaInterface cordova ) {
		// Creates the instance on the first call and returns the same one until cleanUp clears it.
		if ( self == null ) {
			self = new ImageCaptureViewAction( cordova );
		}
		return self;
	}

	/**
	 * All plugin messaging comes into this class
	 * @param action The command passed to the plugin
	 * @param args The arguments that go along with the command passed in
	 * @param callbackContext The context whose callback ID is saved for the action
	 */
	public void executeAction( String action, final JSONArray args, final CallbackContext callbackContext) {
		// Kept in a final local so the anonymous Runnables below can reply under this action's
		// name.
		final String module = action;

		// Saving the ID before branching lets every reply sent under this action name reach this
		// call's callback, including replies sent later from UI-thread Runnables or listener
		// events.
		ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId() );

		/*
		 * Initialize the ImageCaptureView only on the first attempt to execute the plugin.
		 * We do not want to create the class when someone is trying to destroy it I.E. by calling RemoveCameraView
		 */
		if( mImageCaptureView == null && action.contains("Remove") == false ){
			// Creation is skipped for any action name containing "Remove", so removing a missing
			// view never builds one. Every other action, including the plain queries, creates the
			// view if it is missing.
			mImageCaptureView = new ImageCaptureView( mCordova.getActivity() );
			//Conjure up a fake ID for the plugin to keep track of its views
			int fakeID = ICV_ID_RANGE_MIN + (int) (Math.random() * (ICV_ID_RANGE_MAX - ICV_ID_RANGE_MIN));
			// Stored as a string so getImageCaptureView can compare it with the ID that JavaScript
			// passes back.
			ImageCaptureViewID = "" + fakeID;
		}
		// The ID always exists here: this action name does not contain "Remove", so the step above
		// has created a view if there was none.
		if (action.equals("kuiGetImageCaptureControlID")){
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, ImageCaptureViewID, module, false);
		} else if ( action.equals("kuiAddCameraView") ) {
			// Layout changes and attaching to the web view are posted to the UI thread. The reply
			// is sent from inside the Runnable once the work is done, not when executeAction
			// returns.
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						JSONObject jsonObject = args.getJSONObject(0);
						// Update the JSON layout values per the current devices pixel density per DeviceIndependentPixels
						jsonObject = DeviceIndependentPixels.updateLayoutValuesAsDevice(mCordova, jsonObject);
						// Create the LayoutParams specifying the specific width/height defined in the java script side
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(jsonObject.getInt("width"), jsonObject.getInt("height"));
						// Set frameView x and y pixel point based on the x and y pixel point defined on the javascript side
						mImageCaptureView.setX(jsonObject.getInt("x"));
						mImageCaptureView.setY(jsonObject.getInt("y"));
						// Set the layout values to the current frameView
						mImageCaptureView.setLayoutParams(layoutParams);
						// optBoolean gives false when "visibility" is absent, so the view is added
						// as GONE unless JavaScript asks for it to be visible.
						mImageCaptureView.setVisibility(jsonObject.optBoolean("visibility") ? View.VISIBLE : View.GONE);
						// Remove the view from the web view if it is already attached
						WebViewUtil.removeView(mImageCaptureView);
						// Add the ImageCaptureView
						WebViewUtil.addView(mImageCaptureView);
						// Reached only after the view is attached. A missing first argument,
						// width, height, x or y makes getJSONObject or getInt throw JSONException,
						// which takes the parameter-error branch instead.
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", module, false);
					} catch (JSONException jsonException) {
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", module, false);
						jsonException.printStackTrace();
					} catch (Exception e){
						// Any other failure while attaching is reported with the exception's text
						// under this action's name.
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), module, false);
						e.printStackTrace();
					}
				}
			});
		} else if ( action.equals("kuiSetImageCaptureOptions") ) {
			mCordova.getActivity().runOnUiThread(new Runnable(){
				public void run() {
					try {
						// The first argument must be an object. Otherwise getJSONObject throws,
						// and the JSONException branch replies with the parameter error.
						JSONObject jsonArgs = args.getJSONObject(0);
						JSONObject levelingOptions = null;
						JSONObject captureOptions = null;

						if(jsonArgs != null){
							// Each options group is optional. A group that is missing or not an
							// object stays null, and its settings are left unchanged.
							if(jsonArgs.optJSONObject("LevelingOptions") != null){
								levelingOptions = jsonArgs.getJSONObject("LevelingOptions");
							}
							if(jsonArgs.optJSONObject("CaptureOptions") != null){
								captureOptions = jsonArgs.getJSONObject("CaptureOptions");
							}
						}

						if ( null != levelingOptions ) { 
							// Negative values are skipped. optInt returns 0 for a missing key, so
							// a LevelingOptions object without "deviceDeclinationPitch" sets the
							// pitch to 0. The roll check below works the same way.
							if(levelingOptions.optInt("deviceDeclinationPitch")>=0){
								mImageCaptureView.setDeviceDeclinationPitch(levelingOptions.optInt("deviceDeclinationPitch"));
							}
							if ( levelingOptions.optInt("deviceDeclinationRoll")>=0){
								mImageCaptureView.setDeviceDeclinationRoll(levelingOptions.optInt("deviceDeclinationRoll"));
							}
						}
						if (captureOptions != null) {
							// has() makes the video-frame setting change only when the key is
							// present.
							if(captureOptions.has("videoFrame")){
								boolean useFrame = captureOptions.optBoolean("videoFrame");
								mImageCaptureView.setUseVideoFrame(useFrame);
							}
							// A false or missing "gpsUsage" switches GPS to NEVER_USE. A true
							// value leaves the current GPS setting as it is.
							if(!captureOptions.optBoolean("gpsUsage")){
								mImageCaptureView.setGpsUsage(GpsUsageLimits.NEVER_USE);
							}
							// Flash handling has its own catch. An empty mode is skipped, an
							// exception from Flash.valueOf or isFlashSupported is swallowed, and
							// an unsupported mode is not applied. In each of these cases the
							// action still replies OK.
							try{
								if (!captureOptions.optString("FlashMode").equals("")){
									if(mImageCaptureView.isFlashSupported(Flash.valueOf(captureOptions.getString("FlashMode")))){
										mImageCaptureView.setFlash(Flash.valueOf(captureOptions.getString("FlashMode")));
									}
								}
							}catch(Exception ex){

							}
						}
						// Redraws the view with the new options before the OK reply is sent.
						mImageCaptureView.invalidate();
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", module, false);
					}catch(JSONException jsonException){
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", module, false);
						jsonException.printStackTrace();
					} catch (com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException illegalArgumentException){
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, "Please enter valid color code", module, false);
						illegalArgumentException.printStackTrace();
					} catch (Exception e){
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), module, false);
						e.printStackTrace();
					}
				}
			});
		} else if ( action.equals("kuiGetImageCaptureOptions") ) {
			// Runs on the calling thread. It reads the current settings back in the same
			// LevelingOptions/CaptureOptions shape that kuiSetImageCaptureOptions accepts, so
			// JavaScript can round-trip them.
			try{
				JSONObject cameraControlOptions = new JSONObject();
				JSONObject levelingOptions = new JSONObject();
				JSONObject captureOptions = new JSONObject();

				levelingOptions.putOpt("deviceDeclinationPitch", mImageCaptureView.getDeviceDeclinationPitch());
				levelingOptions.putOpt("deviceDeclinationRoll", mImageCaptureView.getDeviceDeclinationRoll());
				captureOptions.putOpt("FlashMode", mImageCaptureView.getFlash().name());
				captureOptions.putOpt("videoFrame", mImageCaptureView.getUseVideoFrame());
				// Reported as true only for ALWAYS_USE_IF_ENABLED. Any other GPS setting,
				// including NEVER_USE, reads as false.
				captureOptions.putOpt("gpsUsage", (mImageCaptureView.getGpsUsage() == GpsUsageLimits.ALWAYS_USE_IF_ENABLED)?true:false);

				cameraControlOptions.putOpt("LevelingOptions", levelingOptions);
				cameraControlOptions.putOpt("CaptureOptions", captureOptions);

				ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, cameraControlOptions, module, false);
			}catch(JSONException jsonException){
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", module, false);
				jsonException.printStackTrace();
			}catch(Exception e){
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", module, false);
				e.printStackTrace();
			}
		}
		else if ( action.equals("kuiForceTakePicture") ) {
			// The capture request runs on the UI thread. This reply only confirms that the call
			// returned without throwing.
			mCordova.getActivity().runOnUiThread(new Runnable( ) {
				public void run() {
					try {
						mImageCaptureView.forceTakePicture();
					ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", module, false);
					} catch (KmcRuntimeException kmcRuntimeException) {
						// A KmcRuntimeException is turned into a JSON error description by
						// JSONErrorInfo, which gives JavaScript more than the plain exception text
						// used for other failures.
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kmcRuntimeException.getErrorInfo()), module, false);
						kmcRuntimeException.printStackTrace();
					} catch (Exception e){
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), module, false);
						e.printStackTrace();
					}
				}
			});
		}
		else if ( action.equals("kuiForceTakePictureFocusAgain")){
			mCordova.getActivity().runOnUiThread(new Runnable( ) {
				@Override
				public void run() {
					try {
						JSONObject jsonObject = args.getJSONObject(0);
						// optBoolean makes a missing "focusAgain" false. A missing first argument
						// object instead throws JSONException, and the reply carries its text.
						boolean focusAgain = jsonObject.optBoolean("focusAgain");
						mImageCaptureView.forceTakePicture(focusAgain);
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", module, false);
					} catch(JSONException jsonException) {
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, jsonException.toString(), module, false);
						jsonException.printStackTrace();
					} catch (KmcRuntimeException kmcRuntimeException) {
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kmcRuntimeException.getErrorInfo()), module, false);
						kmcRuntimeException.printStackTrace();
					} catch (Exception e){
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), module, false);
						e.printStackTrace();
					}
				}
			});
		}
		else if ( action.equals("kuiRemoveCameraView") ) {
			// Detaches and drops the view on the UI thread, then calls cleanUp on each
			// capture-experience class whose instance is present. After this, the next action
			// whose name lacks "Remove" creates a new view with a new ID.
			mCordova.getActivity().runOnUiThread(new Runnable( ) {
				public void run() {
					try {
						WebViewUtil.removeView(mImageCaptureView);
						mImageCaptureView = null; 
						if ( DocumentCaptureExperienceAction.self != null ) {
							DocumentCaptureExperienceAction.getInstance(mCordova);
							DocumentCaptureExperienceAction.cleanUp();
						}
						if ( CheckCaptureExperienceAction.self != null ) {
							CheckCaptureExperienceAction.getInstance(mCordova);
							CheckCaptureExperienceAction.cleanUp();
						}
						if ( PassportCaptureExperienceAction.self != null ) {
							PassportCaptureExperienceAction.getInstance(mCordova);
							PassportCaptureExperienceAction.cleanUp();
						}
						if ( FixedAspectRatioCaptureExperienceAction.self != null ) {
							FixedAspectRatioCaptureExperienceAction.getInstance(mCordova);
							FixedAspectRatioCaptureExperienceAction.cleanUp();
						}
						if ( SelfieCaptureExperienceAction.self != null ) {
							SelfieCaptureExperienceAction.getInstance(mCordova);
							SelfieCaptureExperienceAction.cleanUp();
						}
						// OK is sent only after the view is detached and every present
						// capture-experience class has been cleaned up.
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", module, false);
					} catch (Exception e){
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), module, false);
						e.printStackTrace();
					}
				}
			});
		}
		else if ( action.equals("kuiAddImageCapturedListener") ) {

			//IMPORTANT: this class implements the ImageCapturedListener interface
			mImageCaptureView.addOnImageCapturedListener(this);

			JSONObject response = new JSONObject();
			try {
				response.putOpt("eventType", "eventRegistered");
				// The view is non-null here because this action name lacks "Remove". The
				// registration reply carries eventType "eventRegistered" and passes true as the
				// last argument, as every raised event does. One-shot replies pass false.
				ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, response, module, true);
			} catch (JSONException jsonException) {
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, jsonException.toString(), module, false);
				jsonException.printStackTrace();
			} catch (Exception e){
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), module, false);
				e.printStackTrace();
			}
		}
		else if ( action.equals("kuiAddFocusListener") ) {
			// From here on, onAutoFocus replies under "kuiAddFocusListener", which reaches the
			// callback saved for this call.
			mImageCaptureView.addOnAutoFocusResultListener(this);

			JSONObject response = new JSONObject();
			try {
				response.putOpt("eventType", "eventRegistered");
				ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, response, module, true);

			} catch (JSONException jsonException) {
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, jsonException.toString(), module, false);
				jsonException.printStackTrace();
			}
		}    		
		else if ( action.equals("kuiAddLevelnessListener") ) {
			// Registers the singleton for pitch and roll updates, which onLevelness sends under
			// this action's name.
			mImageCaptureView.addLevelnessListener(this);

			JSONObject response = new JSONObject();
			try {
				response.putOpt("eventType", "eventRegistered");
				ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, response, module, true);

			} catch (JSONException jsonException) {
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, jsonException.toString(), module, false);
				jsonException.printStackTrace();
			}
		}
		else if ( action.equals("kuiAddStablityDelayListener") ) {
			// The action name is spelled "Stablity". onStabilityDelay replies under exactly this
			// key, and the remove action clears exactly this key, so all three must stay in step.
			mImageCaptureView.addStabilityDelayListener(this);

			JSONObject response = new JSONObject();
			try {
				response.putOpt("eventType", "eventRegistered");
				ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, response, module, true);

			} catch (JSONException jsonException) {
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, jsonException.toString(), module, false);
				jsonException.printStackTrace();
			}
		}
		else if ( action.equals("kuiAddCameraInitializationListener") ) {
			// onCameraInitialized forwards only the CAMERA_VIEW_CREATED status, so this callback
			// may stay silent for other statuses.
			mImageCaptureView.addCameraInitializationListener(this);

			JSONObject response = new JSONObject();
			try {
				response.putOpt("eventType", "eventRegistered");
				ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, response, module, true);

			} catch (JSONException jsonException) {
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, jsonException.toString(), module, false);
				jsonException.printStackTrace();
			}
		}
		else if ( action.equals("kuiAddCameraInitializationFailedListener") ) {
			// The failure event later replies under this name with the failure reason.
			mImageCaptureView.addCameraInitializationFailedListener(this);

			JSONObject response = new JSONObject();
			try {
				response.putOpt("eventType", "eventRegistered");
				ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, response, module, true);

			} catch (JSONException jsonException) {
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, jsonException.toString(), module, false);
				jsonException.printStackTrace();
			}
		}
		else if ( action.equals("kuiRemoveImageCapturedListener") ) {
			// Forgetting the registration's saved callback ID ends the route that onImageCaptured
			// replies use. The null check is needed because actions containing "Remove" never
			// create the view.
			ResponseUtil.callbackIDs.remove("kuiAddImageCapturedListener");

			//IMPORTANT: this class implements the ImageCapturedListener interface
			if ( mImageCaptureView != null ) {
				mImageCaptureView.removeOnImageCapturedListener(this);
			}
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", module, false);
		}
		else if ( action.equals("kuiRemoveFocusListener") ) {
			// Same pattern as the other remove actions: forget the matching registration's
			// callback ID, then detach only if a view exists.
			ResponseUtil.callbackIDs.remove("kuiAddFocusListener");

			if ( mImageCaptureView != null ) {
				mImageCaptureView.removeOnAutoFocusResultListener(this);
			}
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", module, false);
		}
		else if ( action.equals("kuiRemoveLevelnessListener") ) {
			ResponseUtil.callbackIDs.remove("kuiAddLevelnessListener");

			if ( mImageCaptureView != null ) {
				mImageCaptureView.removeLevelnessListener(this);
			}
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", module, false);
		}
		else if ( action.equals("kuiRemoveStablityDelayListener") ) {
			// The key removed here keeps the "Stablity" spelling used by the registration action
			// and by onStabilityDelay.
			ResponseUtil.callbackIDs.remove("kuiAddStablityDelayListener");

			if ( mImageCaptureView != null ) {
				mImageCaptureView.removeStabilityDelayListener(this);
			}
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", module, false);
		}
		else if ( action.equals("kuiRemoveCameraInitializationListener") ) {
			ResponseUtil.callbackIDs.remove("kuiAddCameraInitializationListener");

			if ( mImageCaptureView != null ) {
				mImageCaptureView.removeCameraInitializationListener(this);
			}
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", module, false);
		}
		else if ( action.equals("kuiRemoveCameraInitializationFailedListener") ) {
			ResponseUtil.callbackIDs.remove("kuiAddCameraInitializationFailedListener");

			if ( mImageCaptureView != null ) {
				mImageCaptureView.removeCameraInitializationFailedListener(this);
			}
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", module, false);
		}
		else if ( action.equals("kuiGetAllowableResolutions")){
			try{
				// Any exception, such as one from a missing view, is reported under this action's
				// name. Success and empty-list replies are sent by sendAllowableResolutions
				// itself.
				sendAllowableResolutions();
			}catch(Exception e){
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), module, false);
			}

		}
		else if(action.equals("kuiSetImageResolution")){
			try{
				// optJSONObject returns null for a missing argument, which makes the next line
				// throw and reply with an error. A missing "resolutionAndroid" is passed on as
				// null.
				JSONObject mJsonObject = (JSONObject) args.optJSONObject(0);
				JSONObject mAndrodResolution = (JSONObject) mJsonObject.optJSONObject("resolutionAndroid");
				setImageResolution(mAndrodResolution);
			}catch(Exception e){
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), module, false);
			}
		}
		else if ( action.equals("kuiAddTorchLuminanceListener")) {
			// Luminance events from onTorchLuminance reply under this action's name.
			mImageCaptureView.addTorchLuminanceListener(this);

			JSONObject response = new JSONObject();
			try {
				response.putOpt("eventType", "eventRegistered");
				ResponseUtil.<JSONObject>sendResponseMsg( PluginResult.Status.OK, response, module, true);

			} catch (JSONException jsonException) {
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, jsonException.toString(), module, false);
				jsonException.printStackTrace();
			}
		} else if ( action.equals("kuiRemoveTorchLuminanceListener")) {
			mImageCaptureView.removeTorchLuminanceListener(this);
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", module, false);
		} else if ( action.equals("kuiGetMaxFocusAreas") ) {
			// Queried on the calling thread and returned as a plain integer.
			int maxFocusAreas = mImageCaptureView.getMaxFocusAreas();
			ResponseUtil.<Integer>sendResponseMsg(PluginResult.Status.OK, maxFocusAreas, module, false);
		} else if(action.equals("kuiSetFocusAreas")){
			try{
				JSONObject mJsonObject = (JSONObject) args.optJSONObject(0);
				// A missing "focusAreasAndroid" is passed on as null, and setFocusAreas replies
				// with a parameter error for it.
				JSONArray mAndroidFocusAreas = (JSONArray) mJsonObject.optJSONArray("focusAreasAndroid");
				setFocusAreas(mAndroidFocusAreas);
			}catch(Exception e){
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), module, false);
			}
		} else if(action.equals("kuiSetCameraType")){
			try{
				// optString gives an empty string when no argument is given.
				String cType = args.optString(0);
				setCameraType(cType);
			} catch(Exception e) {
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), module, false);
			}
		}
	}

	private void setCameraType( String cameraType ) {
		// Runs on the calling thread. Whatever CameraType.valueOf throws reaches the catch in
		// executeAction, which replies with the exception's text. A null or empty name sends no
		// reply at all.
		if ( cameraType != null && !cameraType.isEmpty() ) {
			if ( CameraType.valueOf(cameraType) == null )
				throw new com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException("Invalid Camera Type");
			mImageCaptureView.setCameraType(CameraType.valueOf(cameraType));
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", "kuiSetCameraType", false);
		}
	}

	/**
	 * @param focusAreasAndroid
	 * @throws Exception
	 */
	public void setFocusAreas(JSONArray focusAreasAndroid) throws Exception{

		// The whole list is built on the calling thread before anything is posted. A bad entry
		// therefore fails the action before any area is applied.
		final List<Rect> focusAreasList = new ArrayList<Rect>();

		if(focusAreasAndroid != null && focusAreasAndroid.length() >= 1){
			for(int i=0; i < focusAreasAndroid.length(); i++){
				// Each entry must be a JSON object, or the cast throws and the caller replies with
				// the exception's text. Missing x, y, width or height fields read as 0.
				JSONObject mRectObject = (JSONObject) focusAreasAndroid.get(i);
				Rect mRect = new Rect();
				mRect.set(
						mRectObject.optInt("x"),
						mRectObject.optInt("y"),
						mRectObject.optInt("width"),
						mRectObject.optInt("height")
						);
				focusAreasList.add(mRect);
			}

			// The finished list is captured by the Runnable and applied on the UI thread, where
			// the OK or error reply is sent.
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						mImageCaptureView.setFocusAreas(focusAreasList);
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", "kuiSetFocusAreas", false);
					} catch (Exception e){
						ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSetFocusAreas", false);
					}
				}
			});

		}
		else{
			// No focus areas were passed
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiSetFocusAreas", false);
		}
	}

	/**
	 * @throws Exception
	 */
	public void sendAllowableResolutions() throws Exception{
		// Caches exactly the sizes the view reports, so setImageResolution can check requests
		// against them. A null or empty result is cached too, and later set calls then fail.
		lastSavedAllowableResolutions = mImageCaptureView.getAllowableImageResolutions();
		JSONArray mResolutions = new JSONArray();
		if (lastSavedAllowableResolutions != null && !lastSavedAllowableResolutions.isEmpty()) {
			for(Size size : lastSavedAllowableResolutions){
				JSONObject mResolution = new JSONObject();
				// Each Size becomes {width, height}, the same shape setImageResolution later
				// expects inside "resolutionAndroid".
				mResolution.put("width", size.width);
				mResolution.put("height", size.height);
				mResolutions.put(mResolution);
			}

			ResponseUtil.<JSONArray>sendResponseMsg(PluginResult.Status.OK, mResolutions, "kuiGetAllowableResolutions", false);
		} else {
			// An empty or missing list is reported as an error rather than as an empty array.
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, "Failed to perform specified operation", "kuiGetAllowableResolutions", false);
		}
	}

	/**
	 * @param sizeObject
	 * @throws Exception
	 */
	public void setImageResolution(JSONObject sizeObject) throws Exception{

		// Precondition: kuiGetAllowableResolutions must have run on this instance and returned a
		// non-empty list.
		if (lastSavedAllowableResolutions != null && !lastSavedAllowableResolutions.isEmpty()) {
			boolean validResolutionSpecified = false;
			for (final Size size : lastSavedAllowableResolutions) {
				// getInt throws JSONException when width or height is missing, and the caller
				// replies with the error. For example, a request for 1280 by 720 against a cached
				// list of 1920x1080 and 1280x720 matches only the second entry. Each matching
				// entry posts its own update.
				if(size.width == sizeObject.getInt("width") && size.height == sizeObject.getInt("height")){
					validResolutionSpecified = true;
					mCordova.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							// The Size object from the cached list is applied, not one built from
							// the request.
							mImageCaptureView.setImageResolution(size);
							ResponseUtil.<String>sendResponseMsg(PluginResult.Status.OK, "", "kuiSetImageResolution", false);
						}
					});
				}
			}
			// This error is sent at once on the calling thread, while the OK for a match arrives
			// later from the UI thread.
			if(!validResolutionSpecified){
				ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiSetImageResolution", false);
			}

		} else {
			// kuiGetAllowableResolutions was not called before calling kuiSetImageResolution 
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, "Failed to perform specified operation", "kuiSetImageResolution", false);
		}
	}

	// #############################################################################
	//
	// All *Listener methods send event messages back to Javascript 
	//
	// #############################################################################

	@Override
	public void onImageCaptured( ImageCapturedEvent imageCapturedEvent ) {
		try{
			// The captured image is handed to ImageArray. The JSON object it returns is extended
			// with eventType "eventRaised" and sent to the callback saved by
			// kuiAddImageCapturedListener.
			JSONObject imageObject = ImageArray.getInstance().addImage(imageCapturedEvent.getImage());
			imageObject.putOpt("eventType", "eventRaised");
			ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, imageObject, "kuiAddImageCapturedListener", true);
		} catch (Exception e){
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddImageCapturedListener", false);
			e.printStackTrace();
		} 
	}   
	@Override
	public void onLevelness(LevelnessEvent levelnessEvent) {
		// Pitch and roll are sent as the event reports them, under "levelPitch" and "levelRoll".
		final int pitchlevel = levelnessEvent.getPitch();
		final int rolllevel =  levelnessEvent.getRoll();
		JSONObject leveldata = new JSONObject();

		try {
			leveldata.putOpt("levelPitch", pitchlevel);
			leveldata.putOpt("levelRoll", rolllevel);
			leveldata.putOpt("eventType", "eventRaised");

			ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, leveldata, "kuiAddLevelnessListener", true);
		} catch(JSONException JSONex){
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, JSONex.toString(), "kuiAddLevelnessListener", false);
			JSONex.printStackTrace();
		}

	}

	@Override
	public void onStabilityDelay(StabilityDelayEvent stableevent) {
		// The stability value is sent under "stabilityDelay".
		final int stability =  stableevent.getStability();
		JSONObject stabilityobj= new JSONObject();
		try{
			stabilityobj.putOpt("eventType", "eventRaised");
			stabilityobj.putOpt("stabilityDelay", stability);
			ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, stabilityobj, "kuiAddStablityDelayListener", true);

		}catch(JSONException JSONex){
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, JSONex.toString(), "kuiAddStablityDelayListener", false);
			JSONex.printStackTrace();
		}

	}
	@Override
	public void onAutoFocus(AutoFocusResultEvent focusresultevent) {
		// The event's success flag is sent as "focus".
		final boolean focus =  focusresultevent.getSuccess();
		JSONObject focusevent = new JSONObject();
		try{
			focusevent.putOpt("eventType", "eventRaised");
			focusevent.putOpt("focus",focus);
			ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, focusevent, "kuiAddFocusListener", true);

		} catch(JSONException JSONex){
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, JSONex.toString(), "kuiAddFocusListener", false);
			JSONex.printStackTrace();
		}
	}

	/**
	 * Returns the ImageCaptureView if the given ID matches the current view's ID
	 */
	static public ImageCaptureView getImageCaptureView(String ImageCaptureViewID) {
		// Matching ignores case. Precondition: executeAction must have created a view first,
		// because the stored ID is dereferenced here.
		if ( ImageCaptureViewAction.ImageCaptureViewID.equalsIgnoreCase(ImageCaptureViewID) ) {
			return( mImageCaptureView );
		}
		return null;	//A null value should be handled gracefully by the caller
	}	

	/**
	 * Clean up the static members of this object
	 */
	static public void cleanUp() {
		// Nothing to do when no instance exists.
		if( self == null ){
			return;
		}
		// The work is posted to the UI thread, so self and the view stay set until the Runnable
		// runs. mCordova and the stored ID are not reset.
		mCordova.getActivity().runOnUiThread(new Runnable( ) {
			public void run() {
				// Remove the capture view from the web view if it was attached
				if ( mImageCaptureView != null ) {
					WebViewUtil.removeView(mImageCaptureView);
					mImageCaptureView.removeAllViews();
				}
				mImageCaptureView = null;
				self = null;
			}
		});
	}


	/*
	 * When the Camera View Displays a Frame to the device, fire the Camera Initialization event
	 */
	@Override
	public void onCameraInitialized(CameraInitializationEvent event) {
		/*
		 * CameraInitializationEvent will send a callback to the JAVASCRIPT Camera Initialization Listener when the camera view frame has been fully constructed and displayed 
		 */
		if(event.getCameraInitStatus() == CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED){
			// Other initialization statuses are ignored.
			sendCameraInitializationEvent();
		}
	}

	/* 
	 * Handles a Camera Initialization Failed event and sends a callback to the JavaScript Camera Initialization Failed Listener
	 */
	@Override
	public void onCameraInitializationFailed(CameraInitializationFailedEvent event) {
		
		// The event must carry a cause. A null or empty message from it is replaced with the
		// default text below.
		String cException = event.getCause().getMessage();
        
		if(cException == null || cException.equalsIgnoreCase("")) {
			//Setting a Default Message when no details can be ascertained from the exception
			cException = "Camera is Unavailable.";
		}
		
		JSONObject cInitializationExceptionObj = new JSONObject();
		
		try{
			cInitializationExceptionObj.putOpt("eventType", "eventRaised");
			// A failure is delivered as an event with OK status under
			// "cameraInitializationFailedReason", not as an error reply. An ERROR is sent only if
			// building the JSON fails.
			cInitializationExceptionObj.putOpt("cameraInitializationFailedReason", cException);
			ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, cInitializationExceptionObj, "kuiAddCameraInitializationFailedListener", true);
		} catch (JSONException JSONex){
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, JSONex.toString(), "kuiAddCameraInitializationFailedListener", false);
			JSONex.printStackTrace();
		}
	
	}
	/* 
	 * Sends a callback to the Javascript Camera Initialization Listener when the Camera View Frame has been fully constructed and Displayed  
	 */
	public void sendCameraInitializationEvent() {
		
		// Public, so it can be called directly. It sends the same payload as onCameraInitialized,
		// with only eventType set.
		JSONObject cameraInitializationObj = new JSONObject();
		
		try {
			
			cameraInitializationObj.putOpt("eventType", "eventRaised");
			ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, cameraInitializationObj, "kuiAddCameraInitializationListener", true);
			
		} catch (JSONException JSONex) {
			
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, JSONex.toString(), "kuiAddCameraInitializationListener", false);
			JSONex.printStackTrace();
			
		}

	}

	@Override
	public void onTorchLuminance(TorchLuminanceEvent torchLuminanceEvent) {
		JSONObject tlOBJ = new JSONObject();

		try {
			tlOBJ.putOpt("eventType", "eventRaised");
			// The luminance from the event is sent under the key "TorchLuminance".
			tlOBJ.putOpt("TorchLuminance", torchLuminanceEvent.getLuminance());
			ResponseUtil.<JSONObject>sendResponseMsg(PluginResult.Status.OK, tlOBJ, "kuiAddTorchLuminanceListener", true);
		} catch (JSONException e) {
			ResponseUtil.<String>sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddTorchLuminanceListener", false);
			e.printStackTrace();
		}
	}

}
