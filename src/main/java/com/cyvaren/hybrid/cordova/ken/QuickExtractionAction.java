/*
 * Connects Cordova plugin actions to a QuickExtractor that reads data fields and a face image from
 * an image held in ImageArray. executeAction records each action's callback id in
 * ResponseUtil.callbackIDs and then dispatches on the action name. The settings action parses
 * barcode names and face paddings into fields and builds a new QuickExtractor from them on the UI
 * thread. Extraction runs on the Cordova thread pool, and its result arrives in
 * onExtractionComplete, which replies under the listener-add action name. The listener handed to
 * the extractor is this object only after the add action has run, and is null otherwise.
 */
package com.cyvaren.hybrid.cordova.ken;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractor;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractorListener;
import com.cyvaren.mobile.sdk.extract.id.QuickExtractorSettings;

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

import util.EnumUtils;

public class QuickExtractionAction implements QuickExtractorListener {
	/**
	 * The single shared instance. cleanUp sets it back to null, so the next getInstance call
	 * builds a fresh object with a default extractor.
	 */
	private static QuickExtractionAction self = null;
	private CordovaInterface mCordova = null;
	private QuickExtractor mQuickExtractor = null;
	private QuickExtractorListener mQuickExtractionListener = null;
	/**
	 * Null means the settings leave barcodes unset, so QuickExtractorSettings keeps its own
	 * default.
	 */
	private Set<BarCodeType> mBarcode = null;
	/**
	 * Face paddings are read from JSON as whole numbers and stored as floats. They stay 0 until a
	 * settings action supplies them.
	 */
	private float mFaceLeftPadding,mFaceRightPadding,mFaceTopPadding,mFaceBottomPadding;
	
	@SuppressWarnings("static-access")
	public QuickExtractionAction(CordovaInterface cordova)
	{
		// mCordova is always null in a new object, so this always runs and creates an extractor
		// with default settings.
		if(mCordova==null){
			mCordova=cordova;
			mQuickExtractor = new QuickExtractor(mCordova.getActivity().getApplicationContext(), new QuickExtractorSettings());
		}
	}
	
	// Return the self reference when called
	public static QuickExtractionAction getInstance(CordovaInterface cordova)
	{
		if(self == null)
		{
			self = new QuickExtractionAction(cordova);
		}
		return self;
	}
	
