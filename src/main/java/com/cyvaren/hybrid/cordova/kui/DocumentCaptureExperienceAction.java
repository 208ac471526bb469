/*
 * Bridges Cordova plugin actions to one DocumentCaptureExperience bound to an ImageCaptureView.
 * executeAction dispatches on the action string, running most actions on the UI thread, and each
 * reply goes through ResponseUtil under the action's name. Either bind action creates the
 * experience. The get/set option methods translate between its settings and a nested JSON layout
 * of LookAndFeel, CaptureCriteria and per-message objects. The class registers itself as the
 * captured, about-to-capture and just-captured listener and forwards each event as a JSON reply on
 * the matching add-listener action. The static instance and experience persist across calls until
 * kuiDCDestroy runs cleanUp.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.graphics.Color;
import android.graphics.Point;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.CaptureMessageUtil;
import com.cyvaren.hybrid.cordova.kut.Localization;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.Utilities;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.AboutToCaptureListener;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.JustCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperienceCriteriaHolder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Document Capture Experience */
public class DocumentCaptureExperienceAction implements ImageCapturedListener, AboutToCaptureListener,
		JustCapturedListener {
	/**
	 * Sole instance handed out by getInstance; cleanUp resets it to null, so the next getInstance
	 * builds a fresh one with the CordovaInterface passed at that time.
	 */
	public static DocumentCaptureExperienceAction self;
	/**
	 * Experience that every action drives; null until a bind action creates it and null again
	 * after cleanUp. Being static, it outlives the call that created it until cleanUp clears it
	 * together with self.
	 */
	public static DocumentCaptureExperience mDocumentCaptureExperience;
	private CordovaInterface mCordova=null;
	/**
	 * CaptureExperienceOptions object from the last kuiDCBindCaptureControlWithOptions; kept so
	 * cameraInitializationListener can apply it again once the camera view has been created.
	 */
	private JSONObject presetExperienceOptions;
	private DocumentCaptureExperienceAction(CordovaInterface cordova)
	{
		mCordova=cordova;
	}
	
	/**
	 * Lazily creates the singleton; the cordova argument is used only on the first call after
	 * start or after cleanUp, and later calls return the existing instance unchanged.
	 */
	public static DocumentCaptureExperienceAction getInstance(CordovaInterface cordova)
	{
		if (self == null) 
		{
			self=new DocumentCaptureExperienceAction(cordova);
        }
		return self;
	}
	
	public void executeAction(final String action,final JSONArray args,CallbackContext callbackContext)
	{
		// Records the callback id under the action name before dispatch; the replies below name
		// the action rather than using callbackContext, and for add-listener actions the same key
		// is reused for every later event reply.
		ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
		if(action.equals("kuiDCBindCaptureControl"))
		{
			// Binding runs on the UI thread; initDocumentCaptureExperience posts its own runnable,
			// which Activity.runOnUiThread executes at once because this is already the UI thread,
			// and that inner runnable sends the OK reply.
			mCordova.getActivity().runOnUiThread(new Runnable() {
	            @Override
	            public void run() 
	            {
	            	try {
	            		initDocumentCaptureExperience(args);
	            	}catch (Exception e) {
	            		e.printStackTrace();
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCBindCaptureControl",false);
	            	}
	            }});
		}
		else if((mDocumentCaptureExperience==null) && !action.equals("kuiDCRemoveImageCapturedListener") && !action.equals("kuiDCBindCaptureControlWithOptions"))
		{
			// Reached for any action except kuiDCBindCaptureControl,
			// kuiDCRemoveImageCapturedListener and kuiDCBindCaptureControlWithOptions while no
			// experience exists; this early exit lets the branches below dereference
			// mDocumentCaptureExperience without their own checks.
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"No Document Capture Experience class found",action,false);
		}
		else if(action.equals("kuiDCTakePicture"))
		{
			// OK is sent once takePicture returns, not when an image arrives; captured images
			// reach the caller separately through the listener callbacks below.
			mCordova.getActivity().runOnUiThread(new Runnable() {
	            @Override
	            public void run() 
	            {
             	try
    			{
             		mDocumentCaptureExperience.takePicture();
             		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kuiDCTakePicture",false);
    			}
    			catch(Exception e)
    			{
    				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCTakePicture",false);
    				e.printStackTrace();
    			}
	            }
	        });
		}
		else if(action.equals("kuiDCTakePictureContinually"))
		{
			mCordova.getActivity().runOnUiThread(new Runnable() {
	            @Override
	            public void run() 
	            {	
	            	try
	    			{
	            		// Same pattern as kuiDCTakePicture; the OK reply only confirms that
	            		// continuous capture was started.
	            		mDocumentCaptureExperience.takePictureContinually();
	            		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kuiDCTakePictureContinually",false);
	    			}
	    			catch(Exception e)
	    			{
	    				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCTakePictureContinually",false);
	    				e.printStackTrace();
	    			}
	            }
	        });
		}
		else if(action.equals("kuiDCGetOptions"))
		{
			// Runs on the calling thread, unlike the other actions; the success reply is sent
			// inside getDocumentCaptureExperienceOptions, and any exception from reading settings
			// or building JSON becomes an ERROR reply here.
			try
			{
				getDocumentCaptureExperienceOptions();
			}
			catch(Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCGetOptions",false);
				e.printStackTrace();
			}
		}
		else if(action.equals("kuiDCSetOptions"))
		{
			mCordova.getActivity().runOnUiThread(new Runnable() {
	            @Override
	            public void run() 
	            {
	            	try
					{
						// A missing first argument gives null, which
						// setDocumentCaptureExperienceOptions treats as a no-op, so OK is still
						// sent.
						setDocumentCaptureExperienceOptions(args.optJSONObject(0));
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kuiDCSetOptions",false);
					}
					catch(IllegalArgumentException iae)
					{
						// IllegalArgumentException, for example from Color.parseColor on a
						// malformed colour string, is reported with a generic parameter message
						// rather than the exception text.
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"Failed to complete Action - check parameters passed","kuiDCSetOptions",false);
						iae.printStackTrace();
					}
					catch(Exception e)
					{
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCSetOptions",false);
						e.printStackTrace();
					}
	            }
	        });
		}
		else if(action.equals("kuiDCStopCapture"))
		{
			mCordova.getActivity().runOnUiThread(new Runnable() {
	            @Override
	            public void run() 
	            {
	            	try
	    			{
	            		// Runs on the UI thread like the capture commands; OK is sent after
	            		// stopCapture returns.
	            		mDocumentCaptureExperience.stopCapture();
	            		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kuiDCStopCapture",false);
	    			}
	    			catch(Exception e)
	    			{
	    				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCStopCapture",false);
	    				e.printStackTrace();
	    			}
	            }
	        });
		}
		else if(action.equals("kuiDCAddImageCapturedListener"))
		{
			// The OK reply carries eventType eventRegistered and passes true, as every later event
			// reply on this action name does; one-shot replies throughout the class pass false.
			mDocumentCaptureExperience.addOnImageCapturedListener(this);
			JSONObject eventObject = new JSONObject();
			try {
				eventObject.putOpt("eventType", "eventRegistered");	
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK,eventObject,"kuiDCAddImageCapturedListener",true);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCAddImageCapturedListener",false);
				e.printStackTrace();
			}
		}
		else if(action.equals("kuiDCRemoveImageCapturedListener"))
		{
			try
			{
				// Drops the stored add-listener callback id before detaching; the null check lets
				// this action succeed with no experience, matching the guard above, which lets
				// this action through.
				ResponseUtil.callbackIDs.remove("kuiDCAddImageCapturedListener");
				if(mDocumentCaptureExperience!=null)
					mDocumentCaptureExperience.removeOnImageCapturedListener(this);
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kuiDCRemoveImageCapturedListener",false);
			}
			catch(Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCRemoveImageCapturedListener",false);
				e.printStackTrace();
			}
		}
		else if(action.equals("kuiDCAddImageAboutToCaptureListener"))
		{
			mDocumentCaptureExperience.addAboutToCaptureListener(this);
			JSONObject eventObject = new JSONObject();
			try {
				eventObject.putOpt("eventType", "eventRegistered");	
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK,eventObject,"kuiDCAddImageAboutToCaptureListener",true);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCAddImageAboutToCaptureListener",false);
				e.printStackTrace();
			}
		}
		else if(action.equals("kuiDCRemoveImageAboutToCaptureListener"))
		{
			try
			{
				// Same removal pattern as the image-captured listener, but the guard above lets
				// this action reach here only when an experience exists.
				ResponseUtil.callbackIDs.remove("kuiDCAddImageAboutToCaptureListener");
				if(mDocumentCaptureExperience!=null)
					mDocumentCaptureExperience.removeAboutToCaptureListener(this);
					
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kuiDCRemoveImageAboutToCaptureListener",false);
			}
			catch(Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCRemoveImageAboutToCaptureListener",false);
				e.printStackTrace();
			}
		}
		else if(action.equals("kuiDCAddImageJustCapturedListener"))
		{
			// Registers for the just-captured callback; events arrive in imageJustCaptured and are
			// replied on this action's key.
			mDocumentCaptureExperience.addJustCapturedListener(this);
			JSONObject eventObject = new JSONObject();
			try {
				eventObject.putOpt("eventType", "eventRegistered");	
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK,eventObject,"kuiDCAddImageJustCapturedListener",true);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCAddImageJustCapturedListener",false);
				e.printStackTrace();
			}
		}
		else if(action.equals("kuiDCRemoveImageJustCapturedListener"))
		{
			try
			{
				ResponseUtil.callbackIDs.remove("kuiDCAddImageJustCapturedListener");
				if(mDocumentCaptureExperience!=null)
					mDocumentCaptureExperience.removeJustCapturedListener(this);
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kuiDCRemoveImageJustCapturedListener",false);
			}
			catch(Exception e)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCRemoveImageJustCapturedListener",false);
				e.printStackTrace();
			}
		}
		else if(action.equals("kuiDCDestroy"))
		{
			// Removes this action's own callback id right after it was stored at the top of
			// executeAction; the OK reply is then sent from the UI thread after cleanUp has run.
			ResponseUtil.callbackIDs.remove("kuiDCDestroy");
			mCordova.getActivity().runOnUiThread(new Runnable() {
	            @Override
	            public void run() 
	            {	
	            	cleanUp();
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kuiDCDestroy",false);
	            }
	        });
		}
		else if(action.equals("kuiDCBindCaptureControlWithOptions"))
		{
			mCordova.getActivity().runOnUiThread(new Runnable() {
	            @Override
	            public void run() 
	            {	
	            	try {
	            		
						// doesCaptureExperienceBindedWithICV creates the experience through
						// runOnUiThread, which runs immediately here because this runnable is
						// already on the UI thread, so setDocumentCaptureExperienceOptions sees a
						// non-null experience.
						JSONObject jsonObject = args.optJSONObject(0);
						if(doesCaptureExperienceBindedWithICV(jsonObject)) {
							// The options are applied now and also kept for
							// cameraInitializationListener, which applies them again when the
							// camera view is created.
							presetExperienceOptions=jsonObject.optJSONObject("CaptureExperienceOptions");
							setDocumentCaptureExperienceOptions(presetExperienceOptions);
						}else 
						{
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed","kuiDCBindCaptureControlWithOptions",false);
						}
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kuiDCBindCaptureControlWithOptions",false);
						
						
					} catch (JSONException e) {
						
						// getString throws JSONException when ImageCaptureControlID is absent,
						// which lands here with a generic parameter message.
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed","kuiDCBindCaptureControlWithOptions",false);
						e.printStackTrace();
					}catch (Exception e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiDCBindCaptureControlWithOptions",false);
						e.printStackTrace();
					}
	            }
	        });
		}
	}
	/**
	 * Resolves ImageCaptureControlID to a view through ImageCaptureViewAction and creates the
	 * experience on the UI thread if none exists; it returns true on success and throws otherwise.
	 * The camera listener is attached only when a new experience is built, so rebinding while an
	 * experience exists leaves it and its listeners as they were.
	 */
	public boolean doesCaptureExperienceBindedWithICV(JSONObject jsonObject) throws Exception
	{
		if(jsonObject==null)
			throw new Exception("Failed to complete Action - check parameters passed");
	
		String capture_control_id = jsonObject.getString("ImageCaptureControlID");
		final ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView(capture_control_id);
		if(imageCaptureView==null)
			throw new Exception("Invalid Capture Control ID");
		else
		{
			mCordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					if(mDocumentCaptureExperience==null) {
						mDocumentCaptureExperience=new DocumentCaptureExperience(imageCaptureView);
						// adding camera initialization listener 
						imageCaptureView.addCameraInitializationListener(cameraInitializationListener);
					}
					
				}
			});
			
			
		}
		return true;
	}
	
	/**
	 * Same lookup as doesCaptureExperienceBindedWithICV, but the control id is the first array
	 * element and there are no preset options or camera listener. An existing experience is kept
	 * even when a different control id is passed, and OK is still sent.
	 */
	public void initDocumentCaptureExperience(JSONArray options) throws Exception
	{
		if(options==null)
			throw new Exception("Failed to complete Action - check parameters passed");
	
		String capture_control_id = options.getString(0);
		final ImageCaptureView imageCaptureView = ImageCaptureViewAction.getImageCaptureView(capture_control_id);
		if(imageCaptureView==null)
			throw new Exception("Invalid Capture Control ID");
		else
		{
			mCordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() 
				{
					// Only the first bind creates an experience; later binds reuse the static one
					// regardless of the view passed.
					if(mDocumentCaptureExperience==null)
					{
						mDocumentCaptureExperience=new DocumentCaptureExperience(imageCaptureView);
					}
					
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kuiDCBindCaptureControl",false);
				}
			});
			
		}
	}
	
	/**
	 * Reads every setting back into the same nested JSON layout that
	 * setDocumentCaptureExperienceOptions accepts and sends it as a single kuiDCGetOptions reply;
	 * it needs a non-null experience, which the guard in executeAction ensures.
	 */
	public void getDocumentCaptureExperienceOptions() throws Exception
	{
		JSONObject result = new JSONObject();
		JSONObject look_and_feel_options = new JSONObject();
		JSONObject capture_criteria_options = new JSONObject();
		JSONObject document_detection_options = new JSONObject();
		JSONObject detection_settings = new JSONObject();
		JSONObject center_points = new JSONObject();
		JSONObject user_instructions = new JSONObject();
		JSONObject hold_steady_instructions = new JSONObject();
		JSONObject captured_instructions = new JSONObject();
		JSONObject keep_mobile_device_parallel = new JSONObject();
		JSONObject zoom_out_instructions = new JSONObject();
		JSONObject zoom_in_instructions = new JSONObject();
		JSONObject center_instructions = new JSONObject();
		
		
		look_and_feel_options.putOpt("enableAnimationTutor", mDocumentCaptureExperience.isAnimationTutorEnable());
		look_and_feel_options.putOpt("vibrationEnabled", mDocumentCaptureExperience.isVibrationEnabled());
		look_and_feel_options.putOpt("diagnosticsViewEnabled", mDocumentCaptureExperience.isDiagnosticsViewEnabled());
		look_and_feel_options.putOpt("guidanceFrameThickness", mDocumentCaptureExperience.getGuidanceFrameThickness());
		// do we need to have this feature
		look_and_feel_options.putOpt("tutorialSampleImagePath","");
		// Masks to the low 24 bits so alpha is dropped, e.g. 0xFF336699 becomes "#336699";
		// Color.parseColor treats a six-digit value as opaque when it is sent back in.
		look_and_feel_options.putOpt("outerViewFinderColor",String.format("#%06X", 0xFFFFFF & mDocumentCaptureExperience.getOuterViewFinderColor()));
		look_and_feel_options.putOpt("guidanceFrameColor",String.format("#%06X", 0xFFFFFF & mDocumentCaptureExperience.getGuidanceFrameColor()));
		
		DocumentCaptureExperienceCriteriaHolder documentCaptureExperienceCriteriaHolder=mDocumentCaptureExperience.getCaptureCriteria();
		
		capture_criteria_options.putOpt("stabilityThresholdEnabled",documentCaptureExperienceCriteriaHolder.isStabilityThresholdEnabled());
		capture_criteria_options.putOpt("stabilityThreshold", documentCaptureExperienceCriteriaHolder.getStabilityThreshold());
		capture_criteria_options.putOpt("pitchThresholdEnabled", documentCaptureExperienceCriteriaHolder.isPitchThresholdEnabled());
		capture_criteria_options.putOpt("pitchThreshold", documentCaptureExperienceCriteriaHolder.getPitchThreshold());
		capture_criteria_options.putOpt("rollThresholdEnabled", documentCaptureExperienceCriteriaHolder.isRollThresholdEnabled());
		capture_criteria_options.putOpt("rollThreshold", documentCaptureExperienceCriteriaHolder.getRollThreshold());
		capture_criteria_options.putOpt("focusEnabled", documentCaptureExperienceCriteriaHolder.isFocusEnabled());
		
		DocumentDetectionSettings detectionSettings=documentCaptureExperienceCriteriaHolder.getDetectionSettings();
		
		Point center=detectionSettings.getCenterPoint();
		if(center == null)
		{
			// A missing center point is sent as JSON nulls; on input these read as 0 through
			// optInt, which leaves the default center in place.
			center_points.putOpt("x", JSONObject.NULL);
			center_points.putOpt("y", JSONObject.NULL);
		}
		else
		{
			center_points.putOpt("x", center.x);
			center_points.putOpt("y", center.y);
		}
		
		detection_settings.putOpt("centerPoint", center_points);
		detection_settings.putOpt("aspectRatio", detectionSettings.getTargetFrameAspectRatio());
		detection_settings.putOpt("padding", detectionSettings.getTargetFramePaddingPercent());
		detection_settings.putOpt("minFillFraction", detectionSettings.getMinFillFraction());
		detection_settings.putOpt("maxFillFraction", detectionSettings.getMaxFillFraction());
		detection_settings.putOpt("maxSkewAngle", detectionSettings.getMaxSkewAngle());
		detection_settings.putOpt("toleranceFraction", detectionSettings.getToleranceFraction());
		// Edge thresholds are reported as stored, without the division by 100 that
		// setDocumentCaptureExperienceOptions applies to incoming values.
		document_detection_options.putOpt("shortEdgeThreshold", detectionSettings.getShortEdgeThreshold());
		document_detection_options.putOpt("longEdgeThreshold", detectionSettings.getLongEdgeThreshold());
		// Only ISG is reported by its enum name; every other mode becomes "GPUBased", which the
		// setter maps back to GPU_BASED because it does not match ISG.
		if(detectionSettings.getEdgeDetection().name().equalsIgnoreCase(DocumentDetectionSettings.DocumentEdgeDetection.ISG.name()))
			document_detection_options.putOpt("edgeDetection", detectionSettings.getEdgeDetection().name());
		else
			document_detection_options.putOpt("edgeDetection", "GPUBased");
			
		document_detection_options.putOpt("DetectionSettings", detection_settings);

		capture_criteria_options.putOpt("DocumentDetectionSettings", document_detection_options);
			
		CaptureMessage userInstr=mDocumentCaptureExperience.getUserInstructionMessage();
		user_instructions = CaptureMessageUtil.getJSONProperties(userInstr);
		// Unlike the look-and-feel colours, this uses eight hex digits after the 24-bit mask, so
		// the alpha pair is always 00: 0x80FF0000 becomes "#00FF0000".
		user_instructions.putOpt("backgroundColor", String.format("#%08X", 0xFFFFFF & userInstr.getBackgroundColor()));
		
		hold_steady_instructions = CaptureMessageUtil.getJSONProperties(mDocumentCaptureExperience.getHoldSteadyMessage());
		captured_instructions = CaptureMessageUtil.getJSONProperties(mDocumentCaptureExperience.getCapturedMessage());
		center_instructions = CaptureMessageUtil.getJSONProperties(mDocumentCaptureExperience.getCenterMessage());
		zoom_in_instructions = CaptureMessageUtil.getJSONProperties(mDocumentCaptureExperience.getZoomInMessage());
		zoom_out_instructions = CaptureMessageUtil.getJSONProperties(mDocumentCaptureExperience.getZoomOutMessage());
		
		JSONObject rotate_instructions = CaptureMessageUtil.getJSONProperties(mDocumentCaptureExperience.getRotateMessage());
		keep_mobile_device_parallel = CaptureMessageUtil.getJSONProperties(mDocumentCaptureExperience.getHoldParallelMessage());
		
		JSONObject tutorialDismissMessage=CaptureMessageUtil.getJSONProperties(mDocumentCaptureExperience.getTutorialDismissMessage());
		
		
		result.putOpt("LookAndFeel", look_and_feel_options);
		result.putOpt("CaptureCriteria", capture_criteria_options);
		result.putOpt("UserInstructionMessage", user_instructions);
		result.putOpt("HoldSteadyMessage", hold_steady_instructions);
		result.putOpt("CapturedMessage", captured_instructions);
		result.putOpt("CenterMessage", center_instructions);
		result.putOpt("ZoomInMessage", zoom_in_instructions);
		result.putOpt("ZoomOutMessage", zoom_out_instructions);
		result.putOpt("RotateMessage", rotate_instructions);
		result.putOpt("HoldParallelMessage", keep_mobile_device_parallel);
		result.putOpt("TutorialDismissMessage", tutorialDismissMessage);
		
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,result,"kuiDCGetOptions",false);	
	}
	
	/**
	 * Applies a nested options object section by section; absent sections are skipped, so a caller
	 * can change only messages or only look-and-feel. Within a present section every key is read
	 * with opt accessors, so a missing boolean becomes false, a missing int 0 and a missing double
	 * NaN instead of keeping the current value.
	 */
	public void setDocumentCaptureExperienceOptions(JSONObject options) throws Exception
	{
		
		if(options==null)
			return;
		
		JSONObject user_instructions=null;
		JSONObject hold_steady_instructions=null;
		JSONObject capture_instructions=null;
		JSONObject center_instructions=null;
		JSONObject zoom_in_instructions=null;
		JSONObject zoom_out_instructions=null;
		JSONObject rotation=null;
		JSONObject holdMobileInParallel=null;
		JSONObject tutorialDismiss=null;
		
		JSONObject look_and_feel = options.optJSONObject("LookAndFeel");
		JSONObject capture_criteria = options.optJSONObject("CaptureCriteria");
		// Once CaptureCriteria is present, DocumentDetectionSettings, DetectionSettings and
		// centerPoint are all read below without null checks, so the four are required together.
		JSONObject document_detection_options = capture_criteria != null ? capture_criteria.optJSONObject("DocumentDetectionSettings") : null;
		
		JSONObject detection_settings = document_detection_options != null ? document_detection_options.optJSONObject("DetectionSettings") : null;
		JSONObject center_points = detection_settings != null ? detection_settings.optJSONObject("centerPoint") : null;
		
		user_instructions = options.optJSONObject("UserInstructionMessage");
		hold_steady_instructions = options.optJSONObject("HoldSteadyMessage");
		capture_instructions = options.optJSONObject("CapturedMessage");
		center_instructions = options.optJSONObject("CenterMessage");
		zoom_in_instructions = options.optJSONObject("ZoomInMessage");
		zoom_out_instructions = options.optJSONObject("ZoomOutMessage");
		rotation = options.optJSONObject("RotateMessage");
		holdMobileInParallel = options.optJSONObject("HoldParallelMessage");
		tutorialDismiss=options.optJSONObject("TutorialDismissMessage");
		
		DocumentCaptureExperienceCriteriaHolder criteria = mDocumentCaptureExperience.getCaptureCriteria();
		// A fresh settings object replaces the detection settings wholesale; any field not set
		// below takes the DocumentDetectionSettings default, not the previous value.
		DocumentDetectionSettings settings = new DocumentDetectionSettings();
		if (capture_criteria != null) 
		{
			criteria.setStabilityThresholdEnabled(capture_criteria.optBoolean("stabilityThresholdEnabled"));
			criteria.setStabilityThreshold(capture_criteria.optInt("stabilityThreshold"));
			criteria.setPitchThresholdEnabled(capture_criteria.optBoolean("pitchThresholdEnabled"));
			criteria.setPitchThreshold(capture_criteria.optInt("pitchThreshold"));
			criteria.setRollThresholdEnabled(capture_criteria.optBoolean("rollThresholdEnabled"));
			criteria.setRollThreshold(capture_criteria.optInt("rollThreshold"));
			criteria.setFocusEnabled(capture_criteria.optBoolean("focusEnabled"));
			
			// Incoming edge thresholds are percentages scaled to fractions: 50 becomes 0.5.
			settings.setShortEdgeThreshold((double) document_detection_options.optDouble("shortEdgeThreshold") / 100);
			settings.setLongEdgeThreshold((double) document_detection_options.optDouble("longEdgeThreshold") / 100);

			if (document_detection_options.optString("edgeDetection").equalsIgnoreCase(DocumentDetectionSettings.DocumentEdgeDetection.ISG.name()))
				settings.setEdgeDetection(DocumentDetectionSettings.DocumentEdgeDetection.ISG);
			else
				settings.setEdgeDetection(DocumentDetectionSettings.DocumentEdgeDetection.GPU_BASED);

			Point point = new Point();
			point.x = center_points.optInt("x");
			point.y = center_points.optInt("y");
			// Both coordinates must be non-zero; a point such as (0, 240) is ignored and the
			// default center stays.
			if (point.x != 0 && point.y != 0)
				settings.setCenterPoint(point);
			settings.setTargetFrameAspectRatio((double) detection_settings.optDouble("aspectRatio"));
			settings.setTargetFramePaddingPercent(detection_settings.optDouble("padding"));
			settings.setMinFillFraction(detection_settings.optDouble("minFillFraction"));
			settings.setMaxFillFraction(detection_settings.optDouble("maxFillFraction"));
			settings.setMaxSkewAngle(detection_settings.optDouble("maxSkewAngle"));
			settings.setToleranceFraction(detection_settings.optDouble("toleranceFraction"));
			
			criteria.setDetectionSettings(settings);
			// Written back after the edits; criteria is the holder obtained from
			// getCaptureCriteria above.
			mDocumentCaptureExperience.setCaptureCriteria(criteria);
			
		}
		if(user_instructions!=null)
		{
				CaptureMessage userInstruction;
				userInstruction=mDocumentCaptureExperience.getUserInstructionMessage();
				// Each message is rebuilt by CaptureMessageUtil from its current value, the JSON
				// fields and a Localization key, then set back; only messages present in options
				// are touched.
				mDocumentCaptureExperience.setUserInstructionMessage(CaptureMessageUtil.setJSONProperties(userInstruction,user_instructions,Localization.DOCUMENT_USER_INSTRUCTION_MSG));
				
		}
		
		if (hold_steady_instructions != null)
		{
				CaptureMessage holdSteadyMessage=mDocumentCaptureExperience.getHoldSteadyMessage();
				mDocumentCaptureExperience.setHoldSteadyMessage(CaptureMessageUtil.setJSONProperties(holdSteadyMessage,hold_steady_instructions,Localization.HOLD_STEADY_MSG));
		}
		
		if (capture_instructions != null)
		{
			CaptureMessage capturedMessage=mDocumentCaptureExperience.getCapturedMessage();
			mDocumentCaptureExperience.setCapturedMessage(CaptureMessageUtil.setJSONProperties(capturedMessage,capture_instructions,Localization.CAPTURED_MSG));
		}
		
		if(center_instructions != null)
		{
				CaptureMessage centerMessage=mDocumentCaptureExperience.getCenterMessage();
				mDocumentCaptureExperience.setCenterMessage(CaptureMessageUtil.setJSONProperties(centerMessage,center_instructions,Localization.DOCUMENT_CENTER_MSG));
		}
		
		if(zoom_in_instructions!=null)
		{
				CaptureMessage zoomInMessage=mDocumentCaptureExperience.getZoomInMessage();
				mDocumentCaptureExperience.setZoomInMessage(CaptureMessageUtil.setJSONProperties(zoomInMessage,zoom_in_instructions,Localization.ZOOM_IN_MSG));
		}
		
		if(zoom_out_instructions!=null)
		{
				CaptureMessage zoomOutMessage=mDocumentCaptureExperience.getZoomOutMessage();
				mDocumentCaptureExperience.setZoomOutMessage(CaptureMessageUtil.setJSONProperties(zoomOutMessage,zoom_out_instructions,Localization.ZOOM_OUT_MSG));
		}
		
		if(rotation!=null)
		{
				CaptureMessage rotateMessage=mDocumentCaptureExperience.getRotateMessage();
				mDocumentCaptureExperience.setRotateMessage(CaptureMessageUtil.setJSONProperties(rotateMessage,rotation,Localization.ROTATE_MSG));
		}
		if(holdMobileInParallel!=null)
		{
				CaptureMessage holdParallelMessage=mDocumentCaptureExperience.getHoldParallelMessage();
				mDocumentCaptureExperience.setHoldParallelMessage(CaptureMessageUtil.setJSONProperties(holdParallelMessage,holdMobileInParallel,Localization.HOLD_PARALLEL_MSG));
		}
		
		if(tutorialDismiss!=null)
		{
			CaptureMessage tutorialDismissMessage=mDocumentCaptureExperience.getTutorialDismissMessage();
			mDocumentCaptureExperience.setTutorialDismissMessage(CaptureMessageUtil.setJSONProperties(tutorialDismissMessage,tutorialDismiss,Localization.TUTORIAL_DISMISS_MSG));
		}
			
		
		if (look_and_feel != null) 
		{
			mDocumentCaptureExperience.enableAnimationTutor(look_and_feel.optBoolean("enableAnimationTutor"));
			mDocumentCaptureExperience.setVibrationEnabled(look_and_feel.optBoolean("vibrationEnabled"));
			mDocumentCaptureExperience.setDiagnosticsViewEnabled(look_and_feel.optBoolean("diagnosticsViewEnabled"));
			mDocumentCaptureExperience.setGuidanceFrameThickness(look_and_feel.optInt("guidanceFrameThickness"));
			
			// Empty or absent paths are skipped; otherwise the bitmap is loaded from the app's
			// assets through Utilities.
			if(!look_and_feel.optString("tutorialSampleImagePath").isEmpty())
			mDocumentCaptureExperience.setDocumentSampleImage(Utilities.getInstance(mCordova).getBitmapFromAssets(look_and_feel.optString("tutorialSampleImagePath")));
			
			if(!look_and_feel.optString("outerViewFinderColor").isEmpty()) {
			// Color.parseColor throws IllegalArgumentException on an unrecognised string, which
			// the kuiDCSetOptions branch reports as a parameter error.
			mDocumentCaptureExperience.setOuterViewFinderColor(Color.parseColor(look_and_feel.optString("outerViewFinderColor")));}
			
			if(!look_and_feel.optString("guidanceFrameColor").isEmpty()) {
			mDocumentCaptureExperience.setGuidanceFrameColor(Color.parseColor(look_and_feel.optString("guidanceFrameColor")));}
		}
	}
	
	/**
	 * Destroys the experience and clears both statics only when both exist; with an instance but
	 * no experience it does nothing, so the singleton and its preset options remain.
	 */
	public static void cleanUp()
	{
		if(self!=null && mDocumentCaptureExperience!=null)
		{
			mDocumentCaptureExperience.destroy();
			mDocumentCaptureExperience=null;
			self=null;
		}

	}
	@Override
	public void onImageCaptured(ImageCapturedEvent event) 
    {
		try
		{
			// The captured image is stored in ImageArray, and the JSON it returns is extended with
			// eventType eventRaised, then sent on the add-listener key with the keep flag true.
			JSONObject imageJSON = ImageArray.getInstance().addImage(event.getImage());
			imageJSON.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK,imageJSON,"kuiDCAddImageCapturedListener",true);
		}
		catch(Exception e)
		{
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCAddImageCapturedListener",false);
			e.printStackTrace();
		}
    }
	
	@Override
	public void imageIsAboutToCapture() {
		// Carries no image data, only the eventRaised marker on the about-to-capture key.
		JSONObject result = new JSONObject();
		try {
			result.putOpt("eventType", "eventRaised");	
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, result,"kuiDCAddImageAboutToCaptureListener",true);
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCAddImageAboutToCaptureListener",false);
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void imageJustCaptured(Image image) {
		try
		{
			// Same path as onImageCaptured, but it starts from the bare Image and replies on the
			// just-captured key.
			JSONObject imageJSON = ImageArray.getInstance().addImage(image);
			imageJSON.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK,imageJSON,"kuiDCAddImageJustCapturedListener",true);
		}
		catch(Exception e)
		{
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kuiDCAddImageJustCapturedListener",false);
			e.printStackTrace();
		}
	}


	/**
	 * Registered only when doesCaptureExperienceBindedWithICV creates a new experience; on
	 * CAMERA_VIEW_CREATED it re-applies presetExperienceOptions so the bound options are in force
	 * after the view exists, and other statuses are ignored.
	 */
	public CameraInitializationListener cameraInitializationListener=new CameraInitializationListener() {
		@Override
		public void onCameraInitialized(CameraInitializationEvent event) {
			if((event.getCameraInitStatus()==CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED) && presetExperienceOptions!=null) {
					try {
						setDocumentCaptureExperienceOptions(presetExperienceOptions);
						
					}catch (IllegalArgumentException iae) {
							// Errors here are reported under the bind-with-options action name,
							// the only path that registers this listener.
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiDCBindCaptureControlWithOptions", false);
							iae.printStackTrace();
					}catch (JSONException e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiDCBindCaptureControlWithOptions", false);
						e.printStackTrace();
					}catch (Exception e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiDCBindCaptureControlWithOptions", false);
						e.printStackTrace();
					}
				   
			
			}
		}
	};

	

}
