/*
 * Bridges Cordova plugin actions to one CaptureServer object held in a field: executeAction
 * matches the action name and runs the matching private method, either inline or on Cordova's
 * thread pool. Each method reports back through ResponseUtil, keyed by the same action name.
 * Creating the server has to come first, because register, login, logout, document type, image,
 * job, submission, timeout and cancel all use the field without a null check, and the clean action
 * drops it again. The class is also the progress listener for document submission, so progress
 * events stream back under the addProgressListener action's key.
 */
package com.cyvaren.hybrid.cordova.klo;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kld.CommonKLOUtils;
import com.cyvaren.hybrid.cordova.kld.DocumentArray;
import com.cyvaren.hybrid.cordova.kld.DocumentTypeArray;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.klo.logistics.data.DocumentType;
import com.cyvaren.kmc.klo.logistics.data.UserProfile;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.mobile.sdk.logistics.CaptureServer;
import com.cyvaren.mobile.sdk.logistics.IProgressListener;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IProgressListener so that startDocumentSubmission can pass this instance to
 * submitDocument and get onProgress calls for that submission.
 */
public class CaptureServerAction implements IProgressListener{
	
	/* declare a TAG*/
	private static final String TAG = "CaptureServerAction";
	
	/**
	 * Supplies the thread pool that runs the server-bound actions away from the calling thread.
	 */
	private CordovaInterface mCordova = null;	
	
	/**
	 * Set by createCaptureServer and cleared by the clean action; every server call below goes
	 * through this one instance, so a second create replaces it for all later actions.
	 */
	private CaptureServer mCaptureServer = null;
	
	/**
	 * Stored from the create arguments; only createCaptureServer reads it.
	 */
	private String mServerURL = null;
	/**
	 * Holds the last value written by setOptions; getOptions asks the server object instead of
	 * reading this field.
	 */
	private int mServerTimeOut;
	
	private DocumentType.SourceServer mSourceServer = null;	
	/**
	 * Shared instance returned by getInstance, so the server field survives across separate plugin
	 * calls.
	 */
	private static CaptureServerAction self = null;
	
	
	/**
	 * In a fresh instance mCordova is still null, so the check always passes and ci is stored.
	 */
	public CaptureServerAction(CordovaInterface ci) {
		
		
		if (mCordova == null)
			mCordova = ci;
		
		
	}
	
	/**
	 * Only the first call's ci is kept; later calls return the existing instance and ignore their
	 * argument.
	 */
	public static CaptureServerAction getInstance(CordovaInterface ci) {
		
		if (self == null)
			self = new CaptureServerAction(ci);
		
		return self;
	}
	
