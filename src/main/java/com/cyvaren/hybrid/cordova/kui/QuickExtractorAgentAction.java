/*
 * Connects Cordova plugin actions to a quick extractor agent: executeAction dispatches on the
 * action name to register or remove the JavaScript listeners for field and face events, destroy
 * the agent, or validate a capture experience and build the agent from parsed settings. The agent
 * is created only in the settings action, with mQuickExtractionAgentListener as its listener, so
 * extraction events depend on that action having succeeded. onFieldsExtracted and onFaceExtracted
 * turn results into JSON and reply under the add-listener action names, and only while the
 * matching listener id is set. Most state is static (singleton, agent, listener, callback ids),
 * which is why cleanUp resets it as a whole.
 */
package com.cyvaren.hybrid.cordova.kui;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractorAgent;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractorAgentListener;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractorSettings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.ExtractorBridge;

public class QuickExtractorAgentAction implements QuickExtractorAgentListener {

    private CordovaInterface mCordova = null;
    /**
     * Barcode types parsed from the last settings call; null means none were passed or an entry
     * was rejected, and the agent settings are then left without barcodes.
     */
    private Set<BarCodeType> mBarcode = null;
    private float mFaceLeftPadding;
    private float mFaceRightPadding;
    private float mFaceTopPadding;
    private float mFaceBottomPadding;
    /**
     * These statics are shared by every instance and are what cleanUp clears; the two callback ids
     * act as on/off gates for event delivery.
     */
    private static QuickExtractorAgent mQuickExtractorAgent;
    private static QuickExtractorAgentListener mQuickExtractionAgentListener;
    private static QuickExtractorAgentAction self;
    private static String fieldsListenerCallbackId;
    private static String faceListenerCallbackId;

    /**
     * mCordova starts null on every new instance, so this branch runs on each construction and
     * points the static listener at the newest instance.
     */
    public QuickExtractorAgentAction(CordovaInterface cordova) {
        if (mCordova == null) {
            mCordova = cordova;
            mQuickExtractionAgentListener = this;
        }
    }

    /**
     * Lazy singleton: once built, later calls return the same instance and ignore the passed
     * interface; cleanUp clears self, so the next call builds a fresh one.
     */
    public static QuickExtractorAgentAction getInstance(CordovaInterface cordova) {
        if (self == null) {
            self = new QuickExtractorAgentAction(cordova);
        }
        return self;
    }

