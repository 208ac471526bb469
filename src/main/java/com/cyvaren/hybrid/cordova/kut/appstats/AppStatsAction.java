/*
 * Bridges JavaScript calls to the AppStatistics SDK: executeAction compares the action name
 * case-insensitively against a fixed set, calls the SDK either inline or on the Cordova thread
 * pool, and reports each outcome through ResponseUtil.sendResponseMsg under a fixed action key.
 * Before dispatch, the callback id of every incoming action is stored in ResponseUtil.callbackIDs
 * under the action name, so replies and later listener events can reach their JavaScript callback.
 * The object registers itself as the SDK's export, threshold and write-file listener, and those
 * callbacks send under the matching "Add...Listener" key. One instance is kept statically by
 * getInstance and dropped by cleanUp, which also stops recording and unregisters the listeners.
 */
package com.cyvaren.hybrid.cordova.kut.appstats;

import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatistics;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsExportEvent;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsExportListener;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsSessionEvent;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsThresholdReachedEvent;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsWriteFileListener;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsWritetoFileEvent;
import com.cyvaren.kmc.kut.utilities.appstats.AppstatsThresholdReachedListener;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.io.File;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
*  Class expose to the JavaScript layer all references to the SDK AppStats
*/

public class AppStatsAction implements AppStatsExportListener, AppstatsThresholdReachedListener, AppStatsWriteFileListener{
	/**
	 * Store the instance of the action
	 */
	private static AppStatsAction instance;
	/**
	 * Plugin context
	 */
	private CordovaInterface mCordova = null;
	/**
	 * AppStatistics variable to communicate with the sdk low level
	 */
	private AppStatistics sdkAppStatistics = null;
	
	
	
	/**
	 * Constructor
	 * @param cordova the current plugin context
	 */
	public AppStatsAction(CordovaInterface cordova) {
		// A new object always has mCordova null here, so the guard always assigns the given
		// context.
		if(this.mCordova==null) this.mCordova = cordova;	
	}
	
	/**
	 * Method to get the instance of AppStatsAction
	 * @param cordova the current plugin context 
	 * @return the instance
	 */
	public static AppStatsAction getInstance(CordovaInterface cordova) {
		// Only the first call's cordova argument is used; later calls return the existing instance
		// with its original context until cleanUp clears it.
		if(instance==null) instance = new AppStatsAction(cordova);
		return instance;
	}
	
