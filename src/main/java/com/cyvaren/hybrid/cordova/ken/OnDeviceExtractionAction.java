/*
 * Connects Cordova plugin actions to an on-device ID extractor. executeAction matches the action
 * string and then does one of these: registers or clears the extraction listener, swaps the
 * extractor for a provider-backed one, answers a project name, starts an extraction, or cancels
 * one. An extraction request is read from JSON (region, ID type ordinal, ids of images held in
 * ImageArray, barcode arrays) into IdExtractionParameters. Results come back through the listener
 * callbacks, which store images in ImageArray and send JSON events under the action names of the
 * matching "Add...Listener" calls. ResponseUtil.callbackIDs is shared state: each Remove action
 * and the cancel action delete the entry stored under an Add action name.
 */
package com.cyvaren.hybrid.cordova.ken;

import com.cyvaren.hybrid.cordova.ParamConstants;
import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.data.BarCodeDataFormat;
import com.cyvaren.kmc.ken.engines.data.BarCodeDirection;
import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.AggregateException;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionListener;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionResult;
import com.cyvaren.mobile.sdk.extract.id.IIdImageProcessingListener;
import com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.extract.id.IdType;
import com.cyvaren.mobile.sdk.extract.id.OnDeviceIdExtractor;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the extraction listener and image processing listener for its own extractor, so all SDK
 * callbacks land on the shared instance from getInstance.
 */
public class OnDeviceExtractionAction implements IIdExtractionListener, IIdImageProcessingListener {

	private CordovaInterface mCordova = null;
	private OnDeviceIdExtractor mOnDeviceIdExtractor = null;
	/**
	 * Holds either this or null and is handed to every extraction in extractData, so
	 * onExtractionComplete is wired in only if one of the three Add actions ran and no Remove
	 * action ran after it.
	 */
	private IIdExtractionListener mExtractionListener = null;
	/**
	 * Created on the first getInstance call; later calls return this same object and ignore the
	 * CordovaInterface they pass.
	 */
	private static OnDeviceExtractionAction self;

	public OnDeviceExtractionAction(CordovaInterface cordova) {
		// The field is null at this point on every construction, so each new instance builds a
		// default extractor from the application context, with no project provider.
		if (mCordova == null) {
			mCordova = cordova;
			mOnDeviceIdExtractor = new OnDeviceIdExtractor(mCordova
					.getActivity().getApplicationContext());
		}
	}

	public static OnDeviceExtractionAction getInstance(CordovaInterface cordova) {
		if (self == null) {
			self = new OnDeviceExtractionAction(cordova);
		}
		return self;
	}

