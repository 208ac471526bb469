package com.cyvaren.hybrid.cordova.kut;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage;
import com.cyvaren.kmc.kut.utilities.AppContextProvider;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureMessageUtil {

	/**
	 * This Java class CaptureMessageUtil deals with JSON property
	 * conversions for CaptureMessage objects.
	 */

	/**
	 * This method sets the properties of a CaptureMessage object from the given JSON.
	 *
	 * @param inTimingMsg
	 *            - input CaptureMessage object.
	 * @param inTimingMsgJson
	 *            - input timingMsg properties.
	 * @param message
	 *            - name of the string resource used to localize the message.
	 */
	public static CaptureMessage setJSONProperties (final CaptureMessage inTimingMsg, final JSONObject inTimingMsgJson, final String message) {
		// Returns the same object it was given after updating it, or null when either argument is
		// null.
		CaptureMessage lCaptureTimingMsg = inTimingMsg;

		if (lCaptureTimingMsg != null && inTimingMsgJson != null) {
			lCaptureTimingMsg.setMessage(getLocalizationString(message, inTimingMsgJson.optString ("message")));
			JSONObject lFontAndroidJson;
			JSONObject lBoxJson;

			lCaptureTimingMsg.setVisibility(inTimingMsgJson.optBoolean ("visible"));
			// Color.parseColor throws IllegalArgumentException on a missing or malformed color,
			// since optString yields an empty string for an absent key.
			lCaptureTimingMsg.setBackgroundColor(Color.parseColor(inTimingMsgJson.optString ("backgroundColor")));
			lCaptureTimingMsg.setTextColor(Color.parseColor(inTimingMsgJson.optString ("textColor")));
			// valueOf throws IllegalArgumentException unless the string matches a
			// KUIMessageOrientation constant name exactly.
			lCaptureTimingMsg.setOrientation(CaptureMessage.KUIMessageOrientation.valueOf(inTimingMsgJson.optString ("orientation")));
			lFontAndroidJson = inTimingMsgJson.optJSONObject ("fontAndroid");
			// optJSONObject returns null when "fontAndroid" is absent, so this line requires that
			// key. A missing "textSize" reads as 0 and is still applied.
			if (lFontAndroidJson.optInt ("textSize") >= 0) lCaptureTimingMsg.setTextSize(lFontAndroidJson.optInt ("textSize"));
			lBoxJson = inTimingMsgJson.optJSONObject ("size");
			// Negative sizes are skipped and leave the current value. A missing "size" object
			// fails here as above.
			if (lBoxJson.optInt ("width") >= 0) lCaptureTimingMsg.setWidth(lBoxJson.optInt ("width"));
			if (lBoxJson.optInt ("height") >= 0) lCaptureTimingMsg.setHeight(lBoxJson.optInt ("height"));
		}
		else lCaptureTimingMsg = null;
		return (lCaptureTimingMsg);
	}

	/**
	 * This method gets the properties of a given CaptureMessage object as JSON.
	 *
	 * @param inTimingMsg
	 *            - input CaptureMessage object.
	 */
	public static JSONObject getJSONProperties (final CaptureMessage inTimingMsg) throws JSONException {
		JSONObject lCaptureTimingMsgJson = null;


		if (inTimingMsg != null) {
			JSONObject lFontAndroidJson = null;
			JSONObject lFontIOSJson = null;
			JSONObject lBoxJson = null;

			lCaptureTimingMsgJson = new JSONObject();
			lFontAndroidJson = new JSONObject();
			lFontIOSJson = new JSONObject();
			lBoxJson = new JSONObject();
			lCaptureTimingMsgJson.putOpt ("message", inTimingMsg.getMessage());
			lCaptureTimingMsgJson.putOpt ("visible", inTimingMsg.getVisibility());
			// Only the low 24 bits are written, so alpha is dropped: 0x80FF0000 becomes "#FF0000",
			// which parses back as fully opaque.
			lCaptureTimingMsgJson.putOpt ("backgroundColor", String.format ("#%06X", (0xFFFFFF & inTimingMsg.getBackgroundColor())));
			lCaptureTimingMsgJson.putOpt ("textColor", String.format ("#%06X", (0xFFFFFF & inTimingMsg.getTextColor())));
			lCaptureTimingMsgJson.putOpt ("orientation", inTimingMsg.getOrientation().name());
			lFontAndroidJson.putOpt ("textSize", inTimingMsg.getTextSize());
			lCaptureTimingMsgJson.putOpt ("fontAndroid", lFontAndroidJson);
			// An empty iOS font object is written so the JSON shape carries both platform keys.
			lCaptureTimingMsgJson.putOpt ("fontiOS", lFontIOSJson);
			lBoxJson.putOpt ("width", inTimingMsg.getWidth());
			lBoxJson.putOpt ("height", inTimingMsg.getHeight());
			lCaptureTimingMsgJson.putOpt ("size", lBoxJson);
		}

		return (lCaptureTimingMsgJson);
	}

	/**
	 * This method fetches the localizable strings from the res/values/string.xml
	 * @param inResourceString
	 *            - name of the string resource.
	 * @param inDefaultStr
	 *            - default string, returned when no localization applies.
	 */
	private static String getLocalizationString (final String inResourceString, final String inDefaultStr) {
		int mResourceId;

		String localizedString;
		Context mAppContext = AppContextProvider.getContext();
		if(mAppContext != null) {
			
			// getIdentifier returns 0 when no string resource has this name, and getString(0) then
			// throws Resources.NotFoundException.
			mResourceId = (mAppContext.getResources().getIdentifier(inResourceString, "string", mAppContext.getPackageName()));
			localizedString = mAppContext.getString(mResourceId);
			// The loop runs only when the caller passed its own text and it differs from the
			// device-language resource. Otherwise the device translation is returned.
			if (inDefaultStr != null && !inDefaultStr.isEmpty() && !localizedString.equals(inDefaultStr)) {
				Locale curDevLocale = mAppContext.getResources().getConfiguration().locale;

				// If the default string is the translation of another supported language,
				// return the translation for the device language instead.
				for (String language : new String[]{"en", "fr", "es", "it", "pt-rBR", "de"}) {
					// The device's own language is skipped, because it already matched or failed
					// the check above.
					if (!curDevLocale.getLanguage().equals(new Locale(language).getLanguage())) {
						Configuration conf = new Configuration(mAppContext.getResources().getConfiguration());
						conf.setLocale(new Locale(language));
						Context localizedContext = mAppContext.createConfigurationContext(conf);
						String translatedString = localizedContext.getResources().getString(mResourceId);
						// English texts for these three instruction messages hold line breaks that
						// are replaced with spaces before comparing with the caller's text.
						if (language.equals("en") && (inResourceString.equals(Localization.CHECK_USER_INSTRUCTION_MSG) || inResourceString.equals(Localization.DOCUMENT_USER_INSTRUCTION_MSG) || inResourceString.equals(Localization.PASSPORT_USER_INSTRUCTION_MSG))) {
							translatedString = translatedString.replaceAll("\\n", " ");
						}
						if (translatedString.equals(inDefaultStr)) {
							// This test always holds inside the loop because of the outer check,
							// so a match returns the device-language string.
							if (!curDevLocale.getLanguage().equals(new Locale(language).getLanguage())) {
								return (localizedString);
							}
							return (translatedString);
						}
					}
				}
			}
		}

		// Also returned when there is no application context, or when no language's translation
		// matches the caller's text.
		return (inDefaultStr);

	}
}