    /**
     * Replies are addressed by action name passed to ResponseUtil rather than through
     * callbackContext, so each action first records its callback id, including actions not handled
     * below.
     */
    public void executeAction(final String action, final JSONArray args, final CallbackContext callbackContext){

        /* storing callbackId */
        ResponseUtil.callbackIDs.put(action,callbackContext.getCallbackId());

        if(action.equals("kuiQEAAddQuickExtractionFieldsListener")){

            // A non-null id is the only condition onFieldsExtracted checks before sending events.
            fieldsListenerCallbackId = callbackContext.getCallbackId();

            JSONObject registered = new JSONObject();
            try {
                registered.putOpt("eventType", "eventRegistered");
                // The trailing true is also passed for every later event sent under this action,
                // unlike the false used for one-shot replies.
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, registered, action, true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), action, false);
                e.printStackTrace();
            }
        }
        else if(action.equals("kuiQEARemoveQuickExtractionFieldsListener")){
            fieldsListenerCallbackId = null;
            // The stored entry is removed under the add action's name, since that is the name
            // events are sent under; the remove action's own entry stays.
            ResponseUtil.callbackIDs.remove("kuiQEAAddQuickExtractionFieldsListener");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", action, false);
        }
        else if(action.equals("kuiQEAAddQuickExtractionFaceListener")){

            // Same gate as the fields listener, read by onFaceExtracted.
            faceListenerCallbackId = callbackContext.getCallbackId();

            JSONObject registered = new JSONObject();
            try {
                registered.putOpt("eventType", "eventRegistered");
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, registered, action, true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), action, false);
                e.printStackTrace();
            }
        }
        else if(action.equals("kuiQEARemoveQuickExtractionFaceListener")){
            faceListenerCallbackId = null;
            ResponseUtil.callbackIDs.remove("kuiQEAAddQuickExtractionFaceListener");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", action, false);
        }
        else if(action.equals("kuiQEADestroy")) {
            // The destroy action drops its own stored id, then does the teardown and reply on the
            // UI thread.
            ResponseUtil.callbackIDs.remove("kuiQEADestroy");
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // If no agent was ever created, cleanUp does nothing, yet the reply below is
                    // still OK.
                    cleanUp();
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",action, false);
                }
            });
        }
        else if (action.equals("kuiQEASetCaptureExperienceAndQuickExtractionSettings")) {
            // Both validation and agent creation run on the UI thread, reading args inside the
            // runnable.
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {

                        // Only the exact string "Success" continues; any other return value is
                        // sent to JavaScript as the error text.
                        String validationResponse = validateCaptureExperience(args.getJSONObject(0));

                        if(validationResponse.equals("Success")){
                            // If a barcode name is rejected this sends its own error under another
                            // action name, leaves mBarcode null and skips the padding values,
                            // which keep their previous values, and the agent below is still
                            // built.
                            validateAndSegregateOptions(args.getJSONObject(0));

                            QuickExtractorSettings quickExtractorSettings = new QuickExtractorSettings();

                            if(mBarcode != null){
                                quickExtractorSettings.setBarcodes(mBarcode);
                            }
                            quickExtractorSettings.setFaceLeftPadding(mFaceLeftPadding);
                            quickExtractorSettings.setFaceRightPadding(mFaceRightPadding);
                            quickExtractorSettings.setFaceTopPadding(mFaceTopPadding);
                            quickExtractorSettings.setFaceBottomPadding(mFaceBottomPadding);

                            // Each successful call assigns a new agent built with the application
                            // context; only cleanUp calls destroy on it.
                            mQuickExtractorAgent = new QuickExtractorAgent(mCordova.getActivity().getApplicationContext(), quickExtractorSettings, mQuickExtractionAgentListener);
                            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",action, false);
                        }
                        else {
                            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, validationResponse,action, false);
                        }
                    } catch (JSONException e) {
                        // Raised when args has no object at index 0 or a barcode entry cannot be
                        // read as a string.
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed",action, false);
                        e.printStackTrace();
                    }
                }
            });
            }
    }

    public static void cleanUp(){
        // Both the singleton and an agent must exist; the ids are cleared before destroy, so
        // events raised during teardown find null ids and send nothing.
        if(self != null && mQuickExtractorAgent != null){
            mQuickExtractionAgentListener = null;
            faceListenerCallbackId = null;
            fieldsListenerCallbackId = null;
            mQuickExtractorAgent.destroy();
            mQuickExtractorAgent = null;
            self = null;
        }
    }

    @Override
    public void onFieldsExtracted(List<DataField> list, Image image) {
        if(fieldsListenerCallbackId != null){
            JSONObject json = new JSONObject();
            JSONObject jsonResultSet = new JSONObject();
            try {
                json.putOpt("eventType","eventRaised");
                // A null list yields an ERROR reply that still carries eventType "eventRaised",
                // with the trailing false used by one-shot replies.
                if(list == null){
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, json, "kuiQEAAddQuickExtractionFieldsListener", false);
                }
                else {
                    JSONArray fieldsArray = new JSONArray();
                    // An empty list still produces an OK event with an empty fields array.
                    if(list != null && !list.isEmpty()) {
                        Iterator<DataField> dataFieldIter = list.iterator();
                        while (dataFieldIter.hasNext()) {
                            // The per-field catch lets one failing field be dropped while the rest
                            // are still sent.
                            try {
                                fieldsArray.put(getDataFieldProperties(dataFieldIter.next()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if(image != null){
                        // The value returned by ImageArray.addImage is sent in place of the image
                        // itself.
                        jsonResultSet.put("previewImage", ImageArray.getInstance().addImage(image));
                    }
                    jsonResultSet.put("fields",fieldsArray);
                    json.put("extractionResults",jsonResultSet);
                    // Payload shape:
                    // {"eventType":"eventRaised","extractionResults":{"previewImage":...,"fields":[{...}]}},
                    // with previewImage absent when no image was given.
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, json, "kuiQEAAddQuickExtractionFieldsListener", true);
                }
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiQEAAddQuickExtractionFieldsListener", false);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFaceExtracted(Image image, Image image1) {
        if(faceListenerCallbackId != null){
            JSONObject json = new JSONObject();
            JSONObject jsonResultSet = new JSONObject();
            try {
                json.putOpt("eventType","eventRaised");
                // The second image goes out as previewImage and the first as faceImage; either key
                // is left out when its image is null.
                if(image1 != null){
                    jsonResultSet.put("previewImage", ImageArray.getInstance().addImage(image1));
                }
                if(image != null){
                    jsonResultSet.put("faceImage", ImageArray.getInstance().addImage(image));
                }
                json.put("extractionResults",jsonResultSet);
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, json, "kuiQEAAddQuickExtractionFaceListener", true);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiQEAAddQuickExtractionFaceListener", false);
                e.printStackTrace();
            }
        }
    }

    /**
     * A null field gives an empty object; putOpt skips null values, so a field with no name or
     * value simply lacks that key.
     */
    private JSONObject getDataFieldProperties(DataField field) throws Exception {
        JSONObject json = new JSONObject();
        if(field != null){
            json.putOpt("fieldName", field.getName());
            json.putOpt("fieldValue", field.getObject());
            json.putOpt("fieldConfidence", field.getConfidence());
            JSONObject location = new JSONObject();
            // Location is flattened from origin and size into x, y, width and height.
            location.putOpt("x", field.getLocation().origin.x);
            location.putOpt("y", field.getLocation().origin.y);
            location.putOpt("width", field.getLocation().size.width);
            location.putOpt("height", field.getLocation().size.height);
            json.putOpt("fieldLocation",location);
        }
        return json;
    }

    /**
     * Reads the quick extraction settings: collects the passed barcode types (responding back to javascript
     * with an error and clearing them if one is invalid) and the face padding values.
     */
    private void validateAndSegregateOptions(JSONObject args) throws JSONException {
        // Without a quickExtractionSettings object nothing here changes, so barcodes and paddings
        // from an earlier call are kept.
        JSONObject quickExtractorSettingsArgs = args.optJSONObject("quickExtractionSettings");
        if(quickExtractorSettingsArgs != null){
            JSONArray barcode = quickExtractorSettingsArgs.optJSONArray("barcodes");
            if(barcode != null){
                mBarcode = new HashSet<>();
                for(int i= 0; i < barcode.length(); i++){

                    // Empty entries are skipped rather than rejected.
                    if(barcode.getString(i) != null && !barcode.getString(i).equals("")){
                        // One invalid name discards the whole list; valid names are uppercased
                        // before valueOf.
                        if(!ExtractorBridge.isEnumValue(BarCodeType.class, barcode.getString(i))){
                            ResponseUtil.sendResponseMsg( PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed","kenQESetQuickExtractionSettings", false);
                            mBarcode = null;
                            return;
                        }
                        mBarcode.add(BarCodeType.valueOf(barcode.getString(i).toUpperCase()));
                    }
                }
            }
            // optLong returns 0 for a missing key and truncates fractions, so 12.7 becomes 12 and
            // then 12.0f.
            mFaceLeftPadding = (float)(quickExtractorSettingsArgs.optLong("faceLeftPadding"));
            mFaceRightPadding = (float)(quickExtractorSettingsArgs.optLong("faceRightPadding"));
            mFaceTopPadding = (float)(quickExtractorSettingsArgs.optLong("faceTopPadding"));
            mFaceBottomPadding = (float)(quickExtractorSettingsArgs.optLong("faceBottomPadding"));
        }
    }

    private String validateCaptureExperience(JSONObject args)throws JSONException{
        // The key is read exactly as spelled here; a missing or JSON-null key fails validation.
        if(!args.isNull("captureExperinceType") && args.has("captureExperinceType")) {
            String type = args.getString("captureExperinceType");
            // Each accepted type also requires its capture experience action to hold a non-null
            // experience, checked through that class's static field.
            List<String> experienceTypes = Arrays.asList("CheckExperience", "PassportExperience", "FixedAspectRatioExperience","DocumentExperience");
            if(experienceTypes.contains(type)){
                if(type.equals("CheckExperience")){
                    if(CheckCaptureExperienceAction.mCheckCaptureExperience == null){
                        return "Check experience is not available";
                    }
                }
                else if(type.equals("PassportExperience")){
                    if(PassportCaptureExperienceAction.mPassportCaptureExperience == null){
                        return "Passport experience is not available";
                    }
                }
                else if(type.equals("FixedAspectRatioExperience")){
                    if(FixedAspectRatioCaptureExperienceAction.mFixedAspectRatioCaptureExperience == null){
                        return "Fixed Aspect Ratio experience is not available";
                    }
                }
                else if(type.equals("DocumentExperience")){
                    if(DocumentCaptureExperienceAction.mDocumentCaptureExperience == null){
                        return "Document experience is not available";
                    }
                }
            }
            else {
                // Unknown experience names get the same generic message as a missing key.
                return "Failed to complete Action - check parameters passed";
            }
        }
        else {
            return "Failed to complete Action - check parameters passed";
        }
        // Sentinel compared by executeAction; reached only when the type is listed and its
        // experience exists.
        return "Success";
    }
}
