/*
 * Turns the two profiles into JSON objects and back, writing enums by name() and reading them with
 * valueOf, so a written object reads back as the same settings. Reading starts from a new profile
 * and changes only what the JSON holds.
 */
package com.cyvaren.hybrid.cordova.ked;

import com.cyvaren.kmc.ken.engines.data.BasicSettingsProfile;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON forms of the image processing profiles: a basic settings profile and an image perfection
 * profile. A null profile has a null form.
 */
public class BasicSettingsProfiles {

    public static JSONObject BSPToJSON(BasicSettingsProfile profile) throws JSONException {
        if (profile == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("cropType", profile.getCropType().name());
        // putOpt skips a null value, so a profile without a cropping tetragon has no
        // croppingTetragon key, and JSONToBSP then leaves that field at its default.
        json.putOpt("croppingTetragon", profile.getCroppingTetragon() == null ? null : BondingTetragons.TetragonToJSON(profile.getCroppingTetragon()));
        json.put("doDeskew", profile.getDoDeskew());
        json.put("rotateType", profile.getRotateType().name());
        json.put("outputBitDepth", profile.getOutputBitDepth().name());
        json.put("outputDPI", profile.getOutputDPI());
        return json;
    }

    /** Keys that are absent keep the profile's defaults. */
    public static BasicSettingsProfile JSONToBSP(JSONObject json) throws JSONException {
        BasicSettingsProfile profile = new BasicSettingsProfile();
        if (json.has("cropType")) {
            // valueOf needs the exact constant name; any other text throws
            // IllegalArgumentException, and no profile is returned.
            profile.setCropType(BasicSettingsProfile.CropType.valueOf(json.getString("cropType")));
        }
        if (json.has("croppingTetragon")) {
            profile.setCroppingTetragon(BondingTetragons.JSONToTetragon(json.getJSONObject("croppingTetragon")));
        }
        // Passing the current value as the fallback keeps the default when the key is missing or
        // is not a boolean.
        profile.setDoDeskew(json.optBoolean("doDeskew", profile.getDoDeskew()));
        if (json.has("rotateType")) {
            profile.setRotateType(BasicSettingsProfile.RotateType.valueOf(json.getString("rotateType")));
        }
        if (json.has("outputBitDepth")) {
            profile.setOutputBitDepth(Image.OutputColor.valueOf(json.getString("outputBitDepth")));
        }
        // The same fallback rule holds for the DPI: a missing or non-numeric outputDPI keeps the
        // new profile's value.
        profile.setOutputDPI(json.optInt("outputDPI", profile.getOutputDPI()));
        return profile;
    }

    public static JSONObject IPPToJSON(ImagePerfectionProfile profile) throws JSONException {
        if (profile == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        // A null operations string is left out of the object.
        json.putOpt("ipOperations", profile.getIpOperations());
        json.put("useMRZPassportDetection", profile.getUseMRZPassportDetection().name());
        return json;
    }

    public static ImagePerfectionProfile JSONToIPP(JSONObject json) throws JSONException {
        ImagePerfectionProfile profile = new ImagePerfectionProfile();
        // Unlike the other fields, a missing ipOperations key does not keep a default: optString
        // gives the empty string, and that value is set.
        profile.setIpOperations(json.optString("ipOperations"));
        if (json.has("useMRZPassportDetection")) {
            profile.setUseMRZPassportDetection(ImagePerfectionProfile.UseMRZPassportDetection.valueOf(json.getString("useMRZPassportDetection")));
        }
        return profile;
    }
}
