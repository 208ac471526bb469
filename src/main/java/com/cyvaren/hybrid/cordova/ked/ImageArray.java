/*
 * Keeps one process-wide registry of Image objects keyed by image ID and serves Cordova JavaScript
 * actions against it. executeAction first records the callback ID under the action name, then
 * dispatches on the action string to a method that reads or changes the shared static map. Each
 * method reports back through ResponseUtil.sendResponseMsg, using the action name as the callback
 * key. Base64, blob and file-path conversions run on the Cordova thread pool once
 * setBackgroundProcess has supplied a CordovaInterface, and otherwise run inline on the caller's
 * thread. cleanUp frees each stored image's bitmap, file buffer and disk file, then drops the
 * singleton so a later getInstance starts fresh.
 */
package com.cyvaren.hybrid.cordova.ked;

import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.cyvaren.hybrid.cordova.kic.ClassificationResults;
import com.cyvaren.hybrid.cordova.kui.JSONBarCodeResult;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.ImageClassificationResult;
import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.Image.ImageMimeType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

public class ImageArray {


	/**
	 * Lazily created shared instance; cleanUp sets it back to null so the next getInstance builds
	 * a new object.
	 */
	private static ImageArray self = null;
	/**
	 * Per-instance Cordova handle supplying the thread pool, the activity's internal files
	 * directory and its content resolver; writeImageToFile, prepareImageFromFilePath and
	 * getRealPathFromURI dereference it when building paths.
	 */
	private CordovaInterface mCordova = null;
	/**
	 * Static, so every instance sees the same images; cleanUp empties the map but keeps the
	 * object, and the constructor's null check then reuses it.
	 */
	private static HashMap<String, Image> mImageArray = null;
	/**
	 * Holds the last Base64 string built by prepareBase64, which may be written from a pool
	 * thread; getImageToBase64 and getImageFromFilePath reset it to an empty string.
	 */
	public String result = "";

	/**
	 * Creates the shared map only when none exists yet, so constructing more instances never
	 * discards stored images.
	 */
	public ImageArray() {
		if (mImageArray == null) {
			mImageArray = new HashMap<String, Image>();
		}
	}

	/**
	 * The first non-null handle is kept and later calls leave it unchanged; a call with null
	 * before that leaves the field open to a later call.
	 */
	public void setBackgroundProcess(CordovaInterface cordova) {
		if (mCordova == null)
			mCordova = cordova;
	}

	/**
	 * Creates the instance on the first call, or on the first call after cleanUp has cleared it.
	 */
	public static ImageArray getInstance() {
		if (self == null) {
			self = new ImageArray();
		}

		return self;
	}

	/**
	 * The callback ID is stored under the action name, and each branch passes that same action
	 * name to sendResponseMsg as its callback key. An action string matching no branch sends no
	 * response at all.
	 */
	public void executeAction(String action, JSONArray args,
			final CallbackContext callbackContext) {

		// Save Callbackid
		ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());

