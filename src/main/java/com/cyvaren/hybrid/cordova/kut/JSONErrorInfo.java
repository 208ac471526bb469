package com.cyvaren.hybrid.cordova.kut;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

public class JSONErrorInfo {

	/**
	 * This java class JSONErrorInfo is used to pass error json.
	 */

	/**
	 * This method converts the error to json.
	 *
	 * @param errorMsg
	 *            - input with the primitive data to be converted to JSON.
	 */
	public static JSONObject ErrorInfoToJSON(final ErrorInfo errorMsg) {
		JSONObject jSONObj = new JSONObject();
		String errDesc = null;
		try {
			// errorMsg must not be null.
			jSONObj.putOpt("ErrorMsg", errorMsg.getErrMsg());
			// Check the KUT error, if there no extended error description and KUT error is "Unknown error" then send error description only.
			if ( (StringUtils.isEmpty(errorMsg.getErrCause())) || (errorMsg.getErrCause().equalsIgnoreCase("Unknown error")) ) {
				errDesc = errorMsg.getErrDesc();
			}
			else errDesc = errorMsg.getErrCause();
			jSONObj.putOpt("ErrorDesc", errDesc);

		} 
		catch (JSONException e) {
			e.printStackTrace();
			// Callers receive null when a put fails.
			jSONObj = null;
		}

		return (jSONObj);
	}
}