	/**
	 * Stores the callback id under the action name before dispatching, so replies sent later from
	 * completion listeners on other threads can find their caller. Action names with no branch
	 * here get no reply at all.
	 */
	public void executeAction(final String action, final JSONArray args, final CallbackContext callBackContext) {
		
		// Save the callback id for this action so the result can be routed back to it
		ResponseUtil.callbackIDs.put(action, callBackContext.getCallbackId());
		
		// Create, set, get, add/remove listener and clean answer on the calling thread; the
		// remaining actions go to the thread pool.
		if (action.equals("kloCaptureServerCreate")){
			
			try{				
				createCaptureServer(args.optJSONObject(0));
			}catch(Exception e){
				
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerCreate", false);
			}
			
		}else if (action.equals("kloCaptureServerSetProperties")){
			
			try{				
				
				setOptions(args.optJSONObject(0));				
			}catch(Exception e){
				
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerSetProperties", false);
			}			
		}else if (action.equals("kloCaptureServerGetProperties")){
			
			try{
				getOptions();				
			}catch(Exception e){
				
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerGetProperties", false);
			}
			
		}else if (action.equals("kloCaptureServerRegisterDevice")){
			
			// Runs on a pool thread, so any exception thrown here is caught and reported inside
			// the Runnable; the surrounding method has already returned.
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try{
						registerDeviceToCaptureServer();	
					}catch(Exception e){
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerRegisterDevice", false);
					}
				}
			});
			
			
		}else if (action.equals("kloCaptureServerLogin")){
			
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try{
						loginToCaptureServer(args.optJSONObject(0));						
					}catch(Exception e){
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerLogin", false);
					}
				}
			});			
			
		}else if (action.equals("kloCaptureServerLoginAnonymously")){
			
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try{
						loginAnonymouslyToCaptureServer();						
					}catch(Exception e){
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerLoginAnonymously", false);
					}
				}
			});
			
			
		}else if (action.equals("kloCaptureServerLogout")){
			
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try{
						logoutFromCaptureServer();						
					}catch(Exception e){
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerLogout", false);
					}
				}
			});
			
		}else if (action.equals("kloCaptureServerGetDocumentType")){
			
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try{
						getDocumentTypeObject(args.optString(0));						
					}catch(Exception e){
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerGetDocumentType", false);
					}
				}
			});
			
		}else if (action.equals("kloCaptureServerSendImageService")){
			
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try{
						sendImageService(args.optJSONObject(0));						
					}catch(JSONException ex){
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kloCaptureServerSendImageService", false);
						
					}catch(Exception e){
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerSendImageService", false);
					}
				}
			});
				
		}else if (action.equals("kloCaptureServerStartJobService")){
			
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try{
						startJobServiceInServer();						
					}catch(JSONException ex){
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kloCaptureServerStartJobService", false);
						
					}catch (Exception e) {						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerStartJobService", false);						
					}
				}
			});
			
		}else if (action.equals("kloCaptureServeraddProgressListener")){
			
			// Sends an eventRegistered message with the last flag true, unlike the one-shot
			// replies; onProgress later sends its events under this same action key.
			try{
				JSONObject Progress = new JSONObject();
			
				Progress.putOpt("eventType", "eventRegistered");				

				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, Progress, "kloCaptureServeraddProgressListener", true);				
								
				
			}catch(Exception e){
				
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServeraddProgressListener", false);
				e.printStackTrace();
			}
						
			
		}else if (action.equals("kloCaptureServerremoveProgressListener")){
			
			// Only answers OK; it changes no state, so onProgress keeps sending events under the
			// listener key.
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloCaptureServerremoveProgressListener", false);
			
		}else if (action.equals("kloCaptureServerSubmitDocument")){
			
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try{
						startDocumentSubmission(args.optString(0));						
					}catch (Exception e) {						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerSubmitDocument", false);						
					}
				}
			});
				
		}else if (action.equals("kloCaptureServerCancelSubmission")){
			
			try{				
				// The cancel call itself runs on a pool thread; this try only covers handing the
				// task to the pool.
				mCordova.getThreadPool().execute(new Runnable() {
					public void run() {
						
						cancelSubmissionJob(args.optString(0));
						
					}
				});				
			}catch(Exception e){
				
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerCancelSubmission", false);
			}
		
			
		}else if (action.equals("kloCaptureServerCleanCaptureServer")){
			
			// After this, create must run again before any action that uses the server.
			if (mCaptureServer !=  null)
				mCaptureServer =  null;
			
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloCaptureServerCleanCaptureServer", false);
			
			
		}
		
		
		
		
	}
	
	/**
	 * Starts the server-side job service; on success the string from the completion listener is
	 * passed straight back. On failure the exception is cast to KmcRuntimeException, and its
	 * ErrorInfo is sent as JSON.
	 */
	private void startJobServiceInServer() throws JSONException, com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException{
		 
		
		try {
			
			mCaptureServer.startJobService(new ICompletionListener<String>() {
				
				@Override
				public void onComplete(String arg0, Exception arg1) {
					if (arg1 != null) {
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(((KmcRuntimeException) arg1).getErrorInfo()), "kloCaptureServerStartJobService", false) ;
						
					} else {						
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK,arg0, "kloCaptureServerStartJobService", false) ;									
						
					}
					
				}
			});
			
		} catch (Exception e) {
				
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerStartJobService", false) ;
		}
		
	}


	/**
	 * Sends one image of a document for an existing submission job. The document and image are
	 * looked up by id in the DocumentArray and ImageArray registries, and a missing imageIndex or
	 * isLastImage becomes 0 or false through the opt getters. An empty submissionJobID is rejected
	 * before any lookup or server call.
	 */
	private void sendImageService(JSONObject argsObj)
			throws com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException, JSONException {
		
		try {					
			
			if(argsObj.optString("submissionJobID") != null && !argsObj.optString("submissionJobID").isEmpty())
			{
			
				mCaptureServer.sendImageService(DocumentArray.getInstance().getDocumentWithID(argsObj.optString("documentID")), 
						argsObj.optString("submissionJobID"), 
						ImageArray.getInstance().getImagefromID(argsObj.optString("imageID")), argsObj.optInt("imageIndex"), argsObj.optBoolean("isLastImage"), 
						new ICompletionListener<Void>() {

							@Override
							public void onComplete(Void arg0, Exception arg1) {
								
								if (arg1 != null) { // Something bad happened, report the error
									
									ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(((KmcRuntimeException) arg1).getErrorInfo()), "kloCaptureServerSendImageService", false) ;
									
								} else { // Report that the image has been posted to server
									
									ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloCaptureServerSendImageService", false) ;									
									
								}
								
							}
				});			
			
			}else
			{
				
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kloCaptureServerSendImageService", false) ;
			}
			
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerSendImageService", false) ;
		}		
		
		
	}



	/**
	 * Fetches a document type by id. On success it first adds the type to DocumentTypeArray, so
	 * later actions can refer to it, and then replies with its JSON form from CommonKLOUtils. A
	 * null or empty id is answered with a parameter error and no server call.
	 */
	private void getDocumentTypeObject(String documentTypeId)
			throws com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException {
		
		try {
			
			// Check if the parameters are correct or not
			if (documentTypeId != null && !documentTypeId.isEmpty()) {
			
				mCaptureServer.getDocumentType(documentTypeId, new ICompletionListener<DocumentType>() {
					
					@Override
					public void onComplete(DocumentType arg0, Exception arg1) {
						
						if(arg1 != null)
						{
							
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(((KmcRuntimeException) arg1).getErrorInfo()), "kloCaptureServerGetDocumentType", false) ;
						}
						else
						{
							DocumentTypeArray.getInstance().addDocumentType(arg0);
							
							ResponseUtil.sendResponseMsg(PluginResult.Status.OK, CommonKLOUtils.docTypeToJSON(arg0), "kloCaptureServerGetDocumentType", false) ;							
						}						
						
					}
				});
			}else
			{
				
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kloCaptureServerGetDocumentType", false) ;
			}
			
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerGetDocumentType", false) ;
		}		
		
	}



	/**
	 * Reads serverUrl and serverType from the first argument object and builds a new CaptureServer
	 * from them. For example serverType "kta" becomes SERVER_KTA, while an unrecognised type
	 * passes a null source server to the constructor.
	 */
	private void createCaptureServer(JSONObject argsObj) throws KmcRuntimeException {
		
		try {
			
			mServerURL = argsObj.optString("serverUrl");
			mSourceServer = getSourceServer(argsObj.optString("serverType"));
			mCaptureServer = new CaptureServer(mServerURL, mSourceServer);
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloCaptureServerCreate", false);
			
		} catch (Exception e) {
							
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerCreate", false);
			
		}
	}
	
	/**
	 * Registers the device with the server; the reply is empty on success or the ErrorInfo JSON on
	 * failure.
	 */
	private void registerDeviceToCaptureServer() {
		
		try {			
			// Register Device
			mCaptureServer.registerDevice(new ICompletionListener<Void>() {
				
						
				@Override
				public void onComplete(Void arg0, Exception arg1) {
					
					if (arg1 != null) {
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(((KmcRuntimeException) arg1).getErrorInfo()), "kloCaptureServerRegisterDevice", false);						
					} else {	
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloCaptureServerRegisterDevice", false);						
					}					
					
				}
			});
				
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerRegisterDevice", false);
		}
	}
	

	/**
	 * Turns the argument object into a UserProfile with CommonKLOUtils and logs in with it. On
	 * success the list of strings from the server is sent back as a JSON array, and an error while
	 * building that reply is sent as an error message.
	 */
	private void loginToCaptureServer(JSONObject argsObj) {
		
		try {			
			
			UserProfile mUserProfile = new UserProfile();
			mUserProfile = CommonKLOUtils.jsonToUserProfile(argsObj);
						
			// log in and add a listener so we are aware when login is completed
			mCaptureServer.login(mUserProfile, new ICompletionListener<List<String>>() {
				
				@Override
				public void onComplete(List<String> arg0, Exception arg1) {
					if (arg1 != null) { // Something bad happened - report the error
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(((KmcRuntimeException) arg1).getErrorInfo()), "kloCaptureServerLogin", false);						
					} else {						
						
						try {
							
							ResponseUtil.sendResponseMsg(PluginResult.Status.OK, new JSONArray(arg0), "kloCaptureServerLogin", false);
						} catch (Exception e) {							
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerLogin", false);
							
						}						
					}
				}
			});
				
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerLogin", false);
		}
	}
	
	/**
	 * Same flow as loginToCaptureServer, but it calls loginAnonymously and needs no profile
	 * argument.
	 */
	private void loginAnonymouslyToCaptureServer() {
		
		try {			
			// log in anonymously and add a listener so we are aware when login is completed
			mCaptureServer.loginAnonymously(new ICompletionListener<List<String>>() {
				
				@Override
				public void onComplete(List<String> arg0, Exception arg1) {
					if (arg1 != null) { // Something bad happened
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(((KmcRuntimeException) arg1).getErrorInfo()), "kloCaptureServerLoginAnonymously", false);     				
					} else {						
						
						try {
							
							ResponseUtil.sendResponseMsg(PluginResult.Status.OK, new JSONArray(arg0), "kloCaptureServerLoginAnonymously", false);
						} catch (Exception e) {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerLoginAnonymously", false);
						}						
					}
				}
			});
				
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerLoginAnonymously", false);
		}
	}
	
	/**
	 * Logs out; the reply is empty on success or the ErrorInfo JSON on failure.
	 */
	private void logoutFromCaptureServer() {
		
		try {			
			// log out and add a listener so we are aware when logout is completed
			mCaptureServer.logout(new ICompletionListener<Void>() {
				
				@Override
				public void onComplete(Void arg0, Exception arg1) {
					if (arg1 != null) { // Something bad happened
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(((KmcRuntimeException) arg1).getErrorInfo()), "kloCaptureServerLogout", false);
						
					} else {
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloCaptureServerLogout", false);
					}
				}
			});
				
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerLogout", false);
		}
	}
	
