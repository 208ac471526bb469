/*
 * Bridges JavaScript plugin calls to one shared check capture experience bound to an image capture
 * view, and relays that experience's capture events back to JavaScript. executeAction stores the
 * caller's callback id under the action name, branches on that name, and posts most experience
 * calls to the activity's UI thread; every reply goes through ResponseUtil under an action name. A
 * bind action has to come first: it looks up the view by control ID and creates the static
 * experience once, and the options variant also keeps its options so the camera initialization
 * listener can apply them again once the camera view exists. Options are written into the
 * experience and read back out as nested JSON of the same shape, and cleanUp destroys the
 * experience and drops the singleton so the next bind starts over.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.graphics.Color;
import android.graphics.Point;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.CaptureMessageUtil;
import com.cyvaren.hybrid.cordova.kut.Localization;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.Utilities;
import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.AboutToCaptureListener;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.JustCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CheckCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CheckCaptureExperienceCriteriaHolder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class defines all functionality related to Check Capture Experience
 * 
 * This implements following SDK Interfaces:
 *  AboutToCaptureListener
 *  ImageCapturedListener
 *  JustCapturedListener
 */
public class CheckCaptureExperienceAction implements ImageCapturedListener, AboutToCaptureListener, JustCapturedListener {
	 //Singleton instance
    public static CheckCaptureExperienceAction self = null;
    // Initialize CheckCaptureExperience class reference
    public static CheckCaptureExperience mCheckCaptureExperience = null;

    // Initialize Cordova Interface object reference
    private CordovaInterface mCordova = null;

    // JSON object holding custom messages and options for Check Capture Experience
    private JSONObject presetExperienceOptions = null;
    
    /**
     * Get singleton instance of Check Capture Experience Action.
     * 
     * @return 		instance of CheckCaptureExperienceAction class
     */
    public static CheckCaptureExperienceAction getInstance(CordovaInterface piCordova){
        // The first call fixes the CordovaInterface used for all UI-thread posts and asset
        // loading. Later calls return the same instance and ignore their argument until cleanUp
        // sets self back to null.
        if (self == null) {
        	self = new CheckCaptureExperienceAction(piCordova);
        }
        return self;
    }

    /**
     * Private constructor to initialize Check Capture Experience class.
     * 
     */
    private CheckCaptureExperienceAction(CordovaInterface pCordova) {
        // Kept for activity access: every runOnUiThread hop in this class and the sample-image
        // loading in the options setter go through it.
        mCordova = pCordova;
    }
    
