package com.cyvaren.hybrid.cordova.kut;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static state is shared by every action. Responses are routed by action name, so only one pending
 * callback per action exists at a time.
 */
public class ResponseUtil {

	/**
	 * This Java class ResponseUtil provides response messages to callback
	 */

	/** This variable holds the current webView reference */
	public static CordovaWebView webView = null;
	/**
	 * The HashMap variable contains the pair (Action, CallbackID for an Action)
	 */
	public static HashMap<String, String> callbackIDs;

	/**
	 * This method invokes the resultant callback with output data.
	 * 
	 * @param errId
	 *            - The status of the Plugin result.
	 * @param data
	 *            - The output data of the response.
	 * @param Action
	 *            - The action on the response.
	 * @param keepCallback
	 *            - Identifies pertaining to this response.
	 */
	public static void sendResponseMsg(PluginResult.Status errId, Object data, String Action,
			boolean keepCallback) {
		// Create the status object for the CordovaPluginResult.
		PluginResult status = new PluginResult(errId);
		String error;
		
		// Check the type of the input data and create the status accordingly.
		if (data instanceof String) {
			error = (String) data;
			// An empty string sends a result with no message payload.
			if (error.equals("")) {
				status = new PluginResult(errId);
			} else {
				status = new PluginResult(errId, error);
			}
		} else if (data instanceof JSONObject) {
			status = new PluginResult(errId, (JSONObject) data);
		} else if (data instanceof JSONArray) {
			status = new PluginResult(errId, (JSONArray) data);
		} else if (data instanceof Integer) {
			status = new PluginResult(errId, (Integer) data);
		} else if (data instanceof Float) {
			status = new PluginResult(errId, (Float) data);
		} else if (data instanceof Boolean) {
			status = new PluginResult(errId, (Boolean) data);
		} else if (data instanceof byte[]) {
			// Other data types, including null, fall through to a status with no payload.
			status = new PluginResult(errId, (byte[]) data);
		}

		// set the keep callback attribute for the CordovaPluginResult.
		status.setKeepCallback(keepCallback);
		
		// get the CallbackContext for the Action.
		CallbackContext mCallbackContext = new CallbackContext(
				callbackIDs.get(Action), webView);
		// A one-shot reply forgets the ID. A kept callback stays for later events on the same
		// action.
		if(!keepCallback){
			callbackIDs.remove(Action);
		}
			
		// Set the status to the CallbackContext.
		mCallbackContext.sendPluginResult(status);
			
	}
}