	/**
	 * Matches action by exact, case-sensitive string comparison. An action that matches no branch
	 * gets no response at all.
	 */
	public void executeAction(String action, JSONArray args,
			CallbackContext callbackContext) {

		if (action.equals("kenODEAddOnDeviceExtractionListener")) {
			// All three Add actions set the same field to this and answer with eventType
			// eventRegistered. The true flag is the same one the later eventRaised messages pass
			// on that action name, while one-shot replies pass false.
			mExtractionListener = this;
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.putOpt("eventType", "eventRegistered");
				ResponseUtil
						.sendResponseMsg(PluginResult.Status.OK, jsonObject, action, true);
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
						action, false);
				e.printStackTrace();
			}
		} else if (action
				.equals("kenODEAddFrontProcessedImageListener")) {
			mExtractionListener = this;
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.putOpt("eventType", "eventRegistered");
				ResponseUtil
						.sendResponseMsg(PluginResult.Status.OK, jsonObject, action, true);
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
						action, false);
				e.printStackTrace();
			}
		} else if (action
				.equals("kenODEAddBackProcessedImageListener")) {
			mExtractionListener = this;
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.putOpt("eventType", "eventRegistered");
				ResponseUtil
						.sendResponseMsg(PluginResult.Status.OK, jsonObject, action, true);
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
						action, false);
				e.printStackTrace();
			}
		} else if (action
				.equals("kenODERemoveFrontProcessedImageListener")) {
			// Clearing the shared field also stops extraction results from being passed to later
			// extractions, because the same field serves the extraction listener. Only this
			// action's own callback id entry is removed.
			mExtractionListener = null;
			ResponseUtil.callbackIDs.remove("kenODEAddFrontProcessedImageListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
					action, false);
		} else if (action
				.equals("kenODERemoveBackProcessedImageListener")) {
			mExtractionListener = null;
			ResponseUtil.callbackIDs.remove("kenODEAddBackProcessedImageListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
					action, false);
		} else if (action.equals("kenODESetProvider")) {
			// The provider index arrives as a string and goes through Integer.parseInt. A missing
			// or non-numeric value throws NumberFormatException, and an index out of range throws
			// in setProjectProvider; both are caught below and reported with the exception
			// message.
			JSONObject jsonObject = args.optJSONObject(0);
			try {
				if (jsonObject != null) {
					int index = Integer.parseInt((jsonObject
							.optString("provider")));
					setProjectProvider(index);
				} else {
					ResponseUtil
							.sendResponseMsg(
									PluginResult.Status.ERROR,
									"Failed to complete Action - check parameters passed",
									action, false);
				}
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(),
						action, false);
				e.printStackTrace();
			}
		} else if (action.equals("kenODEGetProjectName")) {
			try {
				JSONObject jsonObject = args.optJSONObject(0);
				// A null argument object is handled inside getProjectName. Parse and enum lookup
				// failures propagate here and are reported as ERROR.
				getProjectName(jsonObject);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(),
						action, false);
				e.printStackTrace();
			}
		} else if (action.equals("kenODERemoveOnDeviceExtractionListener")) {
			mExtractionListener = null;
			ResponseUtil.callbackIDs.remove("kenODEAddOnDeviceExtractionListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
					action, false);
		} else if (action.equals("kenODEExtractData")) {
			try {
				JSONObject jsonObject = args.optJSONObject(0);
				extractData(jsonObject);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.getMessage(),
						action, false);
				e.printStackTrace();
			}
		} else if (action.equals("kenODECancelExtraction")) {
			// Cancels the current extractor and drops the extraction callback id, but
			// mExtractionListener keeps its value, so the next extractData still passes this.
			mOnDeviceIdExtractor.cancel();
			ResponseUtil.callbackIDs.remove("kenODEAddOnDeviceExtractionListener");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
					action, false);
		}
	}

	/**
	 * IDType must be the decimal ordinal of an IdType. For the Id type, a region name is required
	 * and is answered with IdRegion's region name. For Passport, the fixed string "Passports" is
	 * answered. A missing IDType gives an empty string, and parseInt then throws
	 * NumberFormatException, which executeAction catches. IdRegion.valueOf throws
	 * IllegalArgumentException for a name that is not a constant.
	 */
	private void getProjectName(JSONObject jsonObject)
			throws IllegalArgumentException {
		if (jsonObject != null) {
			if (Integer.parseInt((jsonObject.optString("IDType"))) == IdType.Id
					.ordinal()) {

				if (StringUtils.isEmpty(jsonObject.optString("region"))) {
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
							"Please specify region for extraction",
							"kenODEGetProjectName", false);
					return;
				}
				IdRegion region = IdRegion.valueOf(jsonObject
						.optString("region"));
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
						region.getRegionName(),
						"kenODEGetProjectName", false);
			} else if (Integer.parseInt((jsonObject.optString("IDType"))) == IdType.Passport
					.ordinal()) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "Passports",
						"kenODEGetProjectName", false);
			} else {
				ResponseUtil
						.sendResponseMsg(
								PluginResult.Status.ERROR,
								"Failed to complete Action - check parameters passed",
								"kenODEGetProjectName", false);
			}
		} else {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Failed to complete Action - check parameters passed",
					"kenODEGetProjectName", false);
		}

	}

	/**
	 * Checks run in this order: the object is not null, the region is present, and the region name
	 * resolves. IDType is then parsed as an index into IdType.values(), so a value such as "99"
	 * throws ArrayIndexOutOfBoundsException, and executeAction reports it. The OK reply is sent
	 * once extractFields returns, and the extracted fields are delivered separately through
	 * onExtractionComplete.
	 */
	private void extractData(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {
			if (StringUtils.isEmpty(jsonObject.optString("region"))) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						"Please specify region for extraction",
						"kenODEExtractData", false);
				return;
			}
			IdRegion region = IdRegion
					.valueOf(jsonObject.optString("region"));

			String frontProcessedImageID = jsonObject.optString("frontImageId");
			String backProcessedImageID = jsonObject.optString("backImageId");

			// When isProcessed is absent, false is passed to the parameters.
			boolean isValidateResult = jsonObject.optBoolean("isProcessed", false);

			int idtype = Integer.parseInt((jsonObject.optString("IDType")));

			IdType type = IdType.values()[idtype];

			Image frontImage = null;
			Image backImage = null;

			// An empty or absent image id leaves that side's image null. Otherwise the image is
			// looked up in the shared ImageArray by the id an earlier addImage call returned.
			if (!StringUtils.isEmpty(frontProcessedImageID)) {
				frontImage = ImageArray.getInstance().getImagefromID(frontProcessedImageID);
			}

			if (!StringUtils.isEmpty(backProcessedImageID)) {
				backImage = ImageArray.getInstance().getImagefromID(backProcessedImageID);
			}

			// Absent barcode arrays become empty lists rather than null.
			List<BarCodeResult> frontBarcodes = formBarcodeList(jsonObject.optJSONArray("frontBarcodeArray"));
			List<BarCodeResult> backBarcodes = formBarcodeList(jsonObject.optJSONArray("backBarcodeArray"));

			IIdExtractionListener listener = this.mExtractionListener;

			mOnDeviceIdExtractor.extractFields(new IdExtractionParameters(region.getRegionName(),
							type, frontImage, frontBarcodes, backImage, backBarcodes, isValidateResult, listener));

			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
					"kenODEExtractData", false);

		} else {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
					"Failed to complete Action - check parameters passed",
					"kenODEExtractData", false);
		}

	}

	/**
	 * Each element must hold the string keys value, dataFormat, type and direction. getString
	 * throws JSONException if any key is missing, which drops the whole extraction request, not
	 * just that barcode.
	 */
	private List<BarCodeResult> formBarcodeList(JSONArray jsonArray) throws JSONException {
		List<BarCodeResult> barcodeResults = new ArrayList<BarCodeResult>();
		if (jsonArray != null) {
			BarCodeResult barcodeResult;
			for (int i = 0; jsonArray.length() > i; i += 1) {
				barcodeResult = new BarCodeResult();
				barcodeResult.setValue(jsonArray.getJSONObject(i).getString("value"));
				barcodeResult.setDataFormat(getDataFormat(jsonArray.getJSONObject(i).getString("dataFormat")));
				barcodeResult.setType(getType(jsonArray.getJSONObject(i).getString("type")));
				barcodeResult.setDirection(getDirection(jsonArray.getJSONObject(i).getString("direction")));
				barcodeResults.add(barcodeResult);
			}

		}

		return barcodeResults;
	}

	/**
	 * Matching is case-sensitive, and any unrecognised string maps to UNKNOWN. For example,
	 * "TOP_DOWN" gives TOP_DOWN, while "top_down" gives UNKNOWN.
	 */
	private BarCodeDirection getDirection(String directionString) {
		switch (directionString) {
		case "LEFT_RIGHT":
			return BarCodeDirection.LEFT_RIGHT;
		case "RIGHT_LEFT":
			return BarCodeDirection.RIGHT_LEFT;
		case "TOP_DOWN":
			return BarCodeDirection.TOP_DOWN;
		case "BOTTOM_UP":
			return BarCodeDirection.BOTTOM_UP;
		case "UNKNOWN":
			return BarCodeDirection.UNKNOWN;
		default:
			return BarCodeDirection.UNKNOWN;
		}
	}

	/**
	 * Each name must match the BarCodeType constant exactly. For example, "QR" gives QR, while
	 * "QRCODE" or "qr" falls to the default and gives UNKNOWN.
	 */
	private BarCodeType getType(String typeString) {
		switch (typeString) {
		case "AZTEC":
			return BarCodeType.AZTEC;
		case "CODABAR":
			return BarCodeType.CODABAR;
		case "CODE128":
			return BarCodeType.CODE128;
		case "CODE25":
			return BarCodeType.CODE25;
		case "CODE39":
			return BarCodeType.CODE39;
		case "CODE93":
			return BarCodeType.CODE93;
		case "DATAMATRIX":
			return BarCodeType.DATAMATRIX;
		case "EAN":
			return BarCodeType.EAN;
		case "PDF417":
			return BarCodeType.PDF417;
		case "POSTNET":
			return BarCodeType.POSTNET;
		case "QR":
			return BarCodeType.QR;
		case "UPC":
			return BarCodeType.UPC;
		case "UNKNOWN":
			return BarCodeType.UNKNOWN;
		default:
			return BarCodeType.UNKNOWN;
		}
	}

	/**
	 * Only the exact strings ASCII and BASE_64 map to real formats; every other string, "Base64"
	 * included, gives UNKNOWN.
	 */
	private BarCodeDataFormat getDataFormat(String dataFormatString) {
		switch (dataFormatString) {
		case "ASCII":
			return BarCodeDataFormat.ASCII;
		case "BASE_64":
			return BarCodeDataFormat.BASE_64;
		case "UNKNOWN":
			return BarCodeDataFormat.UNKNOWN;
		default:
			return BarCodeDataFormat.UNKNOWN;
		}
	}

	/**
	 * Callback invoked upon image processing of the front side of the ID
	 * document
	 * 
	 * @param image
	 *            - Processed front side image, in the form of Image object
	 */
	@Override
	public void onFrontImageProcessed(Image image) {
		try {
			// addImage stores the image and returns a JSON object for it. eventType is added to
			// that object before it is sent, so the page can tell it apart from the registration
			// reply.
			JSONObject imageID = ImageArray.getInstance().addImage(image);
			imageID.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, imageID,
					"kenODEAddFrontProcessedImageListener",
					true);
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
					"kenODEAddFrontProcessedImageListener",
					false);
			e.printStackTrace();
		}
	}

	/**
	 * Callback invoked upon image processing of the back side of the ID
	 * document
	 * 
	 * @param image
	 *            - Processed back side image, in the form of Image object
	 */
	@Override
	public void onBackImageProcessed(Image image) {
		try {
			JSONObject imageID = ImageArray.getInstance().addImage(image);
			imageID.putOpt("eventType", "eventRaised");
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, imageID,
					"kenODEAddBackProcessedImageListener", true);
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
					"kenODEAddBackProcessedImageListener", false);
			e.printStackTrace();
		}

	}

	/**
	 * Callback invoked when field extraction is complete
	 * 
	 * @param result
	 *            - IdExtractionResult object that contains the result of
	 *            extraction, may be null
	 * @param ex
	 *            - AggregateException object if error occurred during
	 *            extraction
	 */
	@Override
	public void onExtractionComplete(IIdExtractionResult result,
			AggregateException ex) {
		// Front and back error messages are added first to the same object. An OK event is still
		// sent when errors exist, as long as a field list exists. ERROR is sent only when result
		// or its field list is null, and that message still carries any error messages.
		JSONObject collective = new JSONObject();
		try {
			collective.putOpt("eventType", "eventRaised");
			if (ex != null) {
				getExtractionErrorInfo(ex, collective);
			}

			if (result != null && result.getFields() != null) {
				JSONArray extractionresult = new JSONArray();
				List<DataField> extractionList = result.getFields();
				if (extractionList != null && !extractionList.isEmpty()) {
					// Each field is turned into JSON on its own, and a field that throws is
					// skipped, so one bad field does not drop the rest of the results.
					for (DataField datafield : extractionList) {
						try {
							extractionresult
									.put(getDataFieldProperties(datafield));

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// The face and signature images are stored in ImageArray, and the JSON returned by
				// addImage is embedded, so the page can fetch them by id later.
				if (result.getFaceImageField() != null && result.getFaceImageField().getObject() != null) {
					collective.put("faceImage",
							(ImageArray.getInstance().addImage(result
									.getFaceImageField().getObject())));

				}

				if (result.getSignatureImageField() != null && result.getSignatureImageField().getObject() != null) {
					collective.put("signatureImage",
							(ImageArray.getInstance().addImage(result
									.getSignatureImageField().getObject())));
				}

				collective.put("extractionResults", extractionresult);

				ResponseUtil
						.sendResponseMsg(PluginResult.Status.OK, collective,
								"kenODEAddOnDeviceExtractionListener", true);
			} else
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						collective,
								"kenODEAddOnDeviceExtractionListener", false);
		} catch (JSONException e) {
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(),
					"kenODEAddOnDeviceExtractionListener", false);
			e.printStackTrace();
		}
	}

	/**
	 * Method to extract the properties from JAVA SDK's DataField object and
	 * formulate it to JSONObject
	 * 
	 * @return JSON of the data Field
	 */
	public JSONObject getDataFieldProperties(DataField field) throws Exception {
		// A null field gives an empty JSON object. If getLocation returns null, the dereference
		// throws, and onExtractionComplete leaves that field out.
		JSONObject object = new JSONObject();

		if (field != null) {
			object.putOpt("fieldName", field.getName());
			object.putOpt("fieldValue", field.getObject());
			object.putOpt("fieldConfidence", field.getConfidence());
			JSONObject location = new JSONObject();
			location.putOpt("x", field.getLocation().origin.x);
			location.putOpt("y", field.getLocation().origin.y);
			location.putOpt("width", field.getLocation().size.width);
			location.putOpt("height", field.getLocation().size.height);
			object.putOpt("fieldLocation", location);
		}
		return object;
	}

	/**
	 * A key is written only for a side whose exception is non-null, so the page should treat both
	 * keys as optional.
	 */
	private void getExtractionErrorInfo(AggregateException ex,
			JSONObject jsonObject) throws JSONException {
		if (ex.getFrontException() != null) {
			jsonObject.put("extractionFrontError", ex.getFrontException()
					.getMessage());
		}
		if (ex.getBackException() != null) {
			jsonObject.put("extractionBackError", ex.getBackException()
					.getMessage());
		}
	}

	/**
	 * index is a PROJECT_PROVIDER ordinal. LOCAL and SERVER each replace the extractor with one
	 * built from the activity and the provider held by that action's singleton. If that provider
	 * is null, the existing extractor is kept and ERROR is sent. Any other constant reaches
	 * default, which sends no response.
	 */
	private void setProjectProvider(int index) throws MalformedURLException {
		ParamConstants.PROJECT_PROVIDER provider = ParamConstants.PROJECT_PROVIDER.values()[index];
		switch (provider) {
		case LOCAL:
			if (LocalProjectProviderAction.getInstance(mCordova)
					.getLocalProjectProvider() != null) {
				mOnDeviceIdExtractor = new OnDeviceIdExtractor(
						mCordova.getActivity(), LocalProjectProviderAction
								.getInstance(mCordova)
								.getLocalProjectProvider());
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
						"kenODESetProvider", false);
			} else
				ResponseUtil
						.sendResponseMsg(PluginResult.Status.ERROR,
								"LocalProjectProvider Object was not created",
								"kenODESetProvider", false);
			break;
		case SERVER:
			if (ServerProjectProviderAction.getInstance(mCordova)
					.getServerProjectProvider() != null) {
				mOnDeviceIdExtractor = new OnDeviceIdExtractor(
						mCordova.getActivity(), ServerProjectProviderAction
								.getInstance(mCordova)
								.getServerProjectProvider());
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "",
						"kenODESetProvider", false);
			} else
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
						"ServerProjectProvider Object was not created",
						"kenODESetProvider", false);
			break;
		default:
			break;
		}

	}
}