/**
 * Compares the upper-cased text with the enum constant names, so "server_kfs" gives SERVER_KFS.
 * Null, empty or unmatched text gives null.
 */
private DocumentType.SourceServer getSourceServer(String serverTxt) {
		
		DocumentType.SourceServer sourceServer = null;
		if (serverTxt != null && !serverTxt.isEmpty()) {
			if (serverTxt.toUpperCase().equals(
					DocumentType.SourceServer.SERVER_KFS.name())) {
				sourceServer = DocumentType.SourceServer.SERVER_KFS;
			} else if (serverTxt.toUpperCase().equals(
					DocumentType.SourceServer.SERVER_KTA.name())) {
				sourceServer = DocumentType.SourceServer.SERVER_KTA;
			}
			
		}
		
		return sourceServer;
	}

	/**
	 * A missing serverTimeout key gives 0 from optInt, and that 0 is still passed to
	 * setServerTimeout.
	 */
	private void setOptions(JSONObject jsonObj) throws JSONException {
	
		
		try {
			    
			mServerTimeOut=jsonObj.optInt("serverTimeout");			
			mCaptureServer.setServerTimeout(mServerTimeOut);
										
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloCaptureServerSetProperties", false);
			
		} catch (Exception e) {
			
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(), "kloCaptureServerSetProperties", false);
			
		}
		
	}
	
	/**
	 * Has no try of its own, so failures, including a server that was never created, reach the
	 * catch in executeAction and come back as an error message.
	 */
	private void getOptions() throws JSONException {
		
			JSONObject mJsonObjOpt = new JSONObject();			

			mJsonObjOpt.putOpt("serverTimeout", mCaptureServer.getServerTimeout());			
			
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, mJsonObjOpt, "kloCaptureServerGetProperties", false);						
		
	}
	
	/**
	 * Looks the document up in DocumentArray and rejects a null id or an unknown document. It
	 * passes this object as the progress listener, so onProgress runs during the upload. The
	 * completion reply uses the exception's plain message, not ErrorInfo JSON, and on success it
	 * sends ErrorInfo.KMC_SUCCESS.
	 */
	private void startDocumentSubmission(final String documentID) {
		
		if (documentID != null 	&& DocumentArray.getInstance().getDocumentWithID(documentID) != null) {
			
			mCaptureServer.submitDocument(DocumentArray.getInstance().getDocumentWithID(documentID), this, new ICompletionListener() {
				
				@Override
				public void onComplete(Object arg0, Exception arg1) {
					if (arg1 != null) { // Something bad happened
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, arg1.getMessage(), "kloCaptureServerSubmitDocument", false);      				
					} else {			  
						
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK, ErrorInfo.KMC_SUCCESS, "kloCaptureServerSubmitDocument", false);
					}						
				}
			});				
		
		}else
		{
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kloCaptureServerSubmitDocument", false);				
		}
		
	}
	
	/**
	 * Cancelling is a direct call that returns an ErrorInfo. The reply is OK only when that value
	 * is KMC_SUCCESS by ==, and either way the ErrorInfo is sent as JSON; a null job id gets a
	 * parameter error.
	 */
	private void cancelSubmissionJob( final String submissionJobID) {
		
		if(submissionJobID != null)
		{
			ErrorInfo cancelVal = mCaptureServer.cancelSubmission(submissionJobID);
			
			if(ErrorInfo.KMC_SUCCESS == cancelVal)
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, JSONErrorInfo.ErrorInfoToJSON(cancelVal), "kloCaptureServerCancelSubmission", false);
				
			}else
			{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(cancelVal), "kloCaptureServerCancelSubmission", false);
			}
			
			
		}else
		{
			
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kloCaptureServerCancelSubmission", false);
		}
		
	}

	/**
	 * Builds the event shown below and sends it with the last flag true under the
	 * addProgressListener key. For example, a call with 40 and job "J1" sends eventRaised, J1 and
	 * 40. If building the event fails, the message goes out under the same key with OK status and
	 * the flag false.
	 */
	@Override
	public void onProgress(int progressPercent, String submissionJobID) {
		
		// Response will be of the form:
		// {"eventType":"eventRaised","submissionJobID":"X","ProgressPercent":Y}
		try{
			JSONObject Progress = new JSONObject();
		
			Progress.putOpt("eventType", "eventRaised");
			Progress.putOpt("submissionJobID", submissionJobID);								
			Progress.putOpt("ProgressPercent", progressPercent);

			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, Progress, "kloCaptureServeraddProgressListener", true);				
			
		}catch(Exception e){
			
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, e.getMessage(), "kloCaptureServeraddProgressListener", false);
			e.printStackTrace();
		}		

		
	}
}