		if (action.equals("kedGetTotalImages")) {

			// Answered synchronously from the map's current size.
			final int totalImages = ImageArray.getInstance().getTotalImages();

			ResponseUtil.sendResponseMsg(Status.OK, totalImages,
					"kedGetTotalImages", false);

		} else if (action.equals("kedGetImageIds")) {

			final JSONArray imageIDArray = ImageArray.getInstance()
					.getImageIDs();

			ResponseUtil.sendResponseMsg(Status.OK, imageIDArray,
					"kedGetImageIds", false);
		} else if (action.equals("kedGetImageProperties")) {

			// getImageProperties is declared to throw Exception, so both handlers send the
			// exception text as the error. An unknown ID is not an error here: it yields an empty
			// JSON object.
			try {

				final JSONObject imageJOBject = ImageArray.getInstance()
						.getImageProperties(args.optString(0));
				ResponseUtil.sendResponseMsg(Status.OK, imageJOBject,
						"kedGetImageProperties", false);

			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, (e.toString()),
						"kedGetImageProperties", false);
				e.printStackTrace();
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, (e.toString()),
						"kedGetImageProperties", false);
				e.printStackTrace();
			}

		} else if (action.equals("kedSetImageProperties")) {

			// setImageProperties sends its own OK or ERROR response.
			ImageArray.getInstance().setImageProperties(args,
					"kedSetImageProperties");

		}

		else if (action.equals("kedGetImageToBase64")) {

			ImageArray.getInstance().getImageToBase64(args.optString(0),
					"kedGetImageToBase64");

		}
		else if (action.equals("kedGetImageFromBase64")) {

			ImageArray.getInstance().getImageFromBase64(args.optString(0),
					"kedGetImageFromBase64");

		}
		else if (action.equals("kedGetImageFromFilePath")) {

			ImageArray.getInstance().getImageFromFilePath(args.optJSONObject(0), "kedGetImageFromFilePath");

		}
		else if (action.equals("kedRemoveImages")) {

			// The OK is sent after removeImages returns. If the first argument is not a JSON
			// array, getJSONArray throws, the stack trace is printed and no response is sent.
			try {
				ImageArray.getInstance().removeImages(
						args.getJSONArray(0), "kedRemoveImages");
				ResponseUtil.sendResponseMsg(Status.OK, "",
						"kedRemoveImages", false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		else if (action.equals("kedRemoveAllImages")) {

			ImageArray.getInstance().removeAllImages("kedRemoveAllImages");

		}
		

		else if (action.equals("kedImageWriteToFile")) {
			try {
				ImageArray.getInstance().writeImageToFile(
						args.optJSONObject(0), "kedImageWriteToFile");
			} catch (KmcRuntimeException e) {
				e.printStackTrace();
				ResponseUtil.sendResponseMsg(Status.ERROR,
						JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()),
						"kedImageWriteToFile", false);
			} catch (KmcException e) {
				e.printStackTrace();
				ResponseUtil.sendResponseMsg(Status.ERROR,
						JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()),
						"kedImageWriteToFile", false);
			}
		}
		

		else if (action.equals("kedImageReadFromFile")) {
			try {
				ImageArray.getInstance().readImageFromFile(args.optString(0),
						"kedImageReadFromFile");
			} catch (KmcRuntimeException e) {
				e.printStackTrace();
				ResponseUtil.sendResponseMsg(Status.ERROR,
						JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()),
						"kedImageReadFromFile", false);
			} catch (KmcException e) {
				e.printStackTrace();
				ResponseUtil.sendResponseMsg(Status.ERROR,
						JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()),
						"kedImageReadFromFile", false);
			}
		}
		

		else if (action.equals("kedClearimageBitMap")) {
			ImageArray.getInstance().clearImageBitmap(args.optString(0),
					"kedClearimageBitMap");
		}
		

		else if (action.equals("kedDeleteFileFromDisk")) {
			try {
				ImageArray.getInstance().deleteImageFromDisk(
						args.optString(0), "kedDeleteFileFromDisk");
			} catch (KmcRuntimeException e) {
				e.printStackTrace();
				ResponseUtil.sendResponseMsg(Status.ERROR,
						JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()),
						"kedDeleteFileFromDisk", false);
			} catch (KmcException e) {
				e.printStackTrace();
				ResponseUtil.sendResponseMsg(Status.ERROR,
						JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()),
						"kedDeleteFileFromDisk", false);
			}
		}
		

		else if (action.equals("kedGetImageAsBlob")) {
			ImageArray.getInstance().getImageToBlob(args.optString(0),
					"kedGetImageAsBlob");
		}

	}

	/**
	 * Returns null for an ID that is not registered; most callers below test for that before using
	 * the image.
	 */
	public Image getImagefromID(String imageID) {

		return mImageArray.get(imageID);

	}

	/**
	 * Stores the image under its own ID, replacing any image already held under the same ID. It
	 * returns that image's properties, or an empty object if building them throws.
	 */
	public JSONObject addImage(Image image) {
		String ImageID = image.getImageID();

		mImageArray.put(ImageID, image);

		JSONObject imageJobject = new JSONObject();
		try {
			imageJobject = getImageProperties(ImageID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return imageJobject;

	}

	public int getTotalImages() {
		return mImageArray.size();
	}

	public JSONArray getImageIDs() {

		// Entries come out in HashMap order, which is not the order in which the images were
		// added.
		Iterator it = mImageArray.entrySet().iterator();
		Map.Entry pairs;
		JSONArray imageIDArray = new JSONArray();
		while (it.hasNext()) {
			pairs = (Map.Entry) it.next();
			imageIDArray.put(pairs.getKey());

		}

		return imageIDArray;

	}

	/**
	 * Every ID must be registered: a missing one gives null here, and the mime check then throws
	 * NullPointerException. The returned list holds the registry's own objects, so the
	 * UNKNOWN-to-TIFF change below stays on the stored image.
	 */
	public List<Image> getImagesFromImageIDs(JSONArray imageIDArray)
			throws JSONException {

		List<Image> returnImageArray = new ArrayList<Image>();

		for (int tmpIndex = 0; tmpIndex < imageIDArray.length(); tmpIndex++) {

			Image tempImage = getImagefromID(
					imageIDArray.getString(tmpIndex));

			// Assign default TIFF MimeType if Mime Type of an Image is UNKNOWN
			if (tempImage.getImageMimeType() == ImageMimeType.MIMETYPE_UNKNOWN) {
				tempImage.setImageMimeType(ImageMimeType.MIMETYPE_TIFF);
			}
	
			returnImageArray.add(tempImage);

		}

		return returnImageArray;

	}

	/**
	 * IDs that are not registered are skipped. For each found image the bitmap and the file buffer
	 * are cleared, and its disk file is deleted when it has a path. The entry is removed from the
	 * map even if that cleanup threw, with one error response sent per failure.
	 */
	public void removeImages(JSONArray imageIDArray, String callbackID) {
		

		for (int i = 0; i < imageIDArray.length(); i++) {

			Image image = getImagefromID(
					imageIDArray.optString(i));

			if(image != null)
			{
				image.imageClearBitmap();
				try {
					image.imageClearFileBuffer();
					if (!image.getImageFilePath().isEmpty()) {				
						image.imageDeleteFile();
					}
				} catch (KmcException e) {
					ResponseUtil.sendResponseMsg(
							Status.ERROR,
							JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()),
							callbackID, false);
					e.printStackTrace();
				}
				mImageArray.remove(imageIDArray.optString(i));

			}

		}

	}

	/**
	 * Iterates the key set without removing entries and clears the whole map afterwards, which
	 * avoids a ConcurrentModificationException from changing the map during the loop.
	 */
	public void removeAllImages(String callbackID) {

		for (String key : mImageArray.keySet()) {
			Image image = mImageArray.get(key);
			if(image != null)
			{
				image.imageClearBitmap();
				try {
					image.imageClearFileBuffer();
					if (!image.getImageFilePath().isEmpty()) {
						image.imageDeleteFile();
					}
				} catch (KmcException e) {
					ResponseUtil.sendResponseMsg(
							Status.ERROR,
							JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()),
							callbackID, false);
					e.printStackTrace();
				}
			}

		}
		mImageArray.clear();
		// Sent once after the map is cleared, following any error responses from the loop.
		ResponseUtil.sendResponseMsg(Status.OK, "", callbackID,
				false);
		
	}

	/**
	 * Saves a registered in-memory image to disk. It requires a non-empty filePath and an image
	 * with no file path yet. The mime type is reconciled with the extension found in the path, the
	 * path is resolved to a directory, any existing file there is removed, and then
	 * Image.imageWriteToFile runs.
	 */
	public void writeImageToFile(JSONObject jsonObject, String callbackID)
			throws KmcRuntimeException, KmcException {
		
		Image image = getImagefromID(
				jsonObject.optString("imageID"));
		String filePath = jsonObject.optString("filePath");
		
		if (filePath.isEmpty() || image == null) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Failed to complete Action - check parameters passed",
					callbackID, false);

		} 
		else {
			if (image.getImageFilePath() != null
					&& !image.getImageFilePath().isEmpty()) {
				ResponseUtil
						.sendResponseMsg(
								Status.ERROR,
								"Failed to write Image to File - Given Image already in File format.",
								callbackID, false);

			} 
			else {

					String fileEXT = null;
				
					ImageMimeType imageMimeType = image.getImageMimeType();
					// Extensions are matched with contains rather than endsWith, so "a.png.bak"
					// counts as PNG, and "scan.tiff" matches ".tif" as TIFF. An image whose mime
					// type is PNG or UNKNOWN is accepted and fixed to PNG.
					if (filePath.contains(FileExtension.PNG.getExtension())) {
						if (imageMimeType == ImageMimeType.MIMETYPE_PNG
								|| imageMimeType == ImageMimeType.MIMETYPE_UNKNOWN) {
							image.setImageMimeType(Image.ImageMimeType.MIMETYPE_PNG);
							
						} 
						else {
							
							ResponseUtil
									.sendResponseMsg(
											Status.ERROR,
											"Given File extension is different from Image Mime Type",
											callbackID, false);
						}
					}

					else if (filePath.contains(FileExtension.JPEG
							.getExtension())) {

						// Only ".jpg" is recognized here, so a path such as "photo.jpeg" does not
						// match and falls through to the branch that appends an extension.
						if (imageMimeType == ImageMimeType.MIMETYPE_JPEG
								|| imageMimeType == ImageMimeType.MIMETYPE_UNKNOWN) {
							image.setImageMimeType(Image.ImageMimeType.MIMETYPE_JPEG);
				
						} 
						else {
							
							ResponseUtil
									.sendResponseMsg(
											Status.ERROR,
											"Given File extension is different from Image Mime Type",
											callbackID, false);

						}
					} 
					else if (filePath.contains(FileExtension.TIFF.getExtension())) {

						if (imageMimeType == ImageMimeType.MIMETYPE_TIFF
								|| imageMimeType == ImageMimeType.MIMETYPE_UNKNOWN) {
							image.setImageMimeType(Image.ImageMimeType.MIMETYPE_TIFF);

						} else {
							
							ResponseUtil
									.sendResponseMsg(
											Status.ERROR,
											"Given File extension is different from Image Mime Type",
											callbackID, false);

						}

					}
					
					else {

						// With no recognized extension in the path, the extension is taken from
						// the mime type, and UNKNOWN or any other value defaults to PNG. For
						// example, "scan" with a JPEG image becomes "scan.jpg", and "photo.jpeg"
						// becomes "photo.jpeg.jpg".
						switch (imageMimeType) {
						case MIMETYPE_JPEG:
							image.setImageMimeType(Image.ImageMimeType.MIMETYPE_JPEG);
							fileEXT = FileExtension.JPEG.getExtension();
							break;

						case MIMETYPE_PNG:
							image.setImageMimeType(Image.ImageMimeType.MIMETYPE_PNG);

							fileEXT = FileExtension.PNG.getExtension();
							break;

						case MIMETYPE_TIFF:
							image.setImageMimeType(Image.ImageMimeType.MIMETYPE_TIFF);

							fileEXT = FileExtension.TIFF.getExtension();
							break;

						case MIMETYPE_UNKNOWN:
							image.setImageMimeType(Image.ImageMimeType.MIMETYPE_PNG);
						
							fileEXT = FileExtension.PNG.getExtension();
							break;

						default:
							image.setImageMimeType(Image.ImageMimeType.MIMETYPE_PNG);
							fileEXT = FileExtension.PNG.getExtension();
							break;

						}
					}
					// A path containing a separator must point into an existing directory. A bare
					// name is placed in the app's internal files directory, so "scan" becomes
					// "<filesDir>/scan" before any extension is added.
					if (filePath.contains(File.separator)) {
						
							String directory = filePath.substring(0, filePath.lastIndexOf(File.separator));
							File f = new File(directory);
							
							if (!f.exists() && !f.isDirectory()){
								ResponseUtil.sendResponseMsg(Status.ERROR, "File path is Invalid", callbackID, false);
								return;
							}
					} else {
						filePath = mCordova.getActivity().getFilesDir().getAbsolutePath() + File.separator + filePath;
					}
					
					// Appended after the directory is resolved, so the suffix lands on the file
					// name; fileEXT stays null when the path already had a recognized extension.
					if (fileEXT != null) {
						filePath = filePath + fileEXT;
					}
					
					// Any file already at the final path is deleted before the write.
					File file = new File(filePath);
					if(file.exists()) {
						file.delete();
					}

				// The path is stored on the image before writing, so the image keeps it even if
				// imageWriteToFile reports an error.
				image.setImageFilePath(filePath);

				ErrorInfo error = image.imageWriteToFile();
				
				if (error != ErrorInfo.KMC_SUCCESS) {
					ResponseUtil.sendResponseMsg(Status.ERROR,
							JSONErrorInfo.ErrorInfoToJSON(error), callbackID,
							false);
					
				}

			}

		}

		ResponseUtil.sendResponseMsg(Status.OK, "", callbackID,
				false);
	}

	

	public void readImageFromFile(String imageID, String callbackID)
			throws KmcRuntimeException, KmcException {

		Image image = getImagefromID(imageID);
		
		if (image == null) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Failed to complete Action - check parameters passed",
					callbackID, false);

		} 
		else {

			ErrorInfo error = image.imageReadFromFile();
			// KMC_ED_ALTERNATE_FILEIO_ENGINE is treated like success, so only other error codes
			// produce an error response.
			if ((error != ErrorInfo.KMC_SUCCESS)
					&& (error != ErrorInfo.KMC_ED_ALTERNATE_FILEIO_ENGINE)) {
				ResponseUtil.sendResponseMsg(Status.ERROR,
						JSONErrorInfo.ErrorInfoToJSON(error), callbackID,
						false);
			}
		}
		
		ResponseUtil.sendResponseMsg(Status.OK, "", callbackID,
				false);
	}

	/**
	 * Frees only the in-memory bitmap; the registry entry and any disk file stay in place.
	 */
	public void clearImageBitmap(String imageID, String callbackID) {

		Image image = getImagefromID(imageID);
		if (image == null) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Failed to complete Action - check parameters passed",
					callbackID, false);

		} 

		else {

			ErrorInfo error = image.imageClearBitmap();
			if (error != ErrorInfo.KMC_SUCCESS) {
				ResponseUtil.sendResponseMsg(Status.ERROR,
						JSONErrorInfo.ErrorInfoToJSON(error), callbackID,
						false);
			}

		}
		
		ResponseUtil.sendResponseMsg(Status.OK, "", callbackID,
				false);
	}

	/**
	 * Deletes the image's disk file through Image.imageDeleteFile; the image itself stays
	 * registered.
	 */
	public void deleteImageFromDisk(String imageID, String callbackID)
			throws KmcRuntimeException, KmcException {

		Image image = getImagefromID(imageID);

		if (image == null) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Failed to complete Action - check parameters passed",
					callbackID, false);

		} 
		else {

			ErrorInfo error = image.imageDeleteFile();
			if (error != ErrorInfo.KMC_SUCCESS) {
				ResponseUtil.sendResponseMsg(Status.ERROR,
						JSONErrorInfo.ErrorInfoToJSON(error), callbackID,
						false);
			}
		}
		
		ResponseUtil.sendResponseMsg(Status.OK, "", callbackID,
				false);

	}

	/**
	 * Applies a partial update from the first argument object to a registered image. Most fields
	 * change only when their key is present and non-empty or non-zero. An unknown imageID gets the
	 * generic parameter error.
	 */
	public void setImageProperties(JSONArray args, String callbackID) {

		try {
			List<BarCodeResult> barCodeArray;
			List<ImageClassificationResult> classifyArray;

			JSONObject jsonObject = args.getJSONObject(0);

			Image image = getImagefromID(
					jsonObject.optString("imageID"));

			if (image != null) {
				
				// mimeType must be the exact name of an ImageMimeType constant such as
				// MIMETYPE_PNG, because valueOf throws IllegalArgumentException for any other
				// string.
				if (!jsonObject.optString("mimeType").equals("")) {
					image.setImageMimeType(ImageMimeType.valueOf(jsonObject
							.optString("mimeType")));
				}

				// Set unconditionally: optString returns an empty string for a missing key, so
				// omitting "tag" clears the existing tag.
				image.setImageTag(jsonObject.optString("tag"));

				JSONArray barCodeJsonarray = jsonObject
						.optJSONArray("barcodes");

				// The barcode list is replaced wholesale when the key is present, so an empty
				// array clears it; when the key is absent the old list is kept. Classification
				// results below follow the same rule.
				if (barCodeJsonarray != null) {
					barCodeArray = new ArrayList<BarCodeResult>();

					for (int tmpIndex = 0; tmpIndex < barCodeJsonarray.length(); tmpIndex++) {
						barCodeArray
								.add(JSONBarCodeResult
										.BarCodeResultFromJSON(barCodeJsonarray
												.optJSONObject(tmpIndex)));
					}

					image.setImageBarCodes(barCodeArray);
				}
				
				JSONArray classifyJsonarray = jsonObject
						.optJSONArray("classificationResults");

				if (classifyJsonarray != null) {
					classifyArray = new ArrayList<ImageClassificationResult>();
					for (int tmpIndex = 0; tmpIndex < classifyJsonarray.length(); tmpIndex++) {
						classifyArray
								.add(ClassificationResults
										.ResultsFromJson(classifyJsonarray
												.optJSONObject(tmpIndex)));

					}
					image.setImageClassifyResults(classifyArray);
				}
				

				if (!jsonObject.optString("createDateTime").equals("")) {
					image.setImageCreateDateTime(jsonObject.optString("createDateTime"));
				}
				
				// optInt returns 0 for a missing key, so 0 means "not supplied" and a dpi or
				// jpegQuality of 0 can never be set this way.
				if (jsonObject.optInt("dpi") != 0) {
					image.setImageDPI(jsonObject.optInt("dpi"));
				}

				if (jsonObject.optInt("jpegQuality") != 0) {
					image.setImageJpegQuality(jsonObject.optInt("jpegQuality"));
				}

				// The new path is accepted only if its parent directory exists and nothing exists
				// at the path yet. Otherwise it is ignored without an error, and OK is still sent.
				if (jsonObject.optString("filePath") != null && !jsonObject.optString("filePath").equals("")) {
					File file = new File(jsonObject.optString("filePath"));
					
					File directory = new File(file.getParent());
					if (directory.isDirectory() && !file.exists()){
						image.setImageFilePath(jsonObject.optString("filePath"));
					}
					
				}
				
				ResponseUtil.sendResponseMsg(Status.OK, "", callbackID,
						false);

			} 
			else {
				ResponseUtil.sendResponseMsg(Status.ERROR,
						"Failed to complete Action - check parameters passed",
						callbackID, false);
			}

		} 
		catch (JSONException e) {
			
			ResponseUtil.sendResponseMsg(Status.ERROR,
					(e.toString()),
					callbackID, false);
			e.printStackTrace();
		}
		catch (KmcRuntimeException e) {
			
			ResponseUtil.sendResponseMsg(Status.ERROR,
					JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()),
					callbackID, false);
			e.printStackTrace();
		}
	}

	/**
	 * Builds the JSON view sent to JavaScript. JSONObject.putOpt skips null values, so any getter
	 * returning null simply leaves its key out, and an unknown ID yields an empty object.
	 */
	public JSONObject getImageProperties(String imageID) throws Exception {
		
		Image image = getImagefromID(imageID);
		JSONObject imageJObject = new JSONObject();

		if (image != null) {

			imageJObject.putOpt("ID", image.getImageID());
			imageJObject.putOpt("height", image.getImageBitmapHeight());
			imageJObject.putOpt("width", image.getImageBitmapWidth());
			imageJObject.putOpt("bitmapScaling", image.getImageBitmapScaling());
			imageJObject.putOpt("createDateTime", image.getImageCreateDateTime());
			imageJObject.putOpt("filePath", image.getImageFilePath());
			imageJObject.putOpt("mimeType", image.getImageMimeType().name());
			imageJObject.putOpt("representation", image.getImageRepresentation().toString());
			imageJObject.putOpt("fileWidth", image.getImageFileWidth());
			imageJObject.putOpt("fileHeight", image.getImageFileHeight());
			imageJObject.putOpt("tag", image.getImageTag());
			imageJObject.putOpt("srcID", image.getImageSrcID());
			imageJObject.putOpt("metaData", image.getImageMetaData());
			imageJObject.putOpt("latitude", image.getImageLatitude());
			imageJObject.putOpt("longitude", image.getImageLongitude());
			imageJObject.putOpt("pitch", image.getImagePitch());
			imageJObject.putOpt("roll", image.getImageRoll());
			imageJObject.putOpt("dpi", image.getImageDPI());
			imageJObject.putOpt("jpegQuality", image.getImageJpegQuality());
			imageJObject.putOpt("fileRep", image.getImageFileRep()
					.toString());

			// Profile, feedback and output-colour objects are converted by helper classes of this
			// package rather than inline.
			imageJObject.putOpt("perfectProfileUsed", BasicSettingsProfiles
					.IPPToJSON(image.getImagePerfectProfileUsed()));

			imageJObject.putOpt("basicSettingsProfileUsed", BasicSettingsProfiles
					.BSPToJSON(image.getBasicSettingsProfileUsed()));

			imageJObject.putOpt("QuickAnalysisFeedback", QuickAnalysisFeedbacks
					.analysisToJSON(image.getImageQuickAnalysisFeedBack()));

			imageJObject.putOpt("outputColor", OutputColors.OutputColorToJSON(image
					.getImageOutputColor()));

			// Barcodes and classification results are always emitted as arrays, even when empty,
			// when the image exists.
			JSONArray barCodeJsonarray = new JSONArray();

			for (BarCodeResult result : image.getImageBarCodes())

			{
				barCodeJsonarray.put(JSONBarCodeResult
						.BarCodeResultToJSON(result));

			}

			imageJObject.putOpt("barcodes", barCodeJsonarray);

			JSONArray classifyJsonarray = new JSONArray();

			for (ImageClassificationResult result : image
					.getImageClassifyResults())
			{

				classifyJsonarray.put(ClassificationResults
						.ResultsToJson(result));
			}

			imageJObject.putOpt("classificationResults",
					classifyJsonarray);
		}

		return imageJObject;

	}

	/**
	 * Resets result first, then builds the string either on the Cordova thread pool or inline; the
	 * response is sent from whichever thread did the work.
	 */
	public void getImageToBase64(final String imageID, final String callBackID) {
		result = "";
		if (mCordova != null) {

			mCordova.getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					prepareBase64(imageID, callBackID);
				}

			});
		} else {

			prepareBase64(imageID, callBackID);
		}
	}

	/**
	 * Stores the Base64 text in the shared result field as well as sending it.
	 */
	private void prepareBase64(String imageID, String callBackID) {
		Image image = getImagefromID(imageID);
		if (image != null) {
			result = ImageHelper.getBase64FromImage(image);
			ResponseUtil.sendResponseMsg(Status.OK, result,
					callBackID, false);
		} else {
			ResponseUtil
					.sendResponseMsg(Status.ERROR, "Wrong ImageID", callBackID, false);
		}
	}

	public void getImageFromBase64(final String base64String, final String callBackID) {
		if (mCordova != null) {

			mCordova.getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					prepareImageFromBase64(base64String, callBackID);
				}

			});
		} else {

			prepareImageFromBase64(base64String, callBackID);
		}
	}

	/**
	 * An empty input is rejected with the "Wrong ImageID" message. Any exception from ImageHelper
	 * is reported as its toString text.
	 */
	private void prepareImageFromBase64(String base64String, String callBackID) {
		if (!base64String.equals("")) {
			try {
				JSONObject imageJObject = ImageHelper.getImageFromBase64(base64String);
				ResponseUtil.sendResponseMsg(Status.OK, imageJObject,
						callBackID, false);
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(Status.ERROR, (e.toString()),
						callBackID, false);
				e.printStackTrace();
			}
		} else {

			ResponseUtil
					.sendResponseMsg(Status.ERROR, "Wrong ImageID", callBackID, false);
		}
	}

	public void getImageToBlob(final String imageID, final String callBackID) {
		if (mCordova != null) {

			mCordova.getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					convertImageToBlob(imageID, callBackID);
				}

			});
		}

		else {

			convertImageToBlob(imageID, callBackID);
		}
	}

	/**
	 * A null byte array from ImageHelper counts as a failed conversion rather than an empty blob.
	 */
	private void convertImageToBlob(String imageID, String callBackID) {
		Image image = getImagefromID(imageID);
		if (image != null) {
			byte[] imageBytes = ImageHelper.getBlobFromImage(image);

			if (imageBytes != null) {
				ResponseUtil.sendResponseMsg(Status.OK,
						imageBytes, callBackID, false);
			} else {
				ResponseUtil
						.sendResponseMsg(Status.ERROR, "Blob conversion failed", callBackID, false);
			}

		} else {

			ResponseUtil
					.sendResponseMsg(Status.ERROR, "Wrong ImageID", callBackID, false);
		}
	}
	
	/**
	 * A string containing "://" is treated as a URI and resolved to a real path through the
	 * content resolver. Anything else is taken as relative to the internal files directory, and
	 * new File(dir, child) resolves even an absolute child under it, so "/sdcard/a.jpg" becomes
	 * "<filesDir>/sdcard/a.jpg". An existing file is registered with a mime type guessed from its
	 * extension, and its properties are returned. Every exception collapses to the generic
	 * parameter error.
	 */
	private void prepareImageFromFilePath(String filePath, String callBackID) {

		try {

			String realPath;

			if(filePath.contains("://")) {
				realPath = getRealPathFromURI(Uri.parse(filePath));
			} else {
				File directory = mCordova.getActivity().getFilesDir();
		        File internalFile = new File(directory, filePath);
				realPath = internalFile.getAbsolutePath();
			}

			if (!StringUtils.isEmpty(realPath)) {

				File file = new File(realPath);

				if (file.exists()) {

					ImageMimeType mime = getMimeTypeFromFile(file);

					Image image = new Image(file.getAbsolutePath(), mime);
					JSONObject imageDict = ImageArray.getInstance().addImage(
							image);
					ResponseUtil.sendResponseMsg(Status.OK,
							imageDict, callBackID, false);
				} else {

					ResponseUtil.sendResponseMsg(Status.ERROR,
							"Failed to complete Action - check parameters passed", callBackID, false);
				}
			} else {

				ResponseUtil.sendResponseMsg(Status.ERROR,
						"Failed to complete Action - check parameters passed", callBackID, false);
			}
		} catch (Exception e) {
			ResponseUtil.sendResponseMsg(Status.ERROR,
					"Failed to complete Action - check parameters passed", callBackID, false);
		}
	}

	/**
	 * filePath is read before scheduling, so the runnable captures a final string rather than the
	 * JSON object.
	 */
	public void getImageFromFilePath(final JSONObject fileInfo, final String callBackID) {
		// Do background task only when mCordova is available
		final String filePath = fileInfo.optString("filePath");
		result = "";
		if (mCordova != null) {

			mCordova.getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					prepareImageFromFilePath(filePath, callBackID);
				}

			});
		}

		else {

			prepareImageFromFilePath(filePath, callBackID);
		}
	}
	
	/**
	 * Returns early when there is no singleton or the map is empty; in the empty case self stays
	 * set. Unlike removeAllImages, it sends no responses, and cleanup errors are only printed.
	 */
	public static void cleanUp() {
		
		if (self == null)
		{
			return;
		}
	
		if (mImageArray.isEmpty())
		{
			return;
		}
		
		
		for (Map.Entry<String, Image> entry : mImageArray.entrySet()) {
			Image image = entry.getValue();
			image.imageClearBitmap();
			try {
				image.imageClearFileBuffer();
				if (!image.getImageFilePath().equals("")) {
					image.imageDeleteFile();
				}
			} catch (KmcException e) {
				e.printStackTrace();
			}
		}

		// The map object is cleared but kept, so the constructor reuses it after getInstance
		// recreates the singleton.
		self = null;
		if (mImageArray != null) {
			mImageArray.clear();
		}
	}
	
	/**
	 * A null cursor falls back to the URI's own path component. Otherwise the "_data" column of
	 * the first row is read; a missing column makes getColumnIndex return -1, and getString then
	 * throws into the caller's catch.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		Cursor cursor = mCordova.getActivity().getContentResolver()
				.query(contentUri, null, null, null, null);

		if (cursor == null) {
			// Try to get the file path from given uri itself
			String selectedImagePath = contentUri.getPath();
			return selectedImagePath;
		} else {
			cursor.moveToFirst();
			String path = cursor.getString(cursor.getColumnIndex("_data"));
			cursor.close();
			return path;
		}
	}
	
	/**
	 * Maps the file's extension to a mime type through Android's MimeTypeMap, turning only TIFF,
	 * JPEG and PNG into image types and leaving anything else, such as GIF, as UNKNOWN.
	 */
	private Image.ImageMimeType getMimeTypeFromFile(File file) {
		ImageMimeType mime = Image.ImageMimeType.MIMETYPE_UNKNOWN;
		if (file != null) {

			String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri
					.fromFile(file).toString());
			MimeTypeMap mime_map = MimeTypeMap.getSingleton();
			String mime_type = mime_map.getMimeTypeFromExtension(fileExtension
					.toLowerCase(Locale.ENGLISH));
			
			if (mime_type != null) {
				if (mime_type.equals("image/tiff"))
                    mime = Image.ImageMimeType.MIMETYPE_TIFF;
				else if (mime_type.equals("image/jpeg"))
					mime = Image.ImageMimeType.MIMETYPE_JPEG;
				else if (mime_type.equals("image/png"))
					mime = Image.ImageMimeType.MIMETYPE_PNG;
			} else {
				// i.e. first condition returned null for mime_type
				if (StringUtils.equalsIgnoreCase(fileExtension, "tif")
						|| StringUtils
								.equalsIgnoreCase(fileExtension, "tiff")) {
					mime = Image.ImageMimeType.MIMETYPE_TIFF;
				}
			}

		}
		return mime;
	}

	/**
	 * Dotted suffixes used by writeImageToFile both to match paths with contains and to append to
	 * bare names; JPEG is ".jpg" and TIFF is ".tif".
	 */
	public enum FileExtension {
		
		PNG(".png"), JPEG(".jpg"), TIFF(".tif");
		
		public String extension;
		
		private FileExtension(String extension) {
			this.extension = extension;
		}
		
		public String getExtension() {
			 return extension;
		}
	}
	
}
