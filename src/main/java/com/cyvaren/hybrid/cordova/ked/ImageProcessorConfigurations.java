package com.cyvaren.hybrid.cordova.ked;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.processing.ImageProcessorConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON form of an image processor configuration: its basic settings (as a basic settings
 * profile), output mime type and JPEG quality.
 */
public class ImageProcessorConfigurations {

    public static JSONObject IPCToJSON(ImageProcessorConfiguration configuration) throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("BasicSettingsProfile", BasicSettingsProfiles.BSPToJSON(configuration.getBasicSettings()));
        json.put("outputMimeType", configuration.getOutputMimeType().name());
        json.put("jpegQuality", configuration.getJpegQuality());
        return json;
    }

    /** Keys that are absent keep the configuration's defaults. */
    public static ImageProcessorConfiguration JSONToIPC(JSONObject json) throws JSONException {
        ImageProcessorConfiguration configuration = new ImageProcessorConfiguration();
        JSONObject basic = json.optJSONObject("BasicSettingsProfile");
        if (basic != null) {
            configuration.setBasicSettings(BasicSettingsProfiles.JSONToBSP(basic));
        }
        if (json.has("outputMimeType")) {
            configuration.setOutputMimeType(Image.ImageMimeType.valueOf(json.getString("outputMimeType")));
        }
        configuration.setJpegQuality(json.optInt("jpegQuality", configuration.getJpegQuality()));
        return configuration;
    }
}
