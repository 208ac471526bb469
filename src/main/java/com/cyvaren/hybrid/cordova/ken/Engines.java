/*
 * Bridges Cordova plugin actions to an image processing engine and sends every result back through
 * ResponseUtil under an action name. executeAction first stores the caller's callback id under the
 * action name. It then passes whole action families to other action singletons and handles the
 * image-processor actions itself, the slower ones on Cordova's thread pool. One ImageProcessor and
 * an optional ImageProcessorConfiguration per instance hold the options that later process and
 * analysis calls use. The four listener callbacks report events under the matching Add...Listener
 * action name, whose callback id was stored when that add action ran.
 */
package com.cyvaren.hybrid.cordova.ken;

import com.cyvaren.hybrid.cordova.ked.BasicSettingsProfiles;
import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.ked.ImageProcessorConfigurations;
import com.cyvaren.hybrid.cordova.ked.QuickAnalysisFeedbacks;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.kmc.ken.engines.data.BasicSettingsProfile;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.ken.engines.data.QuickAnalysisSettings;
import com.cyvaren.kmc.ken.engines.processing.ImageProcessorConfiguration;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to perform actions related to Image Processor Engine
 ****************************************************************************/
public class Engines implements ImageProcessor.ImageOutListener, ImageProcessor.ProcessProgressListener,
		ImageProcessor.AnalysisCompleteListener, ImageProcessor.AnalysisProgressListener {

	public JSONObject result = null;
	private CordovaInterface mCordova = null;
	/**
	 * Shared instance handed out by getInstance; cleanUp sets it back to null so the next
	 * getInstance call builds a fresh one.
	 */
	private static Engines self = null;
	/**
	 * Every option, process, cancel and listener action in this class goes through this single
	 * processor, so options set by one action carry over to later actions.
	 */
	private ImageProcessor mImageProcessor = null;
	/**
	 * When non-null, kenProcessImage uses the configuration overload of processImage and ignores
	 * the profiles; kenImageProcessorSetOptions replaces it or sets it to null.
	 */
	private ImageProcessorConfiguration imageProcessorConfiguration = null;


	/**
	 * Both fields start as null on a new instance, so each constructor call stores the given
	 * Cordova interface and creates a fresh processor and configuration.
	 */
	public Engines(CordovaInterface mCordova){
		if(this.mCordova == null){
			this.mCordova = mCordova;
		}
		if (mImageProcessor == null) {
			mImageProcessor = new ImageProcessor();
			imageProcessorConfiguration = new ImageProcessorConfiguration();
		}
	}

	/**
	 * The Cordova argument is used only when no shared instance exists yet; later calls return the
	 * existing one and ignore the argument until cleanUp runs.
	 */
	public static Engines getInstance(CordovaInterface mCordova){
		if(self == null){
			self = new Engines(mCordova);
		}
		return self;
	}

	/**
	 * Routes one plugin action to its handler; each reply passes the same action name whose
	 * callback id is stored on the first line.
	 */
	public void executeAction(String action, final JSONArray args, CallbackContext callbackContext) {
		ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
		
		// The substring checks run before the exact matches, so any action containing one of these
		// prefixes goes to another action class and never reaches the image-processor branches
		// below.
		if(action.contains("kenODE")){
			//On device extraction
			OnDeviceExtractionAction.getInstance(mCordova).executeAction(action, args, callbackContext);
		}else if(action.contains("kenServer")){
			//Server Project Provider
			ServerProjectProviderAction.getInstance(mCordova).executeAction(action, args, callbackContext);
		}else if(action.contains("kenLocal")){
			//Local Project Provider
			LocalProjectProviderAction.getInstance(mCordova).executeAction(action, args, callbackContext);
		}else if(action.contains("kenBundle")){
			//Bundle Cache Provider
			BundleCacheProviderAction.getInstance(mCordova).executeAction(action, args, callbackContext);
		}else if(action.contains("kenQE")){
			//Quick Data Extraction Action
			QuickExtractionAction.getInstance(mCordova).executeAction(action, args, callbackContext);
		}else if (action.equals("kenImageProcessorSetOptions")) {

			// Runs on the thread pool, so the reply is sent from a worker thread after this method
			// has already returned.
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try {
						JSONObject processorOptionsObj = args.optJSONObject(0);
						if(processorOptionsObj != null) {
							JSONObject processedImageObj = processorOptionsObj.optJSONObject("ProcessedImage");
							if(processedImageObj != null) {								
								// optString yields an empty string when the key is missing, so an
								// absent field keeps the current setting. An unknown enum name
								// makes valueOf throw, which the catch below reports as an error.
								if(!processedImageObj.optString("representation").equals("")) {
									mImageProcessor.setProcessedImageRepresentation
									(Image.ImageRep.valueOf(processedImageObj.optString("representation")));
								}

								if(!processedImageObj.optString("mimeType").equals("")){
									mImageProcessor.setProcessedImageMimeType
									(Image.ImageMimeType.valueOf(processedImageObj.optString("mimeType")));
								}
								// A missing or non-numeric jpegQuality reads as 0 and leaves the
								// current quality unchanged.
								if(processedImageObj.optInt("jpegQuality") > 0) {
									mImageProcessor.setProcessedImageJpegQuality(processedImageObj.optInt("jpegQuality"));
								}
							}
							JSONObject bspObj = processorOptionsObj.optJSONObject("BasicSettingsProfile");
							JSONObject ippObj = processorOptionsObj.optJSONObject("ImagePerfectionProfile");
							JSONObject ipcObj = processorOptionsObj.optJSONObject("ImageProcessorConfiguration");
							// Precedence is configuration, then perfection profile, then basic
							// profile. A configuration clears both profiles so that only it drives
							// processing.
							if(ipcObj != null) {
								imageProcessorConfiguration = ImageProcessorConfigurations.JSONToIPC(ipcObj);
								mImageProcessor.setImagePerfectionProfile(null);
								mImageProcessor.setBasicSettingsProfile(null);
							}
							else {
								// Without a configuration the processor falls back to its
								// profiles. If none of the three objects is present, the
								// configuration is cleared and both profiles stay as they were.
								imageProcessorConfiguration = null;
								if (ippObj != null) {
									ImagePerfectionProfile ipp = BasicSettingsProfiles.JSONToIPP(ippObj);
									mImageProcessor.setImagePerfectionProfile(ipp);
								}
								else if(bspObj != null){
									BasicSettingsProfile bsp = BasicSettingsProfiles.JSONToBSP(bspObj);
									// Choosing the basic profile clears the perfection profile,
									// while choosing the perfection profile leaves the basic
									// profile in place.
									mImageProcessor.setImagePerfectionProfile(null);
									mImageProcessor.setBasicSettingsProfile(bsp);
								}
							}
							// The success reply is sent even when the options object held only
							// ProcessedImage settings or nothing recognised at all.
							ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kenImageProcessorSetOptions", false);
						}
						else{
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
									"Failed to complete Action - check parameters passed",
									"kenImageProcessorSetOptions",
									false);
						}

					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenImageProcessorSetOptions", false);
						e.printStackTrace();
					}
				}
			});

		}else if (action.equals("kenImageProcessorGetOptions")) {
			// Runs on the calling thread and rebuilds the options in the same JSON shape that
			// kenImageProcessorSetOptions reads.
			JSONObject processorOptionsObj = new JSONObject();
			JSONObject processedImageObj = new JSONObject();
			try {
				processedImageObj.putOpt("representation", mImageProcessor.getProcessedImageRepresentation().name());
				processedImageObj.putOpt("mimeType", mImageProcessor.getProcessedImageMimeType().name());
				processedImageObj.putOpt("jpegQuality", mImageProcessor.getProcessedImageJpegQuality());
				JSONObject bspJSON = BasicSettingsProfiles.BSPToJSON(mImageProcessor.getBasicSettingsProfile());
				processorOptionsObj.putOpt("ProcessedImage", processedImageObj);
				processorOptionsObj.putOpt("BasicSettingsProfile", bspJSON);
				processorOptionsObj.putOpt("ImagePerfectionProfile", BasicSettingsProfiles.IPPToJSON(mImageProcessor.getImagePerfectionProfile()));
				// putOpt with a null value adds nothing, so when no configuration is set the key
				// is left out rather than written as JSON null.
				processorOptionsObj.putOpt("ImageProcessorConfiguration", imageProcessorConfiguration != null ? ImageProcessorConfigurations.IPCToJSON(imageProcessorConfiguration) : null);
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, processorOptionsObj, "kenImageProcessorGetOptions", false);
			}
			catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenImageProcessorGetOptions", false);
				e.printStackTrace();
			}
		}else if (action.equals("kenSpecifyProcessedImageFilePath")) {

			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					String filePath = args.optString(0);
					if(filePath != null) {
						try {
							// A value containing a separator is treated as a full path whose
							// parent directory is checked. For example, "/sdcard/out/a.jpg" checks
							// "/sdcard/out".
							if(filePath.contains(File.separator)){
								int lastIndex = filePath.lastIndexOf(File.separator);
								String directoryPath = filePath.substring(0, lastIndex);
								File directory = new File(directoryPath);
								if (!directory.exists() && !directory.isDirectory()) {
									ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "File path is Invalid",
											"kenSpecifyProcessedImageFilePath", false);
									return;
								}			
							}
							else{
								// A bare name is appended directly to the absolute path of the
								// app's files directory, with no separator inserted between them.
								filePath = mCordova.getActivity().getFilesDir().getAbsolutePath()+filePath;
							}
							mImageProcessor.setProcessedImageFilePath(filePath);
							ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kenSpecifyProcessedImageFilePath", false);
						}catch (Exception e) {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenSpecifyProcessedImageFilePath", false);
						}
					}
					else {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Specified File Path is empty", "kenSpecifyProcessedImageFilePath", false);
					}

				}
			});
		}else if (action.equals("kenGetProcessedImageFilePath")) {
			try {
				String filePath = mImageProcessor.getProcessedImageFilePath();
				if(filePath != null){
					File directory = mCordova.getActivity().getFilesDir();
					// Strips the files-directory prefix so a path built above is returned in the
					// form it was given. For example, "<filesDir>out.jpg" comes back as "out.jpg",
					// while "<filesDir>/x/out.jpg" comes back as "/x/out.jpg".
					if(filePath.contains(directory.getAbsolutePath())){
						filePath = filePath.substring(directory.getAbsolutePath().length());
					}
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK, filePath, "kenGetProcessedImageFilePath", false);
				}else{
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "File Path empty", "kenGetProcessedImageFilePath", false);
				}
			}catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenGetProcessedImageFilePath", false);
			}
		}else if (action.equals("kenProcessImage")) {
			// The image to process is looked up by the ID that ImageArray handed out earlier.
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try {
						String imageID = args.optString(0);
						if(imageID != null && !imageID.equals("")){
							Image destImage = ImageArray.getInstance().getImagefromID(imageID);
							// Processing is refused when the image is unknown or the output
							// representation is NONE, because no output would be produced.
							if (destImage != null && mImageProcessor.getProcessedImageRepresentation() != Image.ImageRep.IMAGE_REP_NONE) {
								// For file or combined output, any existing file at the target
								// path is deleted first, so a file left from an earlier run is not
								// present when processing starts.
								if(mImageProcessor.getProcessedImageRepresentation() == Image.ImageRep.IMAGE_REP_FILE || mImageProcessor.getProcessedImageRepresentation() == Image.ImageRep.IMAGE_REP_BOTH) {
									if(mImageProcessor.getProcessedImageFilePath() != null && !mImageProcessor.getProcessedImageFilePath().isEmpty()) {
										File destFile = new File(mImageProcessor.getProcessedImageFilePath());
										if(destFile.exists()){
											destFile.delete();
										}
									}
								}
								// The configuration takes priority; without one, processImage uses
								// the profiles set through kenImageProcessorSetOptions.
								if(imageProcessorConfiguration != null) {
									mImageProcessor.processImage(destImage,imageProcessorConfiguration);
								}
								else {
									mImageProcessor.processImage(destImage);
								}
								// This OK reply only reports that processImage returned. The
								// processed image reaches JavaScript through imageOut and the
								// ImageOut listener callback.
								ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kenProcessImage", false);
							}else {
								ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Image not available or Image Representaion is NONE " , "kenProcessImage", false);
							}
						}
						else{
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
									"Failed to complete Action - check parameters passed",
									"kenProcessImage",
									false);
						}
					} catch (KmcException e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kenProcessImage", false);
						e.printStackTrace();
					} catch(KmcRuntimeException e) {
						// A licensing error is reported as KMC_IP_LICENSE_INVALID; every other
						// runtime error is passed through with its own error info.
						if(e.getErrorInfo() == ErrorInfo.KMC_EV_LICENSING) {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(ErrorInfo.KMC_IP_LICENSE_INVALID), "kenProcessImage", false);
						}
						else {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kenProcessImage", false);
						}
						e.printStackTrace();
					}catch (Exception e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenProcessImage", false);
						e.printStackTrace();
					}
				}
			});
		}else if (action.equals("kenCancelImageProcess")) {
			try {
				// Runs synchronously. A cancelled run is reported separately through imageOut with
				// a cancel-success status.
				mImageProcessor.cancel();
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kenCancelImageProcess", false);
			}catch (KmcRuntimeException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kenCancelImageProcess", false);
				e.printStackTrace();
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenCancelImageProcess", false);
				e.printStackTrace();
			}
		}else if (action.equals("kenImageProcessorDoQuickAnalysis")) {
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try {
						JSONObject argsObject = args.optJSONObject(0);
						if(argsObject != null) {
							String imageID = argsObject.optString("imageID");
							// optBoolean reads a missing flag as false, so no output image is
							// requested unless the caller asks for one.
							boolean output = argsObject.optBoolean("generateOutputImage");

							// An empty or missing imageID falls through with no reply sent for
							// this action.
							if(imageID != null && !imageID.equals("")){
								Image destImage = ImageArray.getInstance().getImagefromID(imageID);
								if (destImage != null) {
									mImageProcessor.doQuickAnalysis(destImage, output);
									ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kenImageProcessorDoQuickAnalysis", false);
								}else {
									ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Image not available " , "kenImageProcessorDoQuickAnalysis", false);
								}
							}
						}
						else{
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
									"Failed to complete Action - check parameters passed",
									"kenImageProcessorDoQuickAnalysis",
									false);
						}
					} catch (KmcException e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kenImageProcessorDoQuickAnalysis", false);
						e.printStackTrace();
					} catch (NullPointerException e) {
						// A NullPointerException from the analysis call is reported with this
						// fixed message about the image not being a Bitmap.
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to Set Image - NullPointerException - Image is not a Bitmap", "kenImageProcessorDoQuickAnalysis", false);
						e.printStackTrace();
					}catch (Exception e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kenImageProcessorDoQuickAnalysis", false);
						e.printStackTrace();
					}
				}
			});
		}else if (action.equals("kenImageProcessorDoQuickAnalysisWithSettings")) {
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try {
						JSONObject argsObject = args.optJSONObject(0);
						if(argsObject != null) {
							String imageID = argsObject.optString("imageID");
							boolean generate = argsObject.optBoolean("generateOutputImage");
							if(imageID != null && !imageID.equals("")){
								Image destImage = ImageArray.getInstance().getImagefromID(imageID);
								if (destImage != null) {
									// Stays null when no "settings" object is given, and the null
									// is passed straight to doQuickAnalysis.
									QuickAnalysisSettings settings = null;
									JSONObject settingsJSON = argsObject.optJSONObject("settings");
									if(settingsJSON != null) {
										// The three enable flags default to false when absent. The
										// seven numeric values use get* accessors, which throw
										// JSONException when a value is missing or not a number,
										// so the generic catch replies with that message and no
										// analysis runs.
										boolean enableBlurDetection = settingsJSON.optBoolean("enableBlurDetection");
										boolean enableSaturationDetection = settingsJSON.optBoolean("enableSaturationDetection");
										boolean enableGlareDetection = settingsJSON.optBoolean("enableGlareDetection");
										double intensityFraction = settingsJSON.getDouble("glareDetectionIntensityFraction");
										int intensityThreshold = settingsJSON.getInt("glareDetectionIntensityThreshold");
										double minimumAreaFraction = settingsJSON.getDouble("glareDetectionMinimumGlareAreaFraction");
										int tileCount = settingsJSON.getInt("glareDetectionNumberOfTiles");
										double glareDetectedThreshold = settingsJSON.getDouble("glareDetectedThreshold");
										int blurThreshold = settingsJSON.getInt("blurThreshold");
										int blurCountPercentThreshold = settingsJSON.getInt("blurCountPercentThreshold");
										settings = new QuickAnalysisSettings();
										settings.setBlurDetection(enableBlurDetection);
										settings.setSaturationDetection(enableSaturationDetection);
										settings.setGlareDetection(enableGlareDetection);
										settings.setGlareDetectionIntensityFraction(intensityFraction);
										settings.setGlareDetectionIntensityThreshold(intensityThreshold);
										settings.setGlareDetectionMinimumGlareAreaFraction(minimumAreaFraction);
										settings.setGlareDetectionNumberOfTiles(tileCount);
										settings.setGlareDetectedThreshold(glareDetectedThreshold);
										settings.setBlurThreshold(blurThreshold);
										settings.setBlurCountPercentThreshold(blurCountPercentThreshold);
									}
									mImageProcessor.doQuickAnalysis(destImage, generate, settings);
									ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kenImageProcessorDoQuickAnalysisWithSettings", false);
								}else {
									ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Image not available " , "kenImageProcessorDoQuickAnalysisWithSettings", false);
								}
							}
						}
						else{
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
									"Failed to complete Action - check parameters passed",
									"kenImageProcessorDoQuickAnalysisWithSettings",
									false);
						}
					} catch (KmcException e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kenImageProcessorDoQuickAnalysisWithSettings", false);
						e.printStackTrace();
					} catch (NullPointerException e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to Set Image - NullPointerException - Image is not a Bitmap", "kenImageProcessorDoQuickAnalysisWithSettings", false);
						e.printStackTrace();
					}catch (Exception e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kenImageProcessorDoQuickAnalysisWithSettings", false);
						e.printStackTrace();
					}
				}
			});
		}else if (action.equals("kenImageProcessorAddImageOutEventListener")) {
			// Registers this object on the processor and replies with eventType "eventRegistered"
			// and the last argument true. Later events use the same action name with eventType
			// "eventRaised", so the caller can tell the two apart.
			mImageProcessor.addImageOutEventListener(this);
			JSONObject object = new JSONObject();
			try {
				object.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, object, "kenImageProcessorAddImageOutEventListener", true);
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenImageProcessorAddImageOutEventListener", false);
				e.printStackTrace();
			}
		}else if (action.equals("kenImageProcessorAddProcessProgressListener")) {
			mImageProcessor.addProcessProgressEventListener(this);
			JSONObject object = new JSONObject();
			try {
				object.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, object, "kenImageProcessorAddProcessProgressListener", true);
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenImageProcessorAddProcessProgressListener", false);
				e.printStackTrace();
			}
		}else if (action.equals("kenImageProcessorAddAnalysisCompleteListener")) {
			mImageProcessor.addAnalysisCompleteEventListener(this);
			JSONObject object = new JSONObject();
			try {
				object.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, object, "kenImageProcessorAddAnalysisCompleteListener", true);
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenImageProcessorAddAnalysisCompleteListener", false);
				e.printStackTrace();
			}
		}else if (action.equals("kenImageProcessorAddAnalysisProgressListener")) {
			mImageProcessor.addAnalysisProgressEventListener(this);
			JSONObject object = new JSONObject();
			try {
				object.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, object, "kenImageProcessorAddAnalysisProgressListener", true);
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenImageProcessorAddAnalysisProgressListener", false);
				e.printStackTrace();
			}
		}else if (action.equals("kenImageProcessorRemoveImageOutEventListener")) {
			// Unregisters from the processor and removes the callback id stored under the matching
			// add action, so that id no longer sits in callbackIDs.
			mImageProcessor.removeImageOutEventListener(this);
			ResponseUtil.callbackIDs.remove("kenImageProcessorAddImageOutEventListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kenImageProcessorRemoveImageOutEventListener", false);
		}else if (action.equals("kenImageProcessorRemoveProcessProgressListener")) {
			mImageProcessor.removeProcessProgressEventListener(this);
			ResponseUtil.callbackIDs.remove("kenImageProcessorAddProcessProgressListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kenImageProcessorRemoveProcessProgressListener", false);
		}else if (action.equals("kenImageProcessorRemoveAnalysisCompleteListener")) {
			mImageProcessor.removeAnalysisCompleteEventListener(this);
			ResponseUtil.callbackIDs.remove("kenImageProcessorAddAnalysisCompleteListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kenImageProcessorRemoveAnalysisCompleteListener", false);
		}else if (action.equals("kenImageProcessorRemoveAnalysisProgressListener")) {
			mImageProcessor.removeAnalysisProgressEventListener(this);
			ResponseUtil.callbackIDs.remove("kenImageProcessorAddAnalysisProgressListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kenImageProcessorRemoveAnalysisProgressListener", false);
		}
	}

	/**
	 * Receives processed images. The image is registered in ImageArray, whose returned JSON is
	 * tagged "eventRaised" and sent under the ImageOut add action.
	 */
	@Override
	public void imageOut(ImageProcessor.ImageOutEvent e) {
		try {
			if (e != null && e.getImage() != null) {
				JSONObject object = ImageArray.getInstance().addImage(e.getImage());
				object.putOpt("eventType", "eventRaised");
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, object, "kenImageProcessorAddImageOutEventListener", true);
			} else {
				// A cancel-success status is sent as its plain message, while other failure
				// statuses are sent as error JSON. Both pass true as the last argument, while the
				// exception branches below pass false.
				if(e.getStatus() == ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS) {
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS.getErrMsg(), "kenImageProcessorAddImageOutEventListener", true);
				}
				else {
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getStatus()), "kenImageProcessorAddImageOutEventListener", true);
				}
				
			}
		} catch (KmcRuntimeException exx) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(exx.getErrorInfo()), "kenImageProcessorAddImageOutEventListener", false);
			exx.printStackTrace();
		} catch (Exception ex){
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, ex.toString(), "kenImageProcessorAddImageOutEventListener", false);
			ex.printStackTrace();
		}
	}

	/**
	 * Each progress report starts from the status's error JSON and adds the percentage and image
	 * ID, so the caller gets status and progress in one object.
	 */
	@Override
	public void processProgress(ImageProcessor.ProcessProgressEvent event) {
		JSONObject errorJSON = JSONErrorInfo.ErrorInfoToJSON(event.getStatus());
		try {
			errorJSON.putOpt("ProgressPercent", event.getProgressPct());
			errorJSON.putOpt("imageID", event.getImageID());
			errorJSON.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, errorJSON, "kenImageProcessorAddProcessProgressListener", true);
		} catch (JSONException e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenImageProcessorAddProcessProgressListener", false);
			e.printStackTrace();
		}
	}

	/**
	 * Sends the quick-analysis feedback together with the output image once analysis finishes.
	 */
	@Override
	public void analysisComplete(ImageProcessor.AnalysisCompleteEvent event) {

		try { 
			// This local JSONObject hides the public field of the same name; the field is never
			// written here.
			JSONObject result = new JSONObject();
			// Success is detected by comparing the status's numeric code with the ordinal of
			// KMC_SUCCESS.
			if(event.getStatus().getErr() == ErrorInfo.KMC_SUCCESS.ordinal()) {
				if(event != null && event.getImage() != null){
					result.putOpt("QuickAnalysisFeedback", QuickAnalysisFeedbacks.analysisToJSON(event.getImage().getImageQuickAnalysisFeedBack()));
					result.putOpt("eventType", "eventRaised");
					// The analysed image is registered in ImageArray so later actions can refer to
					// it by the ID in this JSON.
					result.putOpt("image", ImageArray.getInstance().addImage(event.getImage()));
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK, result, "kenImageProcessorAddAnalysisCompleteListener", true);
				}
				else{ 
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Document analysis failed" , "kenImageProcessorAddAnalysisCompleteListener", false); 
				}
			}
			else {
				// Failures pass false as the last argument, whereas successful events pass true.
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(event.getStatus()), "kenImageProcessorAddAnalysisCompleteListener", false);
			}
		} catch (JSONException e) { 
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenImageProcessorAddAnalysisCompleteListener", false);
			e.printStackTrace(); 
		}catch (NullPointerException e) { 
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to Set Image - NullPointerException - Image is not a Bitmap", "kenImageProcessorAddAnalysisCompleteListener", false); 
			e.printStackTrace(); 
		}catch (Exception e) { 
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kenImageProcessorAddAnalysisCompleteListener", false); 
			e.printStackTrace(); 
		} 
	}


	/**
	 * Same shape as processProgress, but the percentage goes under the key
	 * "AnalysisProgressPercent".
	 */
	@Override
	public void analysisProgress(ImageProcessor.AnalysisProgressEvent event) {
		JSONObject errorJSON = JSONErrorInfo.ErrorInfoToJSON(event.getStatus());
		try {
			errorJSON.putOpt("imageID", event.getImageID());
			errorJSON.putOpt("AnalysisProgressPercent", event.getProgressPct());
			errorJSON.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, errorJSON, "kenImageProcessorAddAnalysisProgressListener", true);
		} catch (JSONException e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenImageProcessorAddAnalysisProgressListener", false);
			e.printStackTrace();
		}
	}

	/**
	 * After this, getInstance builds a new Engines with a new ImageProcessor and configuration.
	 * Later actions then act on that new processor, not on the one that earlier options and
	 * listeners were applied to.
	 */
	public static void cleanUp(){
		self = null;
	}
}