    /**
     * Executes Check Capture Experience Actions based on action string passed.
     * 
     * @param 	action			Action string
     * @param 	args			JSON Array of arguments
     * @param 	callbackContext	{@link CallbackContext} object
     */
    public void executeAction(
		final String action, 
		final JSONArray args, 
		CallbackContext callbackContext) {
    	
        // Event callback id added / cleared to ResponseUtil callbackId store
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
        
        // Plain binding is tested before the no-experience check because binding is what creates
        // the experience. With no experience yet, only this action, removing the image-captured
        // listener and binding with options get past that check, so kuiCHETakePicture sent before
        // any bind gets the error reply. An action name that matches no branch gets no reply from
        // this method.
        if (action.equals("kuiCHEBindCaptureControl")) {
        	
        	// Initialization touches the view, so it runs on the UI thread. Because
        	// Activity.runOnUiThread runs a runnable at once when already on that thread, the
        	// runnable inside initCHExperience runs immediately rather than being queued.
        	mCordova.getActivity().runOnUiThread(new Runnable() {
        		public void run() {
        			try {
        				 initCHExperience(args);
        			} catch (JSONException e) {
        				 // Errors are reported under the bind action's name with the exception
        				 // text, e.g. the Invalid Capture Control ID message when the view lookup
        				 // finds nothing for the given ID.
        				 ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                                 "kuiCHEBindCaptureControl", false);
        				 e.printStackTrace();
        			}  catch (Exception e) {
        				 ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                                 "kuiCHEBindCaptureControl", false);
        				 e.printStackTrace();
        			}
        		}
        	});
        	
        } else if (mCheckCaptureExperience == null && !action.equals("kuiCHERemoveImageCapturedListener") && !action.equals("kuiCHEBindCaptureControlWithOptions")) {
            // Send error response back to javascript if no Check Capture Experience found.
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "No Check Capture Experience class found",
                    action, false);
            
        } else if (action.equals("kuiCHETakePicture")) {
        	
            // Posted to the UI thread like the other experience calls. The OK reply is sent as
            // soon as takePicture returns; captured images reach JavaScript separately, through
            // whichever capture listeners were registered with the add actions below.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        mCheckCaptureExperience.takePicture();
                        
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiCHETakePicture", false);
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiCHETakePicture", false);
                        e.printStackTrace();
                    }
                }
            });
        	
        } else if (action.equals("kuiCHETakePictureContinually")) {
        	
            // Same shape as a single capture: the OK reply only reports that the call returned
            // without throwing, and each image is delivered later through the registered
            // listeners.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        mCheckCaptureExperience.takePictureContinually();
                        
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiCHETakePictureContinually", false);
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiCHETakePictureContinually", false);
                        e.printStackTrace();
                    }
                }
            });
            
        } else if (action.equals("kuiCHEStopCapture")) {
        	
            // Stopping follows the same pattern; an exception from stopCapture becomes an error
            // reply with its text.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        mCheckCaptureExperience.stopCapture();
                        
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiCHEStopCapture", false);
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiCHEStopCapture", false);
                        e.printStackTrace();
                    }
                }
            });
            
        } else if (action.equals("kuiCHEGetOptions")) {
        	
            // Runs on the calling thread, not the UI thread. The success reply is sent inside
            // getCheckCaptureExperienceOptions, so only its JSON failures are answered here.
            try {
                getCheckCaptureExperienceOptions();
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiCHEGetOptions", false);
                e.printStackTrace();
            }
            
        } else if (action.equals("kuiCHESetOptions")) {
        	
            // args must hold the options object at index 0; getJSONObject throws JSONException
            // otherwise. IllegalArgumentException gets a generic message because it comes from
            // parameter values, such as a NONE or unknown checkSide or a color string
            // Color.parseColor cannot read.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        setCheckCaptureExperienceOptions(args.getJSONObject(0));
                    } catch (JSONException e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,  e.toString(), "kuiCHESetOptions", false);
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed",
                                                     "kuiCHESetOptions", false);
                        e.printStackTrace();
                    } catch(Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiCHESetOptions", false);
                        e.printStackTrace();
                    }
                }
            });
            
        } else if (action.equals("kuiCHEAddImageCapturedListener")) {
            
                // Registers this object itself, so onImageCaptured below runs for each captured
                // image. The registration reply carries eventType eventRegistered and passes true,
                // the same flag the event replies pass, so JavaScript tells the registration and
                // later events apart by eventType.
                mCheckCaptureExperience.addOnImageCapturedListener(this);
                JSONObject result = new JSONObject();
                try {
                    result.putOpt("eventType", "eventRegistered");
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, result, "kuiCHEAddImageCapturedListener", true);
                    
                } catch (JSONException e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                            "kuiCHEAddImageCapturedListener", false);
                    e.printStackTrace();
                }
            	
        } else if (action.equals("kuiCHERemoveImageCapturedListener")) {
        	
            // Drops the callback id stored under the Add action's name. This action is let through
            // the no-experience check, so the experience may be null and is tested before the
            // listener is removed; the OK reply is sent either way.
            ResponseUtil.callbackIDs.remove("kuiCHEAddImageCapturedListener");
            
             if (mCheckCaptureExperience != null) {
            	 mCheckCaptureExperience.removeOnImageCapturedListener(this);
             }
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
                                         "kuiCHERemoveImageCapturedListener", false);
            
        } else if (action.equals("kuiCHEAddImageAboutToCaptureListener")) {
        	
            // Same registration pattern as the image-captured listener, feeding
            // imageIsAboutToCapture below.
            mCheckCaptureExperience.addAboutToCaptureListener(this);
            JSONObject result = new JSONObject();
            try {
                result.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, result, "kuiCHEAddImageAboutToCaptureListener", true);
                
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiCHEAddImageAboutToCaptureListener", false);
                e.printStackTrace();
            }
            
        } else if (action.equals("kuiCHERemoveImageAboutToCaptureListener")) {
            // Unlike image-captured removal, this action is not exempt from the no-experience
            // check, so with no experience it gets the error reply there and never reaches this
            // branch.
            ResponseUtil.callbackIDs.remove("kuiCHEAddImageAboutToCaptureListener");
            if (mCheckCaptureExperience != null) {
                mCheckCaptureExperience.removeAboutToCaptureListener(this);
            }
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiCHERemoveImageAboutToCaptureListener",
                                         false);
            
        } else if (action.equals("kuiCHEAddImageJustCapturedListener")) { 
        	
            // Same registration pattern again; imageJustCaptured below stores each image it
            // receives and replies under this action's name.
            mCheckCaptureExperience.addJustCapturedListener(this);
            JSONObject result = new JSONObject();
            try {
                result.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, result, "kuiCHEAddImageJustCapturedListener", true);
                
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        "kuiCHEAddImageJustCapturedListener", false);
                e.printStackTrace();
            }
            
        } else if (action.equals("kuiCHERemoveImageJustCapturedListener")) {
        	
            // Mirrors the about-to-capture removal: the stored callback id is dropped and the
            // listener removed only when an experience exists.
            ResponseUtil.callbackIDs.remove("kuiCHEAddImageJustCapturedListener");
            if (mCheckCaptureExperience != null) {
                mCheckCaptureExperience.removeJustCapturedListener(this);
            }
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiCHERemoveImageJustCapturedListener",
                                         false);
            
        } else if (action.equals("kuiCHEDestroy")) { 
        	
            // The stored id for destroy is removed before the UI-thread runnable runs. cleanUp
            // there destroys the experience and resets the singleton, so any further action needs
            // a new bind.
            ResponseUtil.callbackIDs.remove("kuiCHEDestroy");
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    cleanUp();
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiCHEDestroy", false);
                }
            });
            
        } else if (action.equals("kuiCHEBindCaptureControlWithOptions")) {
        	
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                    	
                        // optJSONObject returns null for a missing or non-object first argument;
                        // doesCaptureExperienceBindedWithICV then throws, and the handlers below
                        // send the error reply.
                        JSONObject bindOptions = args.optJSONObject(0);
                        if (doesCaptureExperienceBindedWithICV(bindOptions)) {
                            // The options are kept so the camera initialization listener can apply
                            // them again once the camera view is created. Applying them now
                            // already works because the bind call above ran its UI-thread runnable
                            // at once on this thread, so the experience exists. A missing
                            // CaptureExperienceOptions key stores null, and the setter returns at
                            // once on null.
                            presetExperienceOptions = bindOptions.optJSONObject("CaptureExperienceOptions");
                            setCheckCaptureExperienceOptions(presetExperienceOptions);
                        } else {		
                            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                                    "Failed to complete Action - check parameters passed", "kuiCHEBindCaptureControlWithOptions", false);
                        }
                        // setCheckCaptureExperienceOptions has already sent its own OK under
                        // kuiCHESetOptions when options were present; this reply answers under the
                        // bind action's own name.
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiCHEBindCaptureControlWithOptions",
                                                     false);
                    } catch (JSONException e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                                "Failed to complete Action - check parameters passed", "kuiCHEBindCaptureControlWithOptions",
                                                     false);
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        		"kuiCHEBindCaptureControlWithOptions", false);
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Declare a CameraInitializationListener object.
     * Used to configure Check Capture Experience after camera initialization is completed.
     * 
     */
    public CameraInitializationListener cameraInitializationListener = new CameraInitializationListener() {
        @Override
        public void onCameraInitialized(CameraInitializationEvent event) {
            // Only the CAMERA_VIEW_CREATED status acts; any other initialization status is
            // ignored. The stored options are applied again at that point, so settings given at
            // bind time also take effect once the camera view exists; after a plain bind the field
            // is null and nothing happens.
            if (event.getCameraInitStatus() == CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED) {
                if (presetExperienceOptions != null) {
                    try {
                        setCheckCaptureExperienceOptions(presetExperienceOptions);
                        
                    } catch (IllegalArgumentException e) {
                        // Failures here are reported under the bind-with-options name, because
                        // that action is what stored these options.
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed",
                                                     "kuiCHEBindCaptureControlWithOptions", false);
                        e.printStackTrace();
                        
                    } catch (JSONException e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed",
                				"kuiCHEBindCaptureControlWithOptions", false);
                        e.printStackTrace();
                        
                    } catch (Exception e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                        		"kuiCHEBindCaptureControlWithOptions", false);
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Binds CHE to the ICV named in the options.
     * 
     * @param		options		JSON object of Binding and CHE options.
     * @return		boolean		true once the binding has been scheduled.
     * @throws 		Exception
     */
    public boolean doesCaptureExperienceBindedWithICV(JSONObject options) throws Exception {

        // A null options object cannot be bound; the message thrown here is what the caller's
        // handler reports.
        if (options == null) {
            throw new Exception("Failed to complete Action - check parameters passed");
        }

        // Get ImageCaptureView from ICV Action bind it to CHE.
        final ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView(options
                .getString("ImageCaptureControlID"));

        // getImageCaptureView returns null for an ID it does not know; getString above already
        // throws JSONException when ImageCaptureControlID is absent.
        if (imageCaptureView == null) {
            throw new Exception("Invalid Capture Control ID");
        }
        mCordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Only the first bind creates the experience and registers the camera listener. A
                // later bind with another control ID keeps the existing experience and its view
                // until cleanUp clears it.
                if (mCheckCaptureExperience == null) {
                	mCheckCaptureExperience = new CheckCaptureExperience(imageCaptureView);
                    imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
                }
            }
        });
        // true is returned whenever nothing was thrown. If this is called off the UI thread, the
        // creation above may still be pending when it returns.
        return true;
    }

    /**
     * Initializes Check Capture Experience control based on ICV is binded with CHE. 
     * 
     * @param  	args		JSON array of ICV options.
     * @throws 	Exception
     */
    public void initCHExperience(JSONArray args) throws Exception {

        if (args == null) {
            throw new Exception("Failed to complete Action - check parameters passed");
        }

        // Get ImageCaptureView from ICV Action bind it to CHE.
        final ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView(args.getString(0));

        // args.getString(0) above supplies the control ID; a missing first element throws
        // JSONException before this check.
        if (imageCaptureView == null) {
            throw new Exception("Invalid Capture Control ID");
        }

        mCordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // No camera initialization listener is registered on this path, so nothing is
                // reapplied when the camera view is created. The OK reply is sent from inside the
                // runnable, after the experience exists.
                if (mCheckCaptureExperience == null) {
                	mCheckCaptureExperience = new CheckCaptureExperience(imageCaptureView);
                }
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiCHEBindCaptureControl",
                                             false);
            }
        });
    }

    /**
     * Perform Clean Up of reference objects. 
     * 
     */
    public static void cleanUp() {

        // The singleton is reset only when an experience exists; if self is set but no experience
        // was bound, self stays. Dropping self also drops the stored preset options held by that
        // instance.
        if (self != null) {
            if (mCheckCaptureExperience != null) {
            	mCheckCaptureExperience.destroy();
            	mCheckCaptureExperience = null;
            	self = null;
            }
        }
    }
    
    /**
     * Sets Check Capture Experience Options.
     * 
     * @param 	Options		JSON object of Check Capture Experience Options.
     */
    private void setCheckCaptureExperienceOptions(JSONObject Options) throws Exception {
        // Stays null unless a CaptureCriteria section is given; it then holds the experience's
        // current criteria holder, which is updated and set back.
        CheckCaptureExperienceCriteriaHolder lChCaptureCriteria = null;
    	
        // A null options object changes nothing and sends no reply, unlike the OK sent at the end
        // when options are present.
        if (Options == null) {
            return;
        }

        // Each section is looked up with optJSONObject, so a missing section is null and skipped
        // below. When CaptureCriteria is given, CheckDetectionSettings, DetectionSettings and
        // centerPoint must also be present, since the criteria block reads them without null
        // checks.
        JSONObject  lookAndFeeloptionsJSON 				= Options.optJSONObject("LookAndFeel");
        JSONObject  chcriteriaJSON			 			= Options.optJSONObject("CaptureCriteria");
        JSONObject  checkDetectionSettingsJSON			= chcriteriaJSON != null ? chcriteriaJSON.optJSONObject("CheckDetectionSettings") : null;
        JSONObject  detectionSettingsJSON				= checkDetectionSettingsJSON != null ? checkDetectionSettingsJSON.optJSONObject("DetectionSettings") : null;
        JSONObject  centerPointJSON						= detectionSettingsJSON != null ? detectionSettingsJSON.optJSONObject("centerPoint") : null;
        JSONObject  userInstructionMessageJSON			= Options.optJSONObject("UserInstructionMessage");
        JSONObject  holdSteadyMessageJSON				= Options.optJSONObject("HoldSteadyMessage");
        JSONObject  capturedMessageJSON					= Options.optJSONObject("CapturedMessage");
        JSONObject  centerMessageJSON					= Options.optJSONObject("CenterMessage");
        JSONObject  zoomInMessageJSON 					= Options.optJSONObject("ZoomInMessage");
        JSONObject  zoomOutMessageJSON  				= Options.optJSONObject("ZoomOutMessage");
        JSONObject  rotateMessageJSON 					= Options.optJSONObject("RotateMessage");
        JSONObject  holdParallelMessageJSON				= Options.optJSONObject("HoldParallelMessage");
        JSONObject  tutorialDismissJSON  			    = Options.optJSONObject("TutorialDismissMessage");
        
        if (userInstructionMessageJSON != null) 
        {
        	// Each message uses the same read-modify-write: fetch the current CaptureMessage, let
        	// CaptureMessageUtil apply the JSON properties with the given localization key, and
        	// set the result back. A message absent from the JSON is left unchanged.
        	CaptureMessage  instructionMessage = mCheckCaptureExperience.getUserInstructionMessage();
            instructionMessage = CaptureMessageUtil.setJSONProperties(instructionMessage, userInstructionMessageJSON, Localization.CHECK_USER_INSTRUCTION_MSG);
            mCheckCaptureExperience.setUserInstructionMessage(instructionMessage);
        }
        if(holdSteadyMessageJSON !=null)
        {
        	CaptureMessage  lHoldSteadyMessage = mCheckCaptureExperience.getHoldSteadyMessage();
        	lHoldSteadyMessage = CaptureMessageUtil.setJSONProperties(lHoldSteadyMessage,holdSteadyMessageJSON, Localization.HOLD_STEADY_MSG);
        	mCheckCaptureExperience.setHoldSteadyMessage(lHoldSteadyMessage);
        }
        if(capturedMessageJSON !=null)
        {
        	CaptureMessage  lCapturedMessage = mCheckCaptureExperience.getCapturedMessage();
        	lCapturedMessage = CaptureMessageUtil.setJSONProperties(lCapturedMessage,capturedMessageJSON, Localization.CAPTURED_MSG);
        	mCheckCaptureExperience.setCapturedMessage(lCapturedMessage);
        }
        if(centerMessageJSON !=null)
        {
        	CaptureMessage  lCenterMessage = mCheckCaptureExperience.getCenterMessage();
        	lCenterMessage = CaptureMessageUtil.setJSONProperties(lCenterMessage, centerMessageJSON, Localization.CHECK_CENTER_MSG);
        	mCheckCaptureExperience.setCenterMessage(lCenterMessage);
        }
        if(zoomInMessageJSON !=null)
        {
        	CaptureMessage  lZoomInMessage = mCheckCaptureExperience.getZoomInMessage();
        	lZoomInMessage = CaptureMessageUtil.setJSONProperties(lZoomInMessage, zoomInMessageJSON, Localization.ZOOM_IN_MSG);
        	mCheckCaptureExperience.setZoomInMessage(lZoomInMessage);
        }
        if(zoomOutMessageJSON !=null)
        {
        	CaptureMessage  lZoomOutMessage = mCheckCaptureExperience.getZoomOutMessage();
        	lZoomOutMessage = CaptureMessageUtil.setJSONProperties(lZoomOutMessage,zoomOutMessageJSON, Localization.ZOOM_OUT_MSG);
        	mCheckCaptureExperience.setZoomOutMessage(lZoomOutMessage);
        }
        if(rotateMessageJSON !=null)
        {
        	CaptureMessage  lRotateMessage = mCheckCaptureExperience.getRotateMessage();
        	lRotateMessage = CaptureMessageUtil.setJSONProperties(lRotateMessage,rotateMessageJSON, Localization.ROTATE_MSG);
        	mCheckCaptureExperience.setRotateMessage(lRotateMessage);
        }
        if(holdParallelMessageJSON !=null)
        {
        	CaptureMessage  lHoldParallelMessage = mCheckCaptureExperience.getHoldParallelMessage();
        	lHoldParallelMessage = CaptureMessageUtil.setJSONProperties(lHoldParallelMessage,holdParallelMessageJSON, Localization.HOLD_PARALLEL_MSG);
        	mCheckCaptureExperience.setHoldParallelMessage(lHoldParallelMessage);
        }
        if(tutorialDismissJSON !=null)
        {
        	CaptureMessage  lTutorialDismissMessage = mCheckCaptureExperience.getTutorialDismissMessage();
        	lTutorialDismissMessage = CaptureMessageUtil.setJSONProperties(lTutorialDismissMessage,tutorialDismissJSON, Localization.TUTORIAL_DISMISS_MSG);
        	mCheckCaptureExperience.setTutorialDismissMessage(lTutorialDismissMessage);
        }
        if( chcriteriaJSON != null ) {
        	// Flags and thresholds use optBoolean and optInt, so any key left out inside
        	// CaptureCriteria is set to false or 0 instead of keeping its current value; e.g.
        	// omitting rollThreshold sets it to 0. The detection settings are built as a new
        	// object each time, not read from the holder.
        	lChCaptureCriteria =  mCheckCaptureExperience.getCaptureCriteria();
        	 CheckDetectionSettings lCheckDetectionSettings = new CheckDetectionSettings();
        	lChCaptureCriteria.setFocusEnabled(chcriteriaJSON.optBoolean("focusEnabled"));
        	lChCaptureCriteria.setPitchThresholdEnabled(chcriteriaJSON.optBoolean("pitchThresholdEnabled"));
        	lChCaptureCriteria.setPitchThreshold(chcriteriaJSON.optInt("pitchThreshold"));
        	lChCaptureCriteria.setRollThresholdEnabled(chcriteriaJSON.optBoolean("rollThresholdEnabled"));
        	lChCaptureCriteria.setRollThreshold(chcriteriaJSON.optInt("rollThreshold"));
        	lChCaptureCriteria.setStabilityThresholdEnabled(chcriteriaJSON.optBoolean("stabilityThresholdEnabled"));
        	lChCaptureCriteria.setStabilityThreshold(chcriteriaJSON.optInt("stabilityThreshold"));
        	
        	// checkSide must name a CheckSide constant other than NONE. NONE is rejected here, and
        	// valueOf throws IllegalArgumentException for any other unknown name, including the
        	// empty string optString returns when the key is missing.
        	String side = checkDetectionSettingsJSON.optString("checkSide");
            if(CheckSide.NONE.name().equals(side)) {
            	 throw new IllegalArgumentException();
            }
            lCheckDetectionSettings.setSide(CheckSide.valueOf(side));
        	
        	
        	Point CheckCenterPoint = new Point();
        	CheckCenterPoint.x = centerPointJSON.optInt("x");
        	CheckCenterPoint.y = centerPointJSON.optInt("y");
        	// optInt gives 0 for a missing value, so both x and y must be non-zero for the point
        	// to be set; e.g. x 0 with y 300 leaves the new settings' center point at its default.
        	if(CheckCenterPoint.x != 0 && CheckCenterPoint.y != 0){          //To avoid setting CenterPoint as NULL if user does not specify CenterPoint values
        		lCheckDetectionSettings.setCenterPoint(CheckCenterPoint);    //Set CenterPoint only if user gives valid x,y values
        	}
            // These read optDouble, which yields NaN for a missing key, and the value is passed on
            // to the settings unchanged.
            lCheckDetectionSettings.setTargetFrameAspectRatio(detectionSettingsJSON.optDouble("aspectRatio"));
            lCheckDetectionSettings.setTargetFramePaddingPercent(detectionSettingsJSON.optDouble("padding"));
            lCheckDetectionSettings.setMinFillFraction(detectionSettingsJSON.optDouble("minFillFraction"));
            lCheckDetectionSettings.setMaxFillFraction(detectionSettingsJSON.optDouble("maxFillFraction"));
            lCheckDetectionSettings.setMaxSkewAngle(detectionSettingsJSON.optDouble("maxSkewAngle"));
            lCheckDetectionSettings.setToleranceFraction(detectionSettingsJSON.optDouble("toleranceFraction"));
            
            // The new settings are attached to the holder and the holder is set back on the
            // experience, so the criteria take effect through setCaptureCriteria.
            lChCaptureCriteria.setCheckDetectionSettings(lCheckDetectionSettings);
            mCheckCaptureExperience.setCaptureCriteria(lChCaptureCriteria);
        }
        if( lookAndFeeloptionsJSON != null ) {
        	 
        	 // As with the criteria, the booleans and the thickness become false or 0 when
        	 // omitted; the sample image and the two colors below change only when their strings
        	 // are non-empty.
        	 mCheckCaptureExperience.enableAnimationTutor(lookAndFeeloptionsJSON.optBoolean("enableAnimationTutor"));
        	 mCheckCaptureExperience.setVibrationEnabled(lookAndFeeloptionsJSON.optBoolean("vibrationEnabled"));
        	 mCheckCaptureExperience.setDiagnosticsViewEnabled(lookAndFeeloptionsJSON.optBoolean("diagnosticsViewEnabled"));
        	 mCheckCaptureExperience.setGuidanceFrameThickness(lookAndFeeloptionsJSON.optInt("guidanceFrameThickness"));
            if(!lookAndFeeloptionsJSON.optString("tutorialSampleImagePath").isEmpty()){
            	 mCheckCaptureExperience.setCheckSampleImage(Utilities.getInstance(mCordova).getBitmapFromAssets(lookAndFeeloptionsJSON.optString("tutorialSampleImagePath")));
            }
            if(!lookAndFeeloptionsJSON.optString("outerViewFinderColor").isEmpty()){
            	// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            	// IllegalArgumentException otherwise, which the callers turn into an error reply.
            	mCheckCaptureExperience.setOuterViewFinderColor(Color.parseColor(lookAndFeeloptionsJSON.optString("outerViewFinderColor")));
            }
            if(!lookAndFeeloptionsJSON.optString("guidanceFrameColor").isEmpty()){
            	mCheckCaptureExperience.setGuidanceFrameColor(Color.parseColor(lookAndFeeloptionsJSON.optString("guidanceFrameColor")));
            }
        }
        // The OK reply always uses the set-options name, also when this runs for bind-with-options
        // or from the camera initialization listener.
        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiCHESetOptions", false);
    }
    
    /**
     * Creates JSON of Options from configured Check Capture Experience Options.
     * 
     * @throws 	JSONException
     */
    private void getCheckCaptureExperienceOptions() throws JSONException {
    	
        // Builds the same nested layout the setter reads, so a result can be edited and passed
        // back to kuiCHESetOptions.
        JSONObject result = new JSONObject();
        JSONObject lookeAndFeelOptions = new JSONObject();
        lookeAndFeelOptions.putOpt("enableAnimationTutor", mCheckCaptureExperience.isAnimationTutorEnable());
        lookeAndFeelOptions.putOpt("vibrationEnabled", mCheckCaptureExperience.isVibrationEnabled());
        lookeAndFeelOptions.putOpt("diagnosticsViewEnabled", mCheckCaptureExperience.isDiagnosticsViewEnabled());
        lookeAndFeelOptions.putOpt("guidanceFrameThickness", mCheckCaptureExperience.getGuidanceFrameThickness());
        // Reported as empty; the setter skips an empty path, so passing this value back leaves the
        // sample image unchanged.
        lookeAndFeelOptions.putOpt("tutorialSampleImagePath","");
        // Masking with 0xFFFFFF drops the alpha byte before formatting; e.g. 0x80336699 becomes
        // #336699, which Color.parseColor reads back as the opaque color 0xFF336699.
        lookeAndFeelOptions.putOpt("outerViewFinderColor", String.format("#%06X", (0xFFFFFF & mCheckCaptureExperience.getOuterViewFinderColor())));
        lookeAndFeelOptions.putOpt("guidanceFrameColor", String.format("#%06X", (0xFFFFFF & mCheckCaptureExperience.getGuidanceFrameColor())));      
        result.putOpt("LookAndFeel",lookeAndFeelOptions);
        result.putOpt("CaptureCriteria", getCaptureCriteriaJSON(mCheckCaptureExperience.getCaptureCriteria()));
        
        CaptureMessage  lUserInstructionMessage = mCheckCaptureExperience.getUserInstructionMessage();
        JSONObject userMessageResut=new JSONObject();
        userMessageResut = CaptureMessageUtil.getJSONProperties(lUserInstructionMessage);
        // Here the masked value is printed with eight digits, so the leading pair is always 00;
        // e.g. 0xCC112233 becomes #00112233. putOpt replaces any backgroundColor entry
        // getJSONProperties may have written.
        userMessageResut.putOpt("backgroundColor", String.format("#%08X", (0xFFFFFF & lUserInstructionMessage.getBackgroundColor())));
        result.putOpt("UserInstructionMessage", userMessageResut);
        result.putOpt("HoldSteadyMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getHoldSteadyMessage()));
        result.putOpt("CenterMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getCenterMessage()));
        result.putOpt("CapturedMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getCapturedMessage()));
        result.putOpt("ZoomInMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getZoomInMessage()));
        result.putOpt("ZoomOutMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getZoomOutMessage()));
        result.putOpt("RotateMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getRotateMessage()));
        result.putOpt("HoldParallelMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getHoldParallelMessage()));
        result.putOpt("TutorialDismissMessage", CaptureMessageUtil.getJSONProperties(mCheckCaptureExperience.getTutorialDismissMessage()));
        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, result, "kuiCHEGetOptions", false);
        
    }
    
    /**
     * Creates JSON of Capture Criteria Options from configured Check Capture Experience Options.
     * 
     * @param  lHolder				{@link CheckCaptureExperienceCriteriaHolder} object 
     * @return JSONObject			Returns JSON object of Capture Criteria options.
     * @throws JSONException
     */
    private JSONObject getCaptureCriteriaJSON(CheckCaptureExperienceCriteriaHolder lHolder) throws JSONException {

     	// Mirrors the CaptureCriteria section read by setCheckCaptureExperienceOptions: flags and
     	// thresholds at the top, checkSide and DetectionSettings under CheckDetectionSettings,
     	// centerPoint under DetectionSettings.
     	JSONObject  lJSONObject 		  		   =  new JSONObject();  
     	JSONObject  lCheckDetectionSettingsJSON    =  new JSONObject();  
     	JSONObject  lDetectionSettingsJSON 		   =  new JSONObject();
     	JSONObject  lCenterPointJSON               =  new JSONObject();
     	
     	lJSONObject.putOpt("focusEnabled", lHolder.isFocusEnabled());
     	lJSONObject.putOpt("pitchThresholdEnabled", lHolder.isPitchThresholdEnabled());
     	lJSONObject.putOpt("pitchThreshold", lHolder.getPitchThreshold());
     	lJSONObject.putOpt("rollThresholdEnabled", lHolder.isRollThresholdEnabled());
     	lJSONObject.putOpt("rollThreshold", lHolder.getRollThreshold());
     	lJSONObject.putOpt("stabilityThresholdEnabled", lHolder.isStabilityThresholdEnabled());
     	lJSONObject.putOpt("stabilityThreshold", lHolder.getStabilityThreshold());
     	
     	CheckDetectionSettings CheckDetectionsettings = lHolder.getCheckDetectionSettings();
     	
     	Point centerPoint = CheckDetectionsettings.getCenterPoint();
        // A null center point is written as JSON null for x and y. Passed back to the setter,
        // these read as 0 through optInt, so the point stays unset.
        if(centerPoint == null){
        	lCenterPointJSON.putOpt("x",  JSONObject.NULL);
        	lCenterPointJSON.putOpt("y",  JSONObject.NULL);
        }else{
        	lCenterPointJSON.putOpt("x",  centerPoint.x);
        	lCenterPointJSON.putOpt("y",  centerPoint.y);
        }

     	lDetectionSettingsJSON.putOpt("centerPoint",lCenterPointJSON);
     	lDetectionSettingsJSON.putOpt("aspectRatio", CheckDetectionsettings.getTargetFrameAspectRatio());
     	lDetectionSettingsJSON.putOpt("padding", CheckDetectionsettings.getTargetFramePaddingPercent());
     	lDetectionSettingsJSON.putOpt("minFillFraction", CheckDetectionsettings.getMinFillFraction());
     	lDetectionSettingsJSON.putOpt("maxFillFraction", CheckDetectionsettings.getMaxFillFraction());
     	lDetectionSettingsJSON.putOpt("maxSkewAngle", CheckDetectionsettings.getMaxSkewAngle());
     	lDetectionSettingsJSON.putOpt("toleranceFraction", CheckDetectionsettings.getToleranceFraction());
         
     	// name() gives the enum constant's name, the same form CheckSide.valueOf accepts in the
     	// setter.
     	lCheckDetectionSettingsJSON.putOpt("checkSide", CheckDetectionsettings.getSide()
                .name());
     	lCheckDetectionSettingsJSON.putOpt("DetectionSettings",lDetectionSettingsJSON);

     	lJSONObject.putOpt("CheckDetectionSettings",lCheckDetectionSettingsJSON);
    		
        return lJSONObject;
    }
    
    @Override
    public void onImageCaptured(ImageCapturedEvent event) {
        try {
            // addImage stores the image in the shared ImageArray and hands back a JSONObject for
            // it; eventType eventRaised marks this as an event rather than the registration reply.
            JSONObject result = ImageArray.getInstance().addImage(event.getImage());
            result.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, result, "kuiCHEAddImageCapturedListener", true);

        } catch (Exception e) {
            // A failure is sent as an error reply under the listener's name, passing false instead
            // of the true used for events.
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                    "kuiCHEAddImageCapturedListener", false);
            e.printStackTrace();
        }
    }

    @Override
    public void imageIsAboutToCapture() {
        // Carries no image, only the eventType marker, under the about-to-capture listener's name.
        JSONObject result = new JSONObject();
        try {
            result.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, result, "kuiCHEAddImageAboutToCaptureListener", true);

        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                    "kuiCHEAddImageAboutToCaptureListener", false);
            e.printStackTrace();
        }
    }

    @Override
    public void imageJustCaptured(Image image) {
        try {
            // Same as onImageCaptured, except that the image arrives directly instead of inside an
            // event and the reply uses the just-captured listener's name.
            JSONObject result = ImageArray.getInstance().addImage(image);
            result.putOpt("eventType", "eventRaised");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, result, "kuiCHEAddImageJustCapturedListener", true);

        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
                    "kuiCHEAddImageJustCapturedListener", false);
            e.printStackTrace();
        }
    }
}
