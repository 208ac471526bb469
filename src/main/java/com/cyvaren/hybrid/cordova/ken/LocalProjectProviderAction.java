/*
 * Exposes one shared LocalProjectProvider to Cordova through named actions. The provider is built
 * in one of two ways. kenLocalProjectProvider builds it from the activity alone, or from an opened
 * file plus a new activity-based BundleCacheProvider. kenLocalProjectProviderUseCacheProvider
 * reuses the provider held by BundleCacheProviderAction, so that class's create action has to run
 * first. The lookup actions are asynchronous: each registers a completion listener, then sends an
 * eventRegistered message, and the listener later sends an eventRaised result or an ERROR.
 */
package com.cyvaren.hybrid.cordova.ken;

import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalProjectProviderAction {
	/**
	 * One instance for the process; cordova only matters when getInstance first creates it.
	 */
	private static LocalProjectProviderAction instance = null;

	private CordovaInterface mCordova = null;
	
	/**
	 * Null until one of the two create actions runs; the three lookup actions call it directly, so
	 * an earlier call throws and is reported as an ERROR.
	 */
	private LocalProjectProvider mLocalProjectProvider = null;
	
	private String filePath = null;
	/**
	 * Stream opened from the last non-empty path. It stays null if the provider was only ever
	 * created from an empty path. useBundleCacheProvider passes whatever this holds to the new
	 * provider, and each create call with a path replaces the reference.
	 */
	private InputStream  inputStream= null;
			
	public LocalProjectProviderAction(CordovaInterface cordova){		
		if (mCordova == null) {
			mCordova = cordova;
		}
	}

	public static LocalProjectProviderAction getInstance(
			CordovaInterface cordova) {
		if (instance == null) {
			instance = new LocalProjectProviderAction(cordova);
		}
		return instance;
	}
	
	public LocalProjectProvider getLocalProjectProvider() {
		return mLocalProjectProvider;
	}
	
	/**
	 * Dispatches a Cordova action to the matching local project provider operation
	 * 
	 * @param action
	 *            Cordova action
	 * @param args
	 *            arguments of the action, parsed as JSONArray
	 * @param callbackContext
	 *            context of Cordova (not used)
	 */
	public void executeAction(String action, JSONArray args, CallbackContext callbackContext) {
		// Any exception becomes an ERROR under the action name; the three lookup branches also
		// print the stack trace. An unrecognized action produces no response.
		if (action.equals("kenLocalProjectProvider")) {
			try {
				// optString(0) gives an empty string when no argument is supplied, which selects
				// the activity-only provider.
				createLocalProjectProvider(args.optString(0));
			} catch (Exception ex) {
				ResponseUtil
						.sendResponseMsg(PluginResult.Status.ERROR, ex.getMessage(), "kenLocalProjectProvider", false);
			}
		} else if (action.equals("kenLocalProjectProviderUseCacheProvider")) {
			try {
				// Takes no arguments; the outcome depends only on BundleCacheProviderAction's
				// state and this object's inputStream.
				useBundleCacheProvider();
			} catch (Exception ex) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						ex.getMessage(), "kenLocalProjectProviderUseCacheProvider", false);
			}
		} else if (action.equals("kenLocalProjectProviderGetHighestVersion")) {
			try {
				getHighestVersion(args.optJSONObject(0));
			} catch (Exception ex) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						ex.getMessage(), "kenLocalProjectProviderGetHighestVersion", false);
				ex.printStackTrace();
			}
		} else if (action.equals("kenLocalProjectProviderGetProject")) {
			try {
				getProject(args.optJSONObject(0));
			} catch (Exception ex) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						ex.getMessage(), "kenLocalProjectProviderGetProject", false);
				ex.printStackTrace();
			}
		} else if (action.equals("kenLocalProjectProviderGetVariant")) {
			try {
				getVariant(args.optJSONObject(0));
			} catch (Exception ex) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						ex.getMessage(), "kenLocalProjectProviderGetVariant", false);
				ex.printStackTrace();
			}
		}
	}
	
	private void getVariant(JSONObject config) throws JSONException {
		if (config.optString("projectName") == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Please specify project name", "kenLocalProjectProviderGetVariant", false);
			return;
		}
		
		String variantName = config.optString("variantName");	
		String version = config.optString("version");
		
		// The listener gets either a File or an exception. If error is null but result is null,
		// putOpt drops the path key, so the eventRaised message carries no path.
		mLocalProjectProvider.getVariant(config.optString("projectName"), variantName, version, new ICompletionListener<File>() {

			@Override
			public void onComplete(File result, Exception error) {
				try {
					if (error == null) {
						JSONObject eventConf = new JSONObject();
						eventConf.putOpt("eventType", "eventRaised");
						eventConf.putOpt("path", result != null ? result.getAbsolutePath() : null);
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
								eventConf, "kenLocalProjectProviderGetVariant", false);
					} else {
						ResponseUtil
								.sendResponseMsg(PluginResult.Status.ERROR, error.getMessage(), "kenLocalProjectProviderGetVariant", false);
					}
				} catch(JSONException e) {
					ResponseUtil
					.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenLocalProjectProviderGetVariant", false);
					error.printStackTrace();
				}
			}
		});
		
		// Sent once getVariant returns, with the final argument true, unlike the listener's
		// replies, which pass false. If the provider completes synchronously, the eventRaised
		// reply goes out before this one.
		JSONObject msg = new JSONObject();
		msg.putOpt("eventType", "eventRegistered");
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
				msg, "kenLocalProjectProviderGetVariant", true);
	}

	private void getProject(JSONObject config) throws JSONException {
		if (config.optString("projectName") == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Please specify project name", "kenLocalProjectProviderGetProject", false);
			return;
		}
		
		String version = config.optString("version");	
		
		// Same register-then-notify pattern as getVariant, keyed by project name and version only.
		mLocalProjectProvider.getProject(config.optString("projectName"), version, new ICompletionListener<File>() {

			@Override
			public void onComplete(File result, Exception error) {
				try {
					if (error == null) {
						JSONObject eventConf = new JSONObject();
						eventConf.putOpt("eventType", "eventRaised");
						eventConf.putOpt("path", result != null ? result.getAbsolutePath() : null);
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
								eventConf, "kenLocalProjectProviderGetProject", false);
					} else {
						ResponseUtil
								.sendResponseMsg(PluginResult.Status.ERROR, error.getMessage(), "kenLocalProjectProviderGetProject", false);
					}
				} catch(JSONException e) {
					ResponseUtil
					.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenLocalProjectProviderGetProject", false);
					error.printStackTrace();
				}
			}
		});
		
		// Registration reply for the project lookup, again with the final argument true.
		JSONObject msg = new JSONObject();
		msg.putOpt("eventType", "eventRegistered");
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
				msg, "kenLocalProjectProviderGetProject", true);
	}

	private void getHighestVersion(JSONObject config) throws JSONException {
		if (config.optString("projectName") == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Please specify project name", "kenLocalProjectProviderGetHighestVersion", false);
			return;
		}
		
		// An absent sdkVersion reaches the provider as an empty string.
		String sdkVersion = config.optString("sdkVersion");	
		
		// The listener result is a version string; putOpt leaves highestVersion out of the
		// eventRaised message when it is null.
		mLocalProjectProvider.getHighestVersion(config.optString("projectName"), sdkVersion, new ICompletionListener<String>() {

			@Override
			public void onComplete(String result, Exception error) {
				try {
					if (error == null) {
						JSONObject eventConf = new JSONObject();
						eventConf.putOpt("eventType", "eventRaised");
						eventConf.putOpt("highestVersion", result);
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
								eventConf, "kenLocalProjectProviderGetHighestVersion", false);
					} else {
						ResponseUtil
								.sendResponseMsg(PluginResult.Status.ERROR, error.getMessage(), "kenLocalProjectProviderGetHighestVersion", false);
					}
				} catch(JSONException e) {
					ResponseUtil
					.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kenLocalProjectProviderGetHighestVersion", false);
					error.printStackTrace();
				}
			}
		});
		
		// Registration reply for the version lookup; the listener sends the actual version
		// separately.
		JSONObject msg = new JSONObject();
		msg.putOpt("eventType", "eventRegistered");
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
				msg, "kenLocalProjectProviderGetHighestVersion", true);
	}
	
	private void useBundleCacheProvider() {
		// getInstance creates a BundleCacheProviderAction if none exists, but not its provider, so
		// without an earlier kenBundleCacheProvider action the ERROR branch is taken.
		BundleCacheProviderAction bundleCacheProviderAction = BundleCacheProviderAction.getInstance(mCordova);
		if (bundleCacheProviderAction.getBundleCacheProvider() != null) {
			// Passes the inputStream from an earlier kenLocalProjectProvider call made with a file
			// path, or null if there was none.
			mLocalProjectProvider = new LocalProjectProvider(mCordova.getActivity(), inputStream,
					BundleCacheProviderAction.getInstance(mCordova).getBundleCacheProvider());
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
					"", "kenLocalProjectProviderUseCacheProvider", false);
		} else {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"BundleCacheProvider Object was not created", "kenLocalProjectProviderUseCacheProvider", false);
		}
	}
	
	/**
	 * Creates the local project provider
	 * @param path
	 * 			path of the file to read, or empty to use the default provider
	 * @throws FileNotFoundException 
	 */	
	private void createLocalProjectProvider(String path) throws FileNotFoundException {
		// Stored before the check, so filePath reflects the latest call even when the path is
		// empty or opening the file fails.
		filePath = path;
		if (filePath == null || filePath.isEmpty()) {
			mLocalProjectProvider = new LocalProjectProvider(mCordova.getActivity());
		} else {
			// A missing file throws FileNotFoundException before mLocalProjectProvider and
			// inputStream are reassigned, so both keep their old values and executeAction reports
			// the message.
			inputStream = new FileInputStream(filePath);
			// This path creates its own activity-based BundleCacheProvider, separate from the one
			// held by BundleCacheProviderAction.
			mLocalProjectProvider = new LocalProjectProvider(mCordova.getActivity(), inputStream, new BundleCacheProvider(mCordova.getActivity()));
		}
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
				"", "kenLocalProjectProvider", false);
	}
}
