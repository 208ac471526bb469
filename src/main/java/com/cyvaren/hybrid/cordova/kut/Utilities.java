package com.cyvaren.hybrid.cordova.kut;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvaren.hybrid.cordova.kut.appstats.AppStatsAction;
import com.cyvaren.kmc.ken.engines.version.KenVersion;
import com.cyvaren.kmc.kui.uicontrols.version.KuiVersion;
import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utilities {

	/**
	 * This Java class Utilities deals with all the common util
	 * functionalities of kut component.
	 */

	/** This member variable holds the singleton instance of this class. */
	private static Utilities instance = null;

	/** This member variable holds the current Cordova* intance. */
	private CordovaInterface mCordova = null;

	/**
	 * This is a constructor for initializing the Utilities object.
	 * 
	 * @param inCordova
	 *            - The CordovaInterface.
	 */
	public Utilities(final CordovaInterface inCordova) {

		// mCordova is always null at construction, so this check always passes.
		if (this.mCordova == null) {
			this.mCordova = inCordova;
		}
	}

	/**
	 * This method creates a singleton of class Utilities.
	 * 
	 * @param inCordova
	 *            - The CordovaInterface.
	 */
	public static Utilities getInstance(final CordovaInterface inCordova) {

		// The first caller's CordovaInterface is kept. Later arguments are ignored.
		if (Utilities.instance == null) {
			Utilities.instance = new Utilities(inCordova);
		}
		return (Utilities.instance);
	}

	/**
	 * This method specifies the plugin method to execute.
	 * 
	 * @param inAction
	 *            - A string representing the call reference id.
	 * @param inActionData
	 *            - The Json array which holds the input parameters for a
	 *            specific API action.
	 * @param inCallbackContext
	 *            - Encapsulates information to create an android callback
	 *            context object.
	 */
	public void executeAction(final String inAction, final JSONArray inActionData, final CallbackContext inCallbackContext) {
		// Add CallbackID to the CallbackID HashMap
		ResponseUtil.callbackIDs.put(inAction, inCallbackContext.getCallbackId());
		
		// If kutSetMobileSDKLicense Action, enable MobileSDK functionalities
		if (inAction.equals("kutSetMobileSDKLicense")) {
			LicensingAction.getInstance().setMobileSDKLicense(inActionData);
		} 
		// If kutSetMobileSDKLicenceServer Action, set the license server
		else if (inAction.equals("kutSetMobileSDKLicenceServer")) {
			try {
				LicensingAction.getInstance().setMobileSDKLicenceServer(inActionData);
			} 
			catch (KmcException e) {
				e.printStackTrace();
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutSetMobileSDKLicenceServer", false);
			} 
			catch (JSONException e) {
				e.printStackTrace();
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutSetMobileSDKLicenceServer", false);
			}
		}		
		else if (inAction.equals("kutGetRemainingVolumeCount")) {
			LicensingAction.getInstance().getRemainingVolumeCount(inActionData);
		}
		// If kutAddAcquireVolumeLicenseListener Action, register the volume license listener
		else if (inAction.equals("kutAddAcquireVolumeLicenseListener")) {
			LicensingAction.getInstance().addAcquireVolumeLicenseListener();
		} 
		// If kutRemoveAcquireVolumeLicenseListener Action, unregister the volume license listener
		else if (inAction.equals("kutRemoveAcquireVolumeLicenseListener")) {
			LicensingAction.getInstance().removeAcquireVolumeLicenseListener();
		} 
		// If kutAcquireVolumeLicenses Action, acquire Licenses for input license type
		else if (inAction.equals("kutAcquireVolumeLicenses")) {
			LicensingAction.getInstance().acquireVolumeLicenses(inActionData);
		} 
		else if (inAction.equals("kutGetDaysRemaining")) {
			LicensingAction.getInstance().getDaysRemaining();
		} 
		else if (inAction.equals("kutGetSDKVersions")) {
			this.getSdkVersion();
		} 
		// API Actions for App Stats...
		else if (inAction.equalsIgnoreCase("kutAppStatsStartRecord")||
				inAction.equalsIgnoreCase("kutAppStatsStopRecord")||
				inAction.equalsIgnoreCase("kutAppStatsWriteToFile")||
				inAction.equalsIgnoreCase("kutAppStatsSetOptions")||
				inAction.equalsIgnoreCase("kutAppStatsGetOptions")||
				inAction.equalsIgnoreCase("kutAppStatsPurge")||
				inAction.equalsIgnoreCase("kutAppStatsIsRecording")||
				inAction.equalsIgnoreCase("kutAppStatsExport")||
				inAction.equalsIgnoreCase("kutAppStatsAddAppStatsExportListener")||
				inAction.equalsIgnoreCase("kutAppStatsAddAppStatsWriteFileListener")||
				inAction.equalsIgnoreCase("kutAppStatsAddAppThresholdListener")||
				inAction.equalsIgnoreCase("kutAppStatsRemoveAppStatsExportListener")||
				inAction.equalsIgnoreCase("kutAppStatsRemoveAppStatsThresholdListener")||
				inAction.equalsIgnoreCase("kutAppStatsRemoveAppStatsWriteFileListener")||
				inAction.equalsIgnoreCase("kutAppStatsBeginSession")||
				inAction.equalsIgnoreCase("kutAppStatsLogSessionEvent")||
				inAction.equalsIgnoreCase("kutAppStatsEndSession")) {
			AppStatsAction.getInstance(this.mCordova).executeAction(inAction, inActionData, inCallbackContext);
		} 
		// API Actions for Logging...
		else if (inAction.equalsIgnoreCase("kutEnableLogging")) {
			LoggingAction.enableLogging (true);
			ResponseUtil.sendResponseMsg (PluginResult.Status.OK, "", "kutEnableLogging", false);
		}
		else if (inAction.equalsIgnoreCase("kutDisableLogging")) {
			LoggingAction.enableLogging (false);
			ResponseUtil.sendResponseMsg (PluginResult.Status.OK, "", "kutDisableLogging", false);
		}
	}

	public void getSdkVersion() {

		JSONObject jSONObj = new JSONObject();
		try {
			jSONObj.putOpt("Package", SdkVersion.getPackageVersion());
			jSONObj.putOpt("EVRS", SdkVersion.getIpVersion());
			jSONObj.putOpt("Classifier", SdkVersion.getClassifierVersion());
			jSONObj.putOpt("Engine", KenVersion.getPackageVersion());
			jSONObj.putOpt("UIControl", KuiVersion.getPackageVersion());
			jSONObj.putOpt("SDK", SdkVersion.getSdkVersion());
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jSONObj, "kutGetSDKVersions", false);
		}
		catch (JSONException e) {
			e.printStackTrace();
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutGetSDKVersions", false);
		}
	}
	
	public Bitmap getBitmapFromAssets (final String inFile) throws IOException {
	    AssetManager assetManager = this.mCordova.getActivity().getAssets();
	    // assetManager.open throws IOException for a missing file. decodeStream returns null for
	    // undecodable data, and the stream is not closed here.
	    return (BitmapFactory.decodeStream (assetManager.open (inFile)));
	}	
}
