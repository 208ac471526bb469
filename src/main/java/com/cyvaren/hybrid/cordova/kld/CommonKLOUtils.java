/*
 * Turns document-capture data objects into org.json structures for replies to the JavaScript side,
 * and turns one JSON object back into a UserProfile. DocumentToJSONObject is the entry point: it
 * nests the field list, the page list (converted by the PageArray singleton) and the document
 * type, which in turn nests its field types and two profiles converted by BasicSettingsProfiles.
 * Field, field type and document type conversion catch JSONException locally and print it, so a
 * failing key leaves that object partly filled while the rest of the document is still built. Keys
 * are written with putOpt, so any getter that returns null simply leaves its key out.
 */
package com.cyvaren.hybrid.cordova.kld;

import com.cyvaren.hybrid.cordova.ked.BasicSettingsProfiles;
import com.cyvaren.kmc.klo.logistics.data.Document;
import com.cyvaren.kmc.klo.logistics.data.DocumentTypeR;
import com.cyvaren.kmc.klo.logistics.data.Field;
import com.cyvaren.kmc.klo.logistics.data.FieldType;
import com.cyvaren.kmc.klo.logistics.data.Page;
import com.cyvaren.kmc.klo.logistics.data.UserProfile;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code><pre>
 * @purpose helper class converting KLO documents, fields, field types and document types to JSON and JSON to user profiles
 * </pre></code>
 */

public class CommonKLOUtils {

	/**
	 * Declared to throw Exception because the page conversion may throw; the document, its field
	 * list and its document type must all be non-null, since each is dereferenced without a check.
	 */
	public static JSONObject DocumentToJSONObject(Document doc) throws Exception{
		JSONObject jsonDocument = new JSONObject();
		jsonDocument.putOpt("documentID", doc.getDocumentId());
		jsonDocument.putOpt("fields", fieldaListToJsonArray(doc.getFields()));
		jsonDocument.putOpt("pages", pagesToJSONArray(doc.getPages()));
		jsonDocument.putOpt("documentLevelError", doc.getDocumentLevelError());
		jsonDocument.putOpt("documentType", docTypeToJSON(doc.getDocumentType()));
		return jsonDocument;
	}
	
	/**
	 * Keeps the list order, so element i of the list becomes index i of the array. A null list
	 * throws at list.size(); an empty list gives an empty array.
	 */
	public static JSONArray fieldaListToJsonArray(List<Field> list){
		JSONArray array = new JSONArray();
		for(int i=0; i<list.size();i++){
			try {
				array.put(i,fieldToJSONObject(list.get(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array;
	}

	/**
	 * Unlike the field list, a null or empty page list is accepted and gives an empty array; each
	 * page is appended in list order through PageArray's JSON form.
	 */
	private static JSONArray pagesToJSONArray(List<Page> list) throws Exception{
		JSONArray array = new JSONArray();
		if(list!=null && list.size()>0){
			for(int i=0; i<list.size();i++){
				array.put(PageArray.getInstance().getPagePropertiesJSON(list.get(i)));
			}
		}
		return array;
	}
	
	public static JSONObject fieldToJSONObject(Field field){
		JSONObject jsonObject = new JSONObject();
		try {
			// The field type is nested as a full object, so every field carries its type's name,
			// limits and options alongside its own value.
			jsonObject.putOpt("fieldType", fieldTypeToJSONObject(field.getFieldType()));
			jsonObject.putOpt("errorDescription", field.getErrorDescription());
			jsonObject.putOpt("tag", field.getTag());
			jsonObject.putOpt("value", field.getValue());
			jsonObject.putOpt("valid", field.isValid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	public static JSONArray fieldTypesListToJsonArray(List<FieldType> list){
		JSONArray array = new JSONArray();
		for(int i=0; i<list.size();i++){
			try {
				array.put(i,fieldTypeToJSONObject(list.get(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array;
	}
	
	public static JSONObject fieldTypeToJSONObject(FieldType fieldType){
		JSONObject jsonfieldType = new JSONObject();
		try {
			jsonfieldType.putOpt("name", fieldType.getName());
			jsonfieldType.putOpt("customTag", fieldType.getCustomTag());
			// The data type is written as its enum constant name; a null data type raises a
			// NullPointerException, which passes to the caller rather than the JSONException catch
			// below.
			jsonfieldType.putOpt("dataType", fieldType.getDataType().name());
			jsonfieldType.putOpt("defaultValue", fieldType.getDefault());
			jsonfieldType.putOpt("displayName", fieldType.getDisplayName());
			jsonfieldType.putOpt("label", fieldType.getLabel());
			jsonfieldType.putOpt("max", fieldType.getMax());
			jsonfieldType.putOpt("min", fieldType.getMin());
			jsonfieldType.putOpt("forceMatch", fieldType.isForceMatch());
			jsonfieldType.putOpt("hidden", fieldType.isHidden());
			jsonfieldType.putOpt("readOnly", fieldType.isReadOnly());
			jsonfieldType.putOpt("required", fieldType.isRequired());
			// The options are wrapped with Arrays.asList, so the JSON array keeps their order.
			JSONArray jsarr = new JSONArray(Arrays.asList(fieldType.getOptions()));
			jsonfieldType.putOpt("options", jsarr);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonfieldType;
	}
	
	/**
	 * Returns null for null input. optString yields an empty string for a missing key, so absent
	 * values become "" rather than null; the keys differ in case, "userName" versus "Domain".
	 */
	public static UserProfile jsonToUserProfile(JSONObject userObject){
		UserProfile userProfile = null;
		if(userObject!=null){
			userProfile = new UserProfile();
			userProfile.setUsername(userObject.optString("userName"));
			userProfile.setPassword(userObject.optString("password"));
			userProfile.setUserEmailAddress(userObject.optString("userEmailAddress"));
			userProfile.setDomain(userObject.optString("Domain"));
		}
		return userProfile;
	}
	
	/**
	 * Nests the type's field types and its basic-settings and image-perfection profiles; the
	 * source server, like the data type above, is written by enum name and must be non-null.
	 */
	public static JSONObject docTypeToJSON(DocumentTypeR docType){
		JSONObject jsonDocType = new JSONObject();
		try {
			jsonDocType.putOpt("typeName", docType.getTypeName());
			jsonDocType.putOpt("displayName", docType.getDisplayName());
			jsonDocType.putOpt("docHeight", docType.getDocHeight());
			jsonDocType.putOpt("docWidth", docType.getDocWidth());
			jsonDocType.putOpt("sourceServer", docType.getSourceServer().name());
			jsonDocType.putOpt("version", docType.getVersion());
			jsonDocType.putOpt("BasicSettingsProfile", BasicSettingsProfiles.BSPToJSON(docType.getBasicSettingsProfile()));
			jsonDocType.putOpt("fieldTypes", CommonKLOUtils.fieldTypesListToJsonArray(docType.getFieldTypes()));
			jsonDocType.putOpt("ImagePerfectionProfile", BasicSettingsProfiles.IPPToJSON(docType.getImagePerfectionProfile()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonDocType;
	}
}