	/**
	 * Method to execute the action called from JavaScript
	 * @param action action to perform
	 * @param args list of arguments
	 * @param callbackContext context whose callback id is stored for the action
	 */
	public void executeAction(String action, final JSONArray args, final CallbackContext callbackContext) {		
		// The SDK handle is fetched lazily on the first action, so every branch below can rely on
		// it being set.
		if(sdkAppStatistics==null)
			sdkAppStatistics = AppStatistics.getInstance();

		// The id is stored under the action string as received, and a repeated action replaces the
		// earlier id; listener events later look up the id saved by their "Add...Listener" action.
		ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());		
		if(action.equalsIgnoreCase("kutAppStatsSetOptions")) {	
			// This branch runs on Cordova's thread pool, so executeAction returns before the SDK
			// calls finish and the reply is sent from the worker thread.
			this.mCordova.getThreadPool().execute(new Runnable()
			{
				
				@Override
				public void run()
				{
					// optJSONObject gives null when the first argument is missing or not an
					// object, which leads to the "Wrong Parameters" reply.
					final JSONObject options = args.optJSONObject(0);
					try {
						if (options!= null) {
							// optString yields an empty string for a missing key, so the device id
							// is set even when the caller omits it.
							sdkAppStatistics.setDeviceId(options.optString("deviceId"));
							// optInt yields 0 for a missing or non-numeric value, so zero or
							// negative leaves the threshold unchanged; for example 0 is skipped
							// and 1024 is applied.
							if(options.optInt("fileSizeThreshold")>0)
								sdkAppStatistics.setFileSizeThreshold(options.optInt("fileSizeThreshold"));
							if(options.optInt("ramSizeThreshold")>0)
								sdkAppStatistics.setRamSizeThreshold(options.optInt("ramSizeThreshold"));
							// The SDK's storage path is initialised only when a non-empty filePath
							// is supplied.
							if(options.optString("filePath")!=null && !options.optString("filePath").equals(""))
								sdkAppStatistics.initAppStats(options.optString("filePath"));
							ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kutAppStatsSetOptions", false);
						} else {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kutAppStatsSetOptions", false);
						}
						
					}catch(final  KmcRuntimeException kre){
						// SDK errors are turned into JSON error info; any other exception is
						// reported by its toString text.
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kre.getErrorInfo()), "kutAppStatsSetOptions", false);
					}catch (final Exception e){
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsSetOptions", false);
					}
				}
			});		 
		} else if (action.equalsIgnoreCase("kutAppStatsGetOptions")){
			// Runs inline; putOpt skips null values, so a null device id or file name simply
			// leaves that key out of the reply.
			JSONObject returnOptions = new JSONObject();
			try {
				returnOptions.putOpt("deviceId", sdkAppStatistics.getDeviceId());
				returnOptions.putOpt("ramSizeThreshold", sdkAppStatistics.getRamSizeThreshold());
				returnOptions.putOpt("fileSizeThreshold", sdkAppStatistics.getFileSizeThreshold());
				returnOptions.putOpt("filePath", sdkAppStatistics.getFileName());
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnOptions, "kutAppStatsGetOptions", false);
			} catch (final JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsGetOptions", false);
				e.printStackTrace();
			}
		} else if(action.equalsIgnoreCase("kutAppStatsIsRecording")) {			
			// The boolean recording state is sent directly as the result payload.
			boolean isRecord = sdkAppStatistics.isRecording();
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, isRecord, "kutAppStatsIsRecording", false);
		} else if(action.equalsIgnoreCase("kutAppStatsStartRecord")) {
			// Recording start and stop run inline on the calling thread, with SDK errors mapped to
			// JSON error info.
			try {
				sdkAppStatistics.startRecord();
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kutAppStatsStartRecord", false);
			}catch(final  KmcRuntimeException kre){
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kre.getErrorInfo()), "kutAppStatsStartRecord", false);
			}catch (final Exception e){
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsStartRecord", false);
			}
		}else if(action.equalsIgnoreCase("kutAppStatsStopRecord")) {
			try {
				sdkAppStatistics.stopRecord();
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kutAppStatsStopRecord", false);
			}catch(final  KmcRuntimeException kre){
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kre.getErrorInfo()), "kutAppStatsStopRecord", false);
			}catch (final Exception e){
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsStopRecord", false);
			}
		}else if(action.equalsIgnoreCase("kutAppStatsWriteToFile")) {
			// Writing to file runs on the thread pool; its success or failure reply comes from the
			// worker thread.
			this.mCordova.getThreadPool().execute(new Runnable() {
					
					@Override
					public void run()
					{
						try {
							sdkAppStatistics.writeToFile();
							ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kutAppStatsWriteToFile", false);
						} catch (final KmcRuntimeException kre) {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kre.getErrorInfo()), "kutAppStatsWriteToFile", false);
						} catch (final Exception e) {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsWriteToFile", false);
						}
					}
				});		   
			}else if(action.equalsIgnoreCase("kutAppStatsPurge")) {
				try {
					sdkAppStatistics.purge();
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kutAppStatsPurge", false);
				} catch (KmcRuntimeException kre) {
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kre.getErrorInfo()), "kutAppStatsPurge", false);
				} catch (final Exception e) {
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsPurge", false);
				}		
			}else if(action.equalsIgnoreCase("kutAppStatsExport")) {
			// Export runs on the thread pool; every exit path below sends exactly one reply under
			// "kutAppStatsExport".
			this.mCordova.getThreadPool().execute(new Runnable() {
					
					@Override
					public void run()
					{
						final JSONObject options = args.optJSONObject(0);
						if (options!= null) {
							String filePath = options.optString("filePath");
							// optString returns "" for a missing path, so a missing or empty
							// filePath takes the "Wrong Parameters" reply.
							if(filePath!=null && !filePath.equals("")) {
								try 
								{
									// The initial value is overwritten by every branch below.
									AppStatistics.AppStatsExportFormat AppstatsExportFormat = AppStatistics.AppStatsExportFormat.EXP_FORMAT_JSON;
									// The test asks whether the enum name contains the given text,
									// case-sensitively: "JSON" selects JSON, "SQL" selects SQL
									// server, "xml" falls through to app-defined; a missing format
									// gives "", which every name contains, so JSON is chosen.
									if(AppStatistics.AppStatsExportFormat.EXP_FORMAT_JSON.name().contains(options.optString("format")))
										AppstatsExportFormat = AppStatistics.AppStatsExportFormat.EXP_FORMAT_JSON;
									else if(AppStatistics.AppStatsExportFormat.EXP_FORMAT_SQL_SERVER.name().contains(options.optString("format")))
										AppstatsExportFormat = AppStatistics.AppStatsExportFormat.EXP_FORMAT_SQL_SERVER;
									else 
										AppstatsExportFormat = AppStatistics.AppStatsExportFormat.EXP_FORMAT_APP_DEFINED;
									// A path with a separator must name an existing directory
									// part, e.g. "/sdcard/stats/out.json" checks "/sdcard/stats";
									// since a directory always exists, the test amounts to an
									// existence check.
									if(filePath.contains(File.separator)) {
										String dirPath = filePath.substring(0, filePath.lastIndexOf(File.separator));
										File folder = new File(dirPath);
										boolean isValidPath = folder.exists()|| folder.isDirectory();
										if(!isValidPath){									
											ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "File path is Invalid", "kutAppStatsExport", false);
											return;
										}
									}else{
										// A bare file name is placed in the app's internal files
										// directory, e.g. "stats.json" becomes the files directory
										// path plus "/stats.json".
										filePath = mCordova.getActivity().getFilesDir().getAbsolutePath() + File.separator + filePath;
									}								
									// The target file is created first if absent; an IOException
									// from createNewFile reaches the generic catch below.
									File newFile = new File(filePath);
									if(!newFile.exists())
										newFile.createNewFile();
									// Export returns an ErrorInfo instead of throwing; only
									// KMC_SUCCESS maps to OK, and both outcomes carry the error
									// info as JSON.
									ErrorInfo er = sdkAppStatistics.export(newFile.getAbsolutePath(), AppstatsExportFormat);
									if(er == ErrorInfo.KMC_SUCCESS){
										ResponseUtil.sendResponseMsg(PluginResult.Status.OK, JSONErrorInfo.ErrorInfoToJSON(er), "kutAppStatsExport", false);
									}else{
										ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(er), "kutAppStatsExport", false);
									}									
								}
								catch(final KmcRuntimeException kre){
									ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kre.getErrorInfo()), "kutAppStatsExport", false);
								}catch (Exception e) {
									ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsExport", false);
									e.printStackTrace();
								}

							} else {
								ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kutAppStatsExport", false);
							}
						}else{
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kutAppStatsExport", false);
						}
					}
				});
			}else if(action.equalsIgnoreCase("kutAppStatsAddAppStatsExportListener")) {	
			// Registering sends an "eventRegistered" reply with true as the last argument;
			// exportStatusEvent later sends under this same action key, using the callback id
			// stored for it.
			JSONObject returnOptions = new JSONObject();
			try {
				returnOptions.putOpt("eventType", "eventRegistered");
				sdkAppStatistics.addAppStatsExportListener(this);
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnOptions, "kutAppStatsAddAppStatsExportListener", true);
			} catch (final KmcRuntimeException kre) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kre.getErrorInfo()), "kutAppStatsAddAppStatsExportListener", false);
			} catch (final JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsAddAppStatsExportListener", false);
				e.printStackTrace();
			}		
		} else if(action.equalsIgnoreCase("kutAppStatsAddAppStatsWriteFileListener")) {
			// Same registration pattern as the export listener, for write-file status events.
			JSONObject returnOptions = new JSONObject();
			try {
				returnOptions.putOpt("eventType", "eventRegistered");
				sdkAppStatistics.addAppStatsWriteFileListener (this);
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnOptions, "kutAppStatsAddAppStatsWriteFileListener", true);
			} catch (final KmcRuntimeException kre) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kre.getErrorInfo()), "kutAppStatsAddAppStatsWriteFileListener", false);
			} catch (final JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsAddAppStatsWriteFileListener", false);
				e.printStackTrace();
			}		
		} else if(action.equalsIgnoreCase("kutAppStatsAddAppThresholdListener")) {
			// Same registration pattern, for threshold events delivered by thresholdReached.
			JSONObject returnOptions = new JSONObject();
			try {
				returnOptions.putOpt("eventType", "eventRegistered");
				sdkAppStatistics.addAppThresholdListener (this);
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnOptions, "kutAppStatsAddAppThresholdListener", true);
			} catch (final KmcRuntimeException kre) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(kre.getErrorInfo()), "kutAppStatsAddAppThresholdListener", false);
			} catch (final JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsAddAppThresholdListener", false);
				e.printStackTrace();
			}		
		} else if(action.equalsIgnoreCase("kutAppStatsRemoveAppStatsExportListener")) {	
			// Removal also drops the stored callback id of the matching add action, so later
			// events under that key find no stored id.
			sdkAppStatistics.removeAppStatsExportListener(this);
			ResponseUtil.callbackIDs.remove("kutAppStatsAddAppStatsExportListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kutAppStatsRemoveAppStatsExportListener", false);
		} else if(action.equalsIgnoreCase("kutAppStatsRemoveAppStatsThresholdListener")) {	
			sdkAppStatistics.removeAppStatsThresholdListener(this);
			ResponseUtil.callbackIDs.remove("kutAppStatsAddAppThresholdListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kutAppStatsRemoveAppStatsThresholdListener", false);
		} else if(action.equalsIgnoreCase("kutAppStatsRemoveAppStatsWriteFileListener")) {	
			sdkAppStatistics.removeAppStatsWriteFileListener(this);
			ResponseUtil.callbackIDs.remove("kutAppStatsAddAppStatsWriteFileListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kutAppStatsRemoveAppStatsWriteFileListener", false);
		} else if(action.equalsIgnoreCase("kutAppStatsBeginSession")) {
			try {
				// getJSONObject throws when the first argument is missing or not an object, and
				// that error is reported here; on success these session branches send no reply.
				beginSession(args.getJSONObject(0));
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsBeginSession", false);
				e.printStackTrace();
			}
		}else if(action.equalsIgnoreCase("kutAppStatsLogSessionEvent")) {
			try { 
				logSession(args.getJSONObject(0));
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsLogSessionEvent", false);
				e.printStackTrace();
			}
		}else if(action.equalsIgnoreCase("kutAppStatsEndSession")) {
			try { 
				endSession(args.getJSONObject(0));
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsEndSession", false);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each session gets a fresh random UUID that is not returned to JavaScript; the category is ""
	 * when absent.
	 */
	public void beginSession(JSONObject options)throws Exception {
		sdkAppStatistics.beginSession(UUID.randomUUID().toString(),options.optString("category"));
	}

	public void logSession(JSONObject options)throws Exception {
		// The event's type and response are "" when absent from the options.
		AppStatsSessionEvent sessionEvent = new AppStatsSessionEvent();
		sessionEvent.setType(options.optString("type"));
		sessionEvent.setResponse(options.optString("response"));
		sdkAppStatistics.logSessionEvent(sessionEvent);
	}

	public void endSession(JSONObject options)throws Exception  {
		// optBoolean yields false for a missing key, so omitting success ends the session as
		// unsuccessful.
		sdkAppStatistics.endSession(options.optBoolean("success"), options.optString("description"));
	}
	
	/*
	 * cleanUp variables of this class
	 */
	public void cleanUp(){
		// Recording is stopped only if active, then all three listener registrations are removed;
		// the callback ids in ResponseUtil are left in place.
		if(sdkAppStatistics!=null){
			if(sdkAppStatistics.isRecording()){
				sdkAppStatistics.stopRecord();
			}
			sdkAppStatistics.removeAppStatsExportListener(this);
			sdkAppStatistics.removeAppStatsThresholdListener(this);
			sdkAppStatistics.removeAppStatsWriteFileListener(this);
		}
		// Clearing the static reference makes the next getInstance build a new object with the
		// context passed then.
		instance = null;
	}

	@Override
	public void writeFileStatusEvent(AppStatsWritetoFileEvent event) {
		// Write-file events are reported under the write-file listener's key so they reach the
		// callback saved when that listener was registered.
		JSONObject returnOptions = new JSONObject();
		try {
			returnOptions.putOpt("eventType", "eventRaised");
			returnOptions.putOpt("status", event.getWritetoFileStatus().name());
			returnOptions.putOpt("ErrorInfo", JSONErrorInfo.ErrorInfoToJSON(event.getErrorInfo()));
			// The int cast drops any fractional part, so a progress of 42.7 is sent as 42.
			returnOptions.putOpt("percentComplete", (int) event.getPercentComplete());
			// A failed write is sent as ERROR with false as the last argument; every other status
			// is sent as OK with true, like the registration reply.
			if(event.getWritetoFileStatus().equals(AppStatsWriteFileListener.WriteFileStatus.WRITE_STATUS_FAILED)){
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, returnOptions, "kutAppStatsAddAppStatsWriteFileListener", false);
			}else{
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnOptions, "kutAppStatsAddAppStatsWriteFileListener", true);
			}					
		} catch (final JSONException e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsAddAppStatsWriteFileListener", false);
			e.printStackTrace();
		}
	}

	@Override
	public void thresholdReached(AppStatsThresholdReachedEvent event) {
		JSONObject returnOptions = new JSONObject();
		try {
			returnOptions.putOpt("eventType", "eventRaised");
			// Threshold events always report OK with the threshold type's name and the size from
			// the event.
			returnOptions.putOpt("status", event.getThresholdType().name());
			returnOptions.putOpt("size", event.getSize());
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnOptions, "kutAppStatsAddAppThresholdListener", true);
		} catch (final JSONException e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsAddAppThresholdListener", false);
			e.printStackTrace();
		}
	}

	@Override
	public void exportStatusEvent(AppStatsExportEvent event) {
		// Export events follow the same pattern as write-file events, but the percentage is sent
		// without an int cast.
		JSONObject returnOptions = new JSONObject();
		try {
			returnOptions.putOpt("eventType", "eventRaised");
			returnOptions.putOpt("status", event.getExportStatus().name());
			returnOptions.putOpt("ErrorInfo", JSONErrorInfo.ErrorInfoToJSON(event.getErrorInfo()));
			returnOptions.putOpt("percentComplete", event.getPercentComplete());
			// Only the FAILED export status is sent as ERROR with false; other statuses go out as
			// OK with true.
			if(event.getExportStatus().equals(AppStatsExportListener.ExportStatus.FAILED)){
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, returnOptions, "kutAppStatsAddAppStatsExportListener", false);
			}else{
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, returnOptions, "kutAppStatsAddAppStatsExportListener", true);
			}						
		} catch (final JSONException e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAppStatsAddAppStatsExportListener", false);
			e.printStackTrace();
		}
	}

}
