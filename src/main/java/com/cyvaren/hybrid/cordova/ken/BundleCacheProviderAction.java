/*
 * Bridges Cordova plugin actions to a single shared BundleCacheProvider. The
 * kenBundleCacheProvider action must run first, because it builds the provider from a directory
 * path or from the activity and every other action reads that field. Calling another action
 * earlier makes the provider call throw, and executeAction turns that into an ERROR response. Each
 * handler reads its inputs from the first JSON argument, calls the provider and reports back
 * through ResponseUtil under the action's own name, usually with the absolute path of the resolved
 * or cached bundle. LocalProjectProviderAction reads the same provider through getInstance.
 */
package com.cyvaren.hybrid.cordova.ken;

import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.ZipFileBundle;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleCacheProviderAction {
	/**
	 * One instance for the process; after the first call, getInstance returns it whatever
	 * CordovaInterface is passed later.
	 */
	private static BundleCacheProviderAction instance = null;

	private CordovaInterface mCordova = null;
	
	/**
	 * Null until the kenBundleCacheProvider action runs, and replaced on each later run of it;
	 * LocalProjectProviderAction takes whatever is stored here when it asks.
	 */
	private BundleCacheProvider mBundleCacheProvider = null;
	
	public BundleCacheProviderAction(CordovaInterface cordova) {		
		if (mCordova == null) {
			mCordova = cordova;
		}
	}

	/**
	 * Creates the singleton on first use; the cordova argument only matters on that first call.
	 */
	public static BundleCacheProviderAction getInstance(
			CordovaInterface cordova) {
		if (instance == null) {
			instance = new BundleCacheProviderAction(cordova);
		}
		return instance;
	}
	
	/**
	 * Returns null until createBundleCacheProvider has run; LocalProjectProviderAction checks for
	 * null before passing the provider into a LocalProjectProvider.
	 */
	public BundleCacheProvider getBundleCacheProvider() {
		return mBundleCacheProvider;
	}
	
	/**
	 * Dispatches a Cordova action to the matching bundle cache provider operation
	 * 
	 * @param action
	 *            Cordova action
	 * @param args
	 *            arguments of the action, parsed as JSONArray
	 * @param callbackContext
	 *            context of Cordova (not used)
	 */
	public void executeAction(String action, JSONArray args, CallbackContext callbackContext) {
		// Each branch wraps its handler so any exception becomes an ERROR response tagged with the
		// same action name. This covers a NullPointerException when the first argument is not a
		// JSON object (optJSONObject then returns null) or when the provider has not been created
		// yet. An action that matches no branch sends no response at all.
		if (action.equals("kenBundleCacheProvider")) {
			try {
				// optString(0) yields an empty string when the argument is absent, which selects
				// the activity-based provider.
				createBundleCacheProvider(args.optString(0));
			} catch (Exception ex) {
				ResponseUtil
						.sendResponseMsg(PluginResult.Status.ERROR, ex.getMessage(), "kenBundleCacheProvider", false);
			}
		} else if (action.equals("kenBundleCacheProviderGetProject")) {
			try {
				getProject(args.optJSONObject(0));
			} catch (Exception ex) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						ex.getMessage(), "kenBundleCacheProviderGetProject", false);
			}
		} else if (action.equals("kenBundleCacheProviderGetVariant")) {
			try {
				getVariant(args.optJSONObject(0));
			} catch (Exception ex) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						ex.getMessage(), "kenBundleCacheProviderGetVariant", false);
			}
		} else if (action.equals("kenBundleCacheProviderCacheProject")) {
			try {
				cacheProject(args.optJSONObject(0));
			} catch (Exception ex) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						ex.getMessage(), "kenBundleCacheProviderCacheProject", false);
			}
		} else if (action.equals("kenBundleCacheProviderCacheVariant")) {
			try {
				cacheVariant(args.optJSONObject(0));
			} catch (Exception ex) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						ex.getMessage(), "kenBundleCacheProviderCacheVariant", false);
			}
		} else if (action.equals("kenBundleCacheProviderGetLatestVersionForProject")) {
			try {
				getLatestVersion(args.optJSONObject(0));
			} catch (Exception ex) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						ex.getMessage(), "kenBundleCacheProviderGetLatestVersionForProject", false);
			}
		}
	}
	
	private void getLatestVersion(JSONObject config) throws JSONException {
		if (config.optString("projectName") == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Please specify project name", "kenBundleCacheProviderGetLatestVersionForProject", false);
			return;
		}
		String result = mBundleCacheProvider.getLatestVersionForProject(config.optString("projectName"));
		JSONObject conf = new JSONObject();
		// A null version is sent as an empty string so the reply always has a latestVersion key,
		// since putOpt leaves out null values.
		if (result == null) {
			conf.putOpt("latestVersion", "");
		} else {
			conf.putOpt("latestVersion", result);
		}	
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
				conf, "kenBundleCacheProviderGetLatestVersionForProject", false);
	}
	
	private void cacheVariant(JSONObject config) throws IOException, JSONException {
		if (config.optString("projectName") == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Please specify project name", "kenBundleCacheProviderCacheVariant", false);
			return;
		}
		String variant = config.optString("variantName");
		String path = config.optString("path");
		String version = config.optString("version");
		// A path that does not name a readable zip archive makes the ZipFile constructor throw an
		// IOException, which executeAction reports as an ERROR with the exception's message.
		File file = new File(path);
		ZipFile zipFile = new ZipFile(file);
		// The archive is wrapped as a ZipFileBundle and passed with project name, variant name and
		// version; a null return is reported as an ERROR rather than sent as an empty path.
		File cachedVariantPath = mBundleCacheProvider.cacheVariant(config.optString("projectName"), variant, new ZipFileBundle(zipFile), version);
		if (cachedVariantPath == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Unable to get valid path", "kenBundleCacheProviderCacheVariant", false);
		} else {
			JSONObject conf = new JSONObject();
			conf.putOpt("path", cachedVariantPath.getAbsolutePath());
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
					conf, "kenBundleCacheProviderCacheVariant", false);
		}	
	}
	
	private void cacheProject(JSONObject config) throws JSONException, IOException {
		if (config.optString("projectName") == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Please specify project name", "kenBundleCacheProviderCacheProject", false);
			return;
		}
		String path = config.optString("path");
		String version = config.optString("version");	
		File file = new File(path);
		ZipFile zipFile = new ZipFile(file);
		// Same flow as cacheVariant but keyed only by project name and version.
		File cachedProjectPath = mBundleCacheProvider.cacheProject(config.optString("projectName"), new ZipFileBundle(zipFile), version);
		if (cachedProjectPath == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Unable to get valid path", "kenBundleCacheProviderCacheProject", false);
		} else {
			JSONObject conf = new JSONObject();
			conf.putOpt("path", cachedProjectPath.getAbsolutePath());
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
					conf, "kenBundleCacheProviderCacheProject", false);
		}	
	}
	
	private void getVariant(JSONObject config) throws JSONException {
		if (config.optString("projectName") == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Please specify project name", "kenBundleCacheProviderGetVariant", false);
			return;
		}
		String variantString = config.optString("variantName");
		String version = config.optString("version");	
		// Looks up an already cached variant without opening any archive; only a non-null File
		// leads to an OK response carrying its absolute path.
		File variantPath = mBundleCacheProvider.getVariant(config.optString("projectName"), variantString, version);
		if (variantPath == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Unable to get valid path", "kenBundleCacheProviderGetVariant", false);
		} else {
			JSONObject conf = new JSONObject();
			conf.putOpt("path", variantPath.getAbsolutePath());
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
					conf, "kenBundleCacheProviderGetVariant", false);
		}		
	}
	
	private void getProject(JSONObject config) throws JSONException {
		if (config.optString("projectName") == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Please specify project name", "kenBundleCacheProviderGetProject", false);
			return;
		}
			
		String version = config.optString("version");	
		// Project lookup keyed by name and version; a missing version key reaches the provider as
		// an empty string.
		File projectPath = mBundleCacheProvider.getProject(config.optString("projectName"), version);
		if (projectPath == null) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Unable to get valid path", "kenBundleCacheProviderGetProject", false);
		} else {
			JSONObject conf = new JSONObject();
			conf.putOpt("path", projectPath.getAbsolutePath());
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
					conf, "kenBundleCacheProviderGetProject", false);
		}		
	}
	
	/**
	 * Creates the bundle cache provider
	 * @param path
	 * 			cache directory, or empty to use the activity's default
	 */	
	private void createBundleCacheProvider(String path) {
		// A null or empty path selects the activity-based constructor; any other string is used as
		// the cache directory, e.g. "bundles" gives new File("bundles").
		if (path == null || path.isEmpty()) {
			mBundleCacheProvider = new BundleCacheProvider(mCordova.getActivity());
		} else {
			mBundleCacheProvider = new BundleCacheProvider(new File(path));
		}
		// The OK reply carries an empty message; the useful result is the provider now held in
		// mBundleCacheProvider for later actions.
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
				"", "kenBundleCacheProvider", false);
	}
}