	// This is the entry Function for the class
	@SuppressWarnings("static-access")
	public void executeAction(String action, final JSONArray args, CallbackContext callbackContext) {

		// Every action's callback id is stored under its own action name, because the replies
		// below name the action instead of using callbackContext.
		ResponseUtil.callbackIDs.put(action,callbackContext.getCallbackId());
		
		if(action.equals("kenQEAddQuickExtractionListener")) {
			
			// After this, extraction results go to onExtractionComplete. This reply and the OK
			// result there pass true as the last argument, where most other replies pass false.
			mQuickExtractionListener = this;
			JSONObject responseObj = new JSONObject();
			try {
				responseObj.putOpt("eventType", "eventRegistered");
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK,responseObj,"kenQEAddQuickExtractionListener",true);
			} catch(JSONException e){
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kenQEAddQuickExtractionListener",false);
				e.printStackTrace();
			}
		}
		else if(action.equals("kenQESetQuickExtractionSettings")) {
			// Rebuilding mQuickExtractor here means every later extraction uses the new barcodes
			// and paddings.
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					try {
						validateAndSegregateOptions(args.getJSONObject(0));
						QuickExtractorSettings quickExtractorSettings = new QuickExtractorSettings();
						// mBarcode is null when no "barcodes" array was given or when a name was
						// rejected, and in that case no barcodes are set.
						if(mBarcode != null){
							quickExtractorSettings.setBarcodes(mBarcode);
						}
						quickExtractorSettings.setFaceLeftPadding(mFaceLeftPadding);
						quickExtractorSettings.setFaceRightPadding(mFaceRightPadding);
						quickExtractorSettings.setFaceTopPadding(mFaceTopPadding);
						quickExtractorSettings.setFaceBottomPadding(mFaceBottomPadding);
						mQuickExtractor= new QuickExtractor(mCordova.getActivity().getApplicationContext(), quickExtractorSettings);
						ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kenQESetQuickExtractionSettings",false);
					} catch (JSONException e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"Failed to complete Action - check parameters passed","kenQESetQuickExtractionSettings",false);
						e.printStackTrace();
					}
				}
			});
		}
		else if (action.equals("kenQERemoveQuickExtractionListener")) {
			// Later extractions get a null listener, and the callback id used for result events is
			// dropped.
			mQuickExtractionListener = null;
			ResponseUtil.callbackIDs.remove("kenQEAddQuickExtractionListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kenQERemoveQuickExtractionListener",false);
		}
		else if (action.equals("kenQEDestroy")) {
			ResponseUtil.callbackIDs.remove("kenQEDestroy");
			mCordova.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					// cleanUp only acts when both the shared instance and the extractor exist, so
					// a repeated destroy changes nothing.
					cleanUp();
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kenQEDestroy",false);
				}
			});
		}
		else if(action.equals("kenQEQuickExtract")) {
			mCordova.getThreadPool().execute(new Runnable() {
				public void run() {
					try {
						// optString returns "" when the argument is missing, so the empty check
						// below also covers a missing id.
						String imageIdSrc = args.optString(0);
						if(imageIdSrc == null || imageIdSrc.equals("")) {
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"Failed to complete Action - check parameters passed","kenQEQuickExtract",false);
							return;
						}
						else{
							Image image = ImageArray.getInstance().getImagefromID(imageIdSrc);
							mQuickExtractor.extract(image, mQuickExtractionListener);
							if(image!=null){
								// This OK only acknowledges the call. Fields and the face image
								// arrive later through onExtractionComplete.
								ResponseUtil.sendResponseMsg(PluginResult.Status.OK,"","kenQEQuickExtract",false);
							}
							else{
								ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"Image not available or Image Representaion is NONE ","kenQEQuickExtract",false);
							}
						}
					}catch(KmcRuntimeException kmcre){
						// A licensing evaluation error is reported to JS as an invalid-license
						// error. Every other KmcRuntimeException reports its own ErrorInfo.
						if(kmcre.getErrorInfo() == ErrorInfo.KMC_EV_LICENSING){
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,JSONErrorInfo.ErrorInfoToJSON(ErrorInfo.KMC_IP_LICENSE_INVALID),"kenQEQuickExtract",false);
						}
						else{
							ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,JSONErrorInfo.ErrorInfoToJSON(kmcre.getErrorInfo()),"kenQEQuickExtract",false);
						}
						kmcre.printStackTrace();
					} catch (Exception e) {
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kenQEQuickExtract",false);
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	//Resets QuickExtractor object and also its class references to null
	public void cleanUp(){
		// After this runs, getInstance creates a new instance on its next call.
		if(self!=null && mQuickExtractor!=null){
			mQuickExtractionListener = null;
			mQuickExtractor.destroy();
			mQuickExtractor = null;
			self = null;
		}
	}

	/**
	 * Sends an event with eventType "eventRaised", an "extractionError" message when an exception
	 * came back, and, when fields or an image exist, "extractionResults" holding "faceImage" and
	 * "fields".
	 */
	@Override
	public void onExtractionComplete(List<DataField> mFields, Image mImage,Exception exception) {
		JSONObject qENotification = new JSONObject();
		JSONObject qEResultNotification = new JSONObject();
		
		try {
			qENotification.putOpt("eventType", "eventRaised");
			if(exception != null){
				qENotification.put("extractionError",exception.getMessage());
			}
			// With no fields and no image, only eventType and any error message go back, as an
			// ERROR result.
			if(mFields==null && mImage == null) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,qENotification,"kenQEAddQuickExtractionListener",false);
			}
			else {		
				JSONArray fields = new JSONArray();
				// Listing all DataField Fields into a array 
				if (mFields != null) {
					if (null != mFields && !mFields.isEmpty()) {
						for (DataField datafield : mFields) {	
						try 
						{
							// A field that fails to convert is skipped, and the remaining fields
							// are still sent.
							fields.put(getDataFieldProperties(datafield));
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
							
						}
					}	
				}
				// Storing the face image and sending its id, or an empty object when there is none
				Object mImageNotification = new JSONObject();
				if(mImage!=null){
					// The face image is stored in ImageArray and only its "ID" string is sent, so
					// JS refers to it by id. Without an image, "faceImage" stays an empty object.
					String imageid =ImageArray.getInstance().addImage(mImage).optString("ID");
					mImageNotification = imageid;
				}	
				qEResultNotification.put("faceImage", mImageNotification);
				qEResultNotification.put("fields",fields );
				qENotification.put("extractionResults", qEResultNotification);
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK,qENotification,"kenQEAddQuickExtractionListener",true);
				
			}
		} catch (JSONException e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,e.toString(),"kenQEAddQuickExtractionListener",false);
			e.printStackTrace();
		}	
	}
	
	@SuppressWarnings("deprecation")
	private JSONObject getDataFieldProperties( DataField mFields) throws Exception {
			
		JSONObject fields = new JSONObject();
		
		if (mFields != null) {
			fields.putOpt("fieldName",mFields.getName());
			fields.putOpt("fieldValue",mFields.getObject());
			fields.putOpt("fieldConfidence",mFields.getConfidence());
			
			JSONObject fieldLocation = new JSONObject();
			fieldLocation.putOpt("x",mFields.getLocation().origin.x); 
			fieldLocation.putOpt("y",mFields.getLocation().origin.y); 
			fieldLocation.putOpt("width",mFields.getLocation().size.width); 
			fieldLocation.putOpt("height",mFields.getLocation().size.height); 

			fields.putOpt("fieldLocation", fieldLocation);
		}
			
		return fields;		
	}

	
	private void validateAndSegregateOptions(JSONObject options) throws JSONException {
		// Expects {"quickExtractionSettings":{"barcodes":[...],"faceLeftPadding":n,...}}. When
		// that object is missing, the earlier barcode and padding values are kept.
		JSONObject quickExtractionSettings = options.optJSONObject("quickExtractionSettings");
		if(quickExtractionSettings!=null){
			JSONArray barcode = quickExtractionSettings.optJSONArray("barcodes");
			if(barcode!=null){
				mBarcode = new HashSet<BarCodeType>();
				for(int n = 0; n < barcode.length(); n++) {
					// Empty names are skipped. An unknown name sends an error, clears mBarcode and
					// returns before the paddings are read, so the paddings keep their earlier
					// values.
					if(barcode.getString(n)==null || barcode.getString(n).equals("")){
						continue;
					}else if(!EnumUtils.isEnumConstant(BarCodeType.class, barcode.getString(n))){
						ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,"Failed to complete Action - check parameters passed","kenQESetQuickExtractionSettings",false);
						mBarcode = null;
						return;
					}else{
						mBarcode.add(BarCodeType.valueOf(barcode.getString(n).toUpperCase()));
					}
				}	
			}
			// optLong gives 0 for a missing key and truncates fractions, so a faceLeftPadding of
			// 2.5 becomes 2.0f.
			mFaceLeftPadding = (float) quickExtractionSettings.optLong("faceLeftPadding");
			mFaceRightPadding = (float) quickExtractionSettings.optLong("faceRightPadding");
			mFaceTopPadding = (float) quickExtractionSettings.optLong("faceTopPadding");
			mFaceBottomPadding = (float) quickExtractionSettings.optLong("faceBottomPadding");
		}	
	}
}
