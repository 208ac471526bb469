package com.cyvaren.hybrid.cordova.kut;

import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.LicensingVolume;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicensingAction implements Licensing.VolumeLicenseEventListener {

	/**
	 * This Java class LicensingAction deals with all the Acquire Volume License Listener
	 * for the Licensing kut component.
	 */

	/** This member variable holds the singleton instance of this class. */
	private static LicensingAction instance = null;

	/**
	 * This method creates a singleton of class LicensingAction.
	 */
	public static LicensingAction getInstance() {
		// Lazy creation is not synchronized, so it relies on calls arriving on one thread.
		if (LicensingAction.instance == null) {
			LicensingAction.instance = new LicensingAction();
		}
		return (LicensingAction.instance);
	}

	/**
	 * This method is used to enable Mobile SDK functionalities on the Mobile device.
	 * 
	 * @param inActionData
	 *            - The array list holds String data of input parameter for
	 *            kutSetMobileSDKLicense API action.
	 */
	public void setMobileSDKLicense (final JSONArray inActionData) {
		ErrorInfo TempErr = null;

		try {
			// Index 0 holds the license key. JSONException is thrown when it is absent.
			TempErr = Licensing.setMobileSDKLicense(inActionData.getString (0)); // MobileSDK.LicenseKey

			// check the response of setMobileSDKLicense()
			JSONObject jSONObj = JSONErrorInfo.ErrorInfoToJSON (TempErr);
			
			// Only expired or general licensing errors are reported as failures. Every other
			// ErrorInfo, including other errors, is sent as OK.
			if (TempErr == ErrorInfo.KMC_EV_LICENSE_EXPIRED || TempErr == ErrorInfo.KMC_EV_LICENSING) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, jSONObj, "kutSetMobileSDKLicense", false);
			}
			else {
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jSONObj, "kutSetMobileSDKLicense", false);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutSetMobileSDKLicense", false);
		}
	}

	/**
	 * This method is used check the no of days remaining for the current
	 * license.
	 */
	public void getDaysRemaining () {
		int MobileSDKStatus = 0;
		MobileSDKStatus = Licensing.getDaysRemaining();

		ResponseUtil.sendResponseMsg(PluginResult.Status.OK, MobileSDKStatus, "kutGetDaysRemaining", false);
	}
	
	public void setMobileSDKLicenceServer (final JSONArray inActionData) throws KmcException, JSONException {
		JSONObject lDataJson;
		String lLicenceServerUrl;
		String lLicenceServerType;
		ErrorInfo mobileSDKServerStatus = null;

		lDataJson = inActionData.optJSONObject(0);
		if(lDataJson != null) {
			// optString returns an empty string, never null, for a missing key. valueOf then
			// throws IllegalArgumentException, which this method does not catch.
			lLicenceServerUrl = lDataJson.optString("serverUrl");
			
			lLicenceServerType = lDataJson.optString("serverType");
			if(lDataJson.optString("serverType") == null) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Please specify server Type for extraction", "kutSetMobileSDKLicenceServer", false);
			}
			else {
				mobileSDKServerStatus = Licensing.setMobileSDKLicenseServer(lLicenceServerUrl, Licensing.LicenseServerType.valueOf(lLicenceServerType));

				// Check the response from the function
				if(mobileSDKServerStatus == ErrorInfo.KMC_SUCCESS) {
					ResponseUtil.sendResponseMsg (PluginResult.Status.OK, JSONErrorInfo.ErrorInfoToJSON(mobileSDKServerStatus), "kutSetMobileSDKLicenceServer", false);

				}
				else {
					ResponseUtil.sendResponseMsg (PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(mobileSDKServerStatus), "kutSetMobileSDKLicenceServer", false);
				}
			}
		} 
		else {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kutSetMobileSDKLicenceServer", false);
		}
		
	}
	

	/**
	 * This method is used to check the No of Blocks available for each licence for the given
	 * license Type.
	 * 
	 * @param inActionData
	 *            - The array list holds String data of input parameter for
	 *            kutGetRemainingVolumeCount API action.
	 */
	public void getRemainingVolumeCount(final JSONArray inActionData) {
		int mOutRemainingLicenseCount;
		String mInLicenseTypeStr;


		try {
			mInLicenseTypeStr = inActionData.getString(0);
			if(mInLicenseTypeStr != null ) { 
				// valueOf throws for an unknown type name. That exception is caught below and
				// reported as an error.
				mOutRemainingLicenseCount = Licensing.getRemainingLicenseCount(Licensing.LicenseType.valueOf(mInLicenseTypeStr));
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, mOutRemainingLicenseCount, "kutGetRemainingVolumeCount", false);

			}
			else {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kutGetRemainingVolumeCount", false);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			ResponseUtil.sendResponseMsg (PluginResult.Status.ERROR, e.toString(),	"kutGetRemainingVolumeCount", false);
		}
	}

	/**
	 * This method registers for the Acquire Volume License event listener.
	 */
	public void addAcquireVolumeLicenseListener() {

		// Registers the listener before replying. keepCallback=true keeps the JavaScript callback
		// open for later events from licenseOperationSucceeded.
		LicensingVolume.addVolumeLicenseEventListener(this);
		JSONObject jSONObj = new JSONObject();

		try {
			jSONObj.putOpt("eventType", "eventRegistered");

			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jSONObj, "kutAddAcquireVolumeLicenseListener", true);

		}
		catch (JSONException e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAddAcquireVolumeLicenseListener", false);
			e.printStackTrace();
		}

	}

	/**
	 * This method unregisters for the Acquire Volume License event listener.
	 */
	public void removeAcquireVolumeLicenseListener() {
		LicensingVolume.removeVolumeLicenseEventListener(this);
		// Remove the CallbackID for Acquire Volume License Listener.
		ResponseUtil.callbackIDs.remove("kutAddAcquireVolumeLicenseListener");

		// The listener callback was dropped above, so only this action's own callback gets the
		// reply.
		ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kutRemoveAcquireVolumeLicenseListener", false);
	}

	/**
	 * This method is used to acquire the number of license blocks for a given license type.
	 * 
	 * @param inActionData
	 *            - The array list holds String data of input parameter for
	 *            kutAcquireVolumeLicenses API action.
	 */
	public void acquireVolumeLicenses(final JSONArray inActionData) {

		JSONObject lAcqVolLicenseJson;
		int mLicenseVolume;

		lAcqVolLicenseJson = inActionData.optJSONObject(0);
		try {
			if(lAcqVolLicenseJson != null) { 
				mLicenseVolume = lAcqVolLicenseJson.optInt("licenseVolume");
				// A missing licenseVolume reads as 0. The result arrives later through the
				// listener methods, not through this reply.
				Licensing.acquireVolumeLicenses(Licensing.LicenseType.valueOf(lAcqVolLicenseJson.optString("licenseFeatureType")), mLicenseVolume);

				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kutAcquireVolumeLicenses", false);
			}
			else {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kutAcquireVolumeLicenses", false);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			ResponseUtil.sendResponseMsg (PluginResult.Status.ERROR, e.toString(),	"kutAcquireVolumeLicenses", false);
		}
	}

	@Override
	public void licenseOperationFailed(Licensing.VolumeLicenseFailureData data) {
		JSONObject jSONObj = JSONErrorInfo.ErrorInfoToJSON (data.resultCode);
		// Sending with keepCallback=false removes the listener's callback ID, so later events have
		// no stored ID.
		ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, jSONObj, "kutAddAcquireVolumeLicenseListener", false);
	}

	@Override
	public void licenseOperationSucceeded(Licensing.VolumeLicenseResultData data) {
		JSONObject jSONObj = new JSONObject();

		try {
			jSONObj.putOpt("eventType", "eventRaised");
			// put is used instead of putOpt for these values.
			jSONObj.put("licenseAcquired",data.acquiredCount);
			jSONObj.put("licenseFeatureType",data.licenseType.name());

			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jSONObj, "kutAddAcquireVolumeLicenseListener", true);
		}
		catch (JSONException e) {
			e.printStackTrace();
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kutAddAcquireVolumeLicenseListener", false);
		}
	}
}
