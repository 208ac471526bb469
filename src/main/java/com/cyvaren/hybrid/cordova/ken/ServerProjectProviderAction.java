/*
 * Connects Cordova actions to a ServerProjectProvider that fetches projects, variants and highest
 * versions from a server. The provider lives in a static field and is built from a URL
 * (kenServerProjectProvider) or from BundleCacheProviderAction's cache provider plus the last
 * stored URL. The other actions call straight into it, so one of those two must run first;
 * otherwise the call throws and the catch in executeAction returns an ERROR with the exception
 * message. Each asynchronous request sends an immediate OK "eventRegistered" reply with the last
 * flag true. A second reply follows when the provider's ICompletionListener fires, carrying
 * "eventRaised" and the result, or an ERROR with the exception message.
 */
package com.cyvaren.hybrid.cordova.ken;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider;

import java.io.File;
import java.net.MalformedURLException;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerProjectProviderAction {

	private static ServerProjectProviderAction self = null;
	private CordovaInterface mCordova = null;
	/**
	 * Static and shared by every instance. Each creation action replaces it, and
	 * getServerProjectProvider exposes it to other code.
	 */
	private static ServerProjectProvider mServerProjectProvider = null;
	/**
	 * The URL last given to createServerProjectProvider, which useBundleCacheProvider reuses. It
	 * stays null until that action runs.
	 */
	private String url = null;
	
	public ServerProjectProviderAction(CordovaInterface cordova) {
		// mCordova is always null in a new object, so the given interface is always stored.
		if(mCordova==null){
			mCordova=cordova;
		}
	}
	
	// Return the self reference when called
	public static ServerProjectProviderAction getInstance(CordovaInterface cordova) {
		if(self == null) {
			self = new ServerProjectProviderAction(cordova);
		}
		return self;
	}
	
	/**
	 * Returns null until one of the two creation actions has run.
	 */
	public ServerProjectProvider getServerProjectProvider() {
		return mServerProjectProvider;
	}	
	
	@SuppressWarnings("static-access")
	public void executeAction(String action,final JSONArray args, CallbackContext callbackContext) {

		if(action.equals("kenServerProjectProvider")) {

			try {
				// optString gives "" for a missing argument. A MalformedURLException from the
				// provider constructor becomes the "valid server url" message.
				String url  = args.optString(0);
				createServerProjectProvider(url);
			} catch (MalformedURLException e){
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"Please specify valid server url","kenServerProjectProvider",false);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.getMessage(),"kenServerProjectProvider",false);
			}
		}
		else if(action.equals("kenServerProjectProviderUseCacheProvider")) {
			try {
				useBundleCacheProvider();
			}catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.getMessage(),"kenServerProjectProviderUseCacheProvider",false);
			}
		}
		else if(action.equals("kenServerProjectProviderSetRequestTimeOut")) {
			try {
				setRequestTimeout(args.optJSONObject(0));
			}catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.getMessage(),"kenServerProjectProviderSetRequestTimeOut",false);
			}
		}
		else if(action.equals("kenServerProjectProviderGetHighestVersion")) {
			try {
				getHighestVersion(args.optJSONObject(0));
			}catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.getMessage(),"kenServerProjectProviderGetHighestVersion",false);
				e.printStackTrace();
			}
		}
		else if(action.equals("kenServerProjectProviderGetProject")) {
			try {
				getProject(args.optJSONObject(0));
			}catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.getMessage(),"kenServerProjectProviderGetProject",false);
				e.printStackTrace();
			}
		}
		else if(action.equals("kenServerProjectProviderGetVariant")) {
			try {
				getVariant(args.optJSONObject(0));
			}catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.getMessage(),"kenServerProjectProviderGetVariant",false);
				e.printStackTrace();
			}
		}
		else if(action.equals("kenServerProjectProviderLoadAllVariantsForProject")) {
			try {
				loadAllVariantsForProject(args.optJSONObject(0));
			}catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.getMessage(),"kenServerProjectProviderLoadAllVariantsForProject",false);
				e.printStackTrace();
			}
		}
		else if(action.equals("kenServerProjectProviderCancelLoadAllVariants")) {
			try {
				// The OK reply is sent as soon as the cancel call returns.
				mServerProjectProvider.cancelLoadAllVariants();
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kenServerProjectProviderCancelLoadAllVariants",false);
			}catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.getMessage(),"kenServerProjectProviderCancelLoadAllVariants",false);
				e.printStackTrace();
			}
		}
	}
	
	//Called when the user requests all variants of a project to be loaded
	private void loadAllVariantsForProject(JSONObject jsonObject) throws JSONException {
		// The completion listener for this request carries no payload, only success or failure.
		String projectName = jsonObject.optString("projectName");
		if(projectName == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"Please specify project name","kenServerProjectProviderLoadAllVariantsForProject",false);
			return;
		}
		
		// The "eventRegistered" reply below is sent after this call returns.
		mServerProjectProvider.loadAllVariantsForProject(jsonObject.optString("projectName"), new ICompletionListener<Void>() {
			@Override
			public void onComplete(Void result, Exception e) {
				try{
					if(e==null){
						JSONObject loadAllVariantsForProjectNotificationObj = new JSONObject();
						loadAllVariantsForProjectNotificationObj.putOpt("eventType","eventRaised");
						// On success only eventType "eventRaised" is sent, because the listener's
						// result is Void.
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK,loadAllVariantsForProjectNotificationObj,"kenServerProjectProviderLoadAllVariantsForProject",false);
					}
					else{
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.getMessage(),"kenServerProjectProviderLoadAllVariantsForProject",false);
					}
				}catch (JSONException jsonException){
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,jsonException.toString(),"kenServerProjectProviderLoadAllVariantsForProject",false);
					e.printStackTrace();
				}
			}
		});
		
		JSONObject loadAllVariantsForProjectResponseObj = new JSONObject();
		loadAllVariantsForProjectResponseObj.putOpt("eventType","eventRegistered");
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,loadAllVariantsForProjectResponseObj,"kenServerProjectProviderLoadAllVariantsForProject",true);
	}

	//Called when the user requests the specific variant
	private void getVariant(JSONObject jsonObject) throws JSONException {
		String projectName = jsonObject.optString("projectName");
		
		if(projectName == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"Please specify project name","kenServerProjectProviderGetVariant",false);
			return;
		}
		
		// Missing variantName or version default to "" and are passed to the provider unchanged.
		String variantName = jsonObject.optString("variantName");
		String version = jsonObject.optString("version");
		mServerProjectProvider.getVariant(jsonObject.optString("projectName"), variantName, version, new ICompletionListener<File>() {
			@Override
			public void onComplete(File file, Exception e) {
				try{
					if(e==null){
						
						JSONObject getVariantNotificationObj = new JSONObject();
						getVariantNotificationObj.putOpt("eventType","eventRaised");
						// putOpt with a null value leaves out "path", so a successful call with no
						// file sends only eventType.
						getVariantNotificationObj.putOpt("path", (file!=null)?file.getAbsolutePath():null);
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK,getVariantNotificationObj,"kenServerProjectProviderGetVariant",false);

					}
					else{
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.getMessage(),"kenServerProjectProviderGetVariant",false);
					}
				}catch (JSONException jsonException){
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,jsonException.toString(),"kenServerProjectProviderGetVariant",false);
					e.printStackTrace();
				}
			}
		});
		
		JSONObject getVariantResponseObj = new JSONObject();
		getVariantResponseObj.putOpt("eventType","eventRegistered");
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,getVariantResponseObj,"kenServerProjectProviderGetVariant",true);
		
	}
	
	//Called when the user requests the project 
	private void getProject( JSONObject jsonObject) throws JSONException {
		String projectName = jsonObject.optString("projectName");
		if(projectName == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"Please specify project name","kenServerProjectProviderGetProject",false);
			return;
		}
		
		// A missing version is passed as "".
		String version = jsonObject.optString("version");
		mServerProjectProvider.getProject(jsonObject.optString("projectName"), version, new ICompletionListener<File>() {
			@Override
			public void onComplete(File file, Exception e) {
				try{
					if(e==null){
						JSONObject getVariantNotificationObj = new JSONObject();
						getVariantNotificationObj.putOpt("eventType","eventRaised");
						// Sends the project file's absolute path, or no "path" key when the file
						// is null.
						getVariantNotificationObj.putOpt("path", (file!=null)?file.getAbsolutePath():null);
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK,getVariantNotificationObj,"kenServerProjectProviderGetProject",false);

					}
					else{
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.getMessage(),"kenServerProjectProviderGetProject",false);
					}
				}catch (JSONException jsonException){
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,jsonException.toString(),"kenServerProjectProviderGetProject",false);
				}
			}
		});
		
		JSONObject getVariantResponseObj = new JSONObject();
		getVariantResponseObj.putOpt("eventType","eventRegistered");
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,getVariantResponseObj,"kenServerProjectProviderGetProject",true);
		
	}
	
	// Called to get the highest version 
	private void getHighestVersion(JSONObject stuffToWhichServiceIsAttached) throws JSONException {
		String projectName = stuffToWhichServiceIsAttached.optString("projectName");
		if(projectName == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"Please specify project name","kenServerProjectProviderGetHighestVersion",false);
			return;
		}
		
		// A missing sdkVersion is passed as "".
		String sdkVersion = stuffToWhichServiceIsAttached.optString("sdkVersion");
		mServerProjectProvider.getHighestVersion(stuffToWhichServiceIsAttached.optString("projectName"), sdkVersion, new ICompletionListener<String>() {
			@Override
			public void onComplete(String result, Exception e) {
				try{
					if(e==null){
						JSONObject getHighestVersionObj = new JSONObject();
						getHighestVersionObj.putOpt("eventType","eventRaised");
						// The version string from the provider. If it is null, putOpt leaves the
						// key out.
						getHighestVersionObj.putOpt("highestVersion",result);
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK,getHighestVersionObj,"kenServerProjectProviderGetHighestVersion",false);

					}
					else{
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.getMessage(),"kenServerProjectProviderGetHighestVersion",false);
					}
				}catch (JSONException jsonException){
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,jsonException.toString(),"kenServerProjectProviderGetHighestVersion",false);
					e.printStackTrace();
				}
			}
		});
		
		JSONObject getHighestVersionResponse = new JSONObject();
		getHighestVersionResponse.putOpt("eventType","eventRegistered");
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,getHighestVersionResponse,"kenServerProjectProviderGetHighestVersion",true);
	
	}
	
	 //This is to set the Request time out of the service
	private void setRequestTimeout(JSONObject serverProjectProviderSetRequestTimeOutObj) {
		// The duration is read as a string and parsed as whole seconds. For example, 30 or "30"
		// gives 30 seconds, while a missing key gives "" and "2.5" fails to parse; the
		// NumberFormatException reaches executeAction, which returns it as an ERROR.
		int duration = Integer.parseInt(serverProjectProviderSetRequestTimeOutObj.optString("duration"));
		mServerProjectProvider.setRequestTimeout(duration, TimeUnit.SECONDS);
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kenServerProjectProviderSetRequestTimeOut",false);
	}
	
	//Called when cache bundle is used
	private void useBundleCacheProvider() throws MalformedURLException {
		// Works only after BundleCacheProviderAction has created its cache provider. Otherwise an
		// error is returned and the current provider is kept.
		if(BundleCacheProviderAction.getInstance(mCordova).getBundleCacheProvider()!= null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) mCordova.getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Uses the stored url, which is null if kenServerProjectProvider has not run yet.
			mServerProjectProvider = new ServerProjectProvider(mCordova.getActivity(),BundleCacheProviderAction.getInstance(mCordova).getBundleCacheProvider(),url,connectivityManager);
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kenServerProjectProviderUseCacheProvider",false);
		}
		else
		{
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"BundleCacheProvider Object was not created","kenServerProjectProviderUseCacheProvider",false);
		}
	}
	
	// Called when the user sets the server url 
	private void createServerProjectProvider(String url) throws MalformedURLException {		
			// The URL is stored before any check, so a later useBundleCacheProvider call picks it
			// up.
			this.url = url;
			if(this.url == null){
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"Please specify valid server url","kenServerProjectProvider",false);
				return;
			}
	
			//Create the ServerProjectProvider using the received server url
			mServerProjectProvider = new ServerProjectProvider(mCordova.getActivity(),this.url);
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kenServerProjectProvider",false);
	}

}
