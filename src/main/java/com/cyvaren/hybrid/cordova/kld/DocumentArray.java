/*
 * Keeps the documents created through the Cordova plugin in one static map keyed by document ID,
 * and answers plugin actions against it. executeAction is the single entry point: it records the
 * callback ID for the action, dispatches on the action string, and each reply goes through
 * ResponseUtil.sendResponseMsg with OK or ERROR and the serialized result. A new document needs
 * its type to be registered first in DocumentTypeArray, pages are taken from the PageArray
 * singleton by ID, and document JSON comes from CommonKLOUtils. The map is static, so the
 * singleton and any other instance share it until cleanUp or removeAllDocuments empties it.
 */
package com.cyvaren.hybrid.cordova.kld;

import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.klo.logistics.data.Document;
import com.cyvaren.kmc.klo.logistics.data.DocumentTypeR;
import com.cyvaren.kmc.klo.logistics.data.Field;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @purpose class that has to be used to hold all documents, keyed by document ID in a HashMap
 */
public class DocumentArray {
	
	/**
	 * Lazily created singleton; cleanUp resets it to null so the next getInstance builds a fresh
	 * one.
	 */
	private static DocumentArray self;
	/**
	 * Shared by all instances: the constructor creates it only while it is still null, so an
	 * instance built after cleanUp reuses the same, emptied map.
	 */
	private static HashMap<String, Document> mDocumentArray;
	
	private CordovaInterface mCordova = null;
	
	/**
	 * Constructor {initialize the HashMap - if null}
	 */
	public DocumentArray(){
		if(mDocumentArray==null){
			mDocumentArray = new HashMap<String, Document>();
		}
	}
	
	/**
	 * get the instance of this class
	 */
	public static DocumentArray getInstance() {
	    if(self == null)
	    	self = new DocumentArray();
	    return self;
	}

	/**
	 * Stores the CordovaInterface if none is set yet
	 */
	public void setBackgroundProcess(CordovaInterface cordova){
		// Only the first non-null interface is kept; passing null leaves the field open for a
		// later call.
		if(this.mCordova == null){
			this.mCordova = cordova;
		}
	}

	public void executeAction(String action, JSONArray data, CallbackContext callbackContext){
		// Stored under the action name before dispatch; each reply below passes an action name to
		// sendResponseMsg.
		ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());
		if(action.equals("kloCreateDocumentWithDocumentType")){
			try {
				// data[0] is the document type name; a name not registered in DocumentTypeArray
				// gives null and the "Wrong Parameters" reply.
				Document createdDoc = createDocumentWithDocumentType(data.getString(0));
				if(createdDoc!=null){
					JSONObject jsonDocument = CommonKLOUtils.DocumentToJSONObject(createdDoc);
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jsonDocument, "kloCreateDocumentWithDocumentType", false);
				}else{
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloCreateDocumentWithDocumentType", false);
				}
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloCreateDocumentWithDocumentType", false);
				e.printStackTrace();
			}  catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloCreateDocumentWithDocumentType", false);
				e.printStackTrace();
			}
		}else if(action.equals("kloCreateDocumentWithDocumentTypeAndId")){
			try {
				// data[0] is the type name and data[1] the caller's document ID; a document whose
				// ID is already in the map replaces the stored one.
				Document createdDoc = createDocumentWithDocumentTypeAndID(data.getString(0),data.getString(1));
				if(createdDoc!=null){
					JSONObject jsonDocument = CommonKLOUtils.DocumentToJSONObject(createdDoc);
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jsonDocument, "kloCreateDocumentWithDocumentType", false);
				}else{
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloCreateDocumentWithDocumentType", false);
				}
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloCreateDocumentWithDocumentType", false);
				e.printStackTrace();
			}  catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloCreateDocumentWithDocumentType", false);
				e.printStackTrace();
			}
		}else if (action.equals("kloDeleteDocuments")){
			try {
				// data[0] must be a JSON array of document IDs; the success reply is sent inside
				// removeDocuments.
				removeDocuments(data.getJSONArray(0));
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloDeleteDocuments", false);
				e.printStackTrace();
			}
		}else if (action.equals("kloUpdateFields")){
			// optJSONObject gives null when data[0] is missing or not an object, which
			// updateDocFields answers with "Wrong Parameters".
			updateDocFields(data.optJSONObject(0));
		}else if (action.equals("kloRemoveAllDocuments")){
			removeAllDocuments();
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloRemoveAllDocuments", false);
		}else if (action.equals("kloGetDocumentIds")){
			// Returns an empty array when no document is stored.
			JSONArray jsonArray = getDocumentIDs();
			if(jsonArray!=null){
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jsonArray, "kloGetDocumentIds", false);
			}else{
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "No Documents available", "kloGetDocumentIds", false);
			}
		}else if (action.equals("kloGetDocumentProperties")){
			try {
				if(getDocumentWithID(data.getString(0))!=null){
					JSONObject documentProperties = getDocumentPropertiesJSON(getDocumentWithID(data.getString(0)));
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK, documentProperties, "kloGetDocumentProperties", false);
				}else{
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloGetDocumentProperties", false);
				}
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloGetDocumentProperties", false);
				e.printStackTrace();
			}  catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloGetDocumentProperties", false);
				e.printStackTrace();
			}
		}else if(action.equals("kloAddPageToDocument")){
			try {
				// data[0] holds documentID and pageID. When the document ID is unknown, doc is
				// null and the exception thrown at addPage is reported by the final catch as its
				// toString text.
				JSONObject jsonData = data.getJSONObject(0);
				Document doc = getDocumentWithID(jsonData.optString("documentID"));
				doc.addPage(PageArray.getInstance().getPageWithId(jsonData.optString("pageID")));
				JSONObject jsonDocument = CommonKLOUtils.DocumentToJSONObject(doc);
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, jsonDocument, "kloAddPageToDocument", false);
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloAddPageToDocument", false);
				e.printStackTrace();
			} catch (KmcException e) {
				// Errors raised by the capture library carry structured error info, which is sent
				// as JSON instead of plain text.
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kloAddPageToDocument", false);
				e.printStackTrace();
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloAddPageToDocument", false);
				e.printStackTrace();
			}
		}else if (action.equals("kloRemovePageFromDocument")){
			try {
				JSONObject jsonData = data.getJSONObject(0);
				// Reads the map directly, which gives the same result as getDocumentWithID.
				Document doc = mDocumentArray.get(jsonData.optString("documentID"));
				doc.removePage(jsonData.optString("pageID"));
				// Replies with the whole document after removal, so the caller receives the
				// remaining pages.
				ResponseUtil.sendResponseMsg(PluginResult.Status.OK, CommonKLOUtils.DocumentToJSONObject(doc), "kloRemovePageFromDocument", false);
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloRemovePageFromDocument", false);
				e.printStackTrace();
			} catch (Exception e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloRemovePageFromDocument", false);
				e.printStackTrace();
			}
		}
	}
	
	private void updateDocFields(JSONObject jsonDoc){
		if(jsonDoc!=null){
			try {
				// getString and getJSONArray throw for missing keys, so such input reaches the
				// JSONException catch and its error reply.
				String docID = jsonDoc.getString("documentID");
				JSONArray jsArrFields = jsonDoc.getJSONArray("fields");
				if(docID!=null && jsArrFields!=null){
					Document doc = getInstance().getDocumentWithID(docID);
					// For each incoming field, the first document field whose type name equals its
					// fieldType.name is updated and the search stops; incoming fields with no
					// match are skipped. Example: incoming fields named A and C against document
					// fields A and B update only A.
					for(int i=0;i<jsArrFields.length();i++){
						for(int j=0;j<doc.getFields().size();j++){
							// optBoolean defaults to false and optString to "", so an incoming
							// field that omits valid or errorDescription passes false or "" for
							// them.
							if(((Field) doc.getFields().get(j)).getFieldType().getName().equals(jsArrFields.getJSONObject(i).optJSONObject("fieldType").optString("name"))){
								((Field) doc.getFields().get(j)).updateFieldProperties(jsArrFields.getJSONObject(i).optString("value"), jsArrFields.getJSONObject(i).optBoolean("valid"), jsArrFields.getJSONObject(i).optString("errorDescription"));
								break;
							}
						}
					}
					// Sent once after all incoming fields are processed, even when none matched.
					ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloUpdateFields", false);
				}else{
					ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloUpdateFields", false);
				}
			} catch (JSONException e) {
				ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloUpdateFields", false);
				e.printStackTrace();
			}
		}else{
			ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloUpdateFields", false);
		}
	}
	private JSONArray getDocumentIDs(){
		// HashMap iteration order, so the IDs come back in no particular order.
		Iterator<Map.Entry<String, Document>> it = mDocumentArray.entrySet().iterator();
	    JSONArray docIDsArray = new JSONArray();
	    while (it.hasNext()) {
	    	Map.Entry<String, Document> pairs = it.next();
	        docIDsArray.put(pairs.getKey());
	    }
		return docIDsArray;
	}
	
	private Document createDocumentWithDocumentTypeAndID(String documentTypeName,String documentId) throws Exception{
		// Returns null and stores nothing when the type name is not registered in
		// DocumentTypeArray.
		DocumentTypeR docType = DocumentTypeArray.getInstance().getDocTypeObjectWithTypeName(documentTypeName);
		Document doc = null;
		if(docType!=null){
				doc = new Document(docType, documentId);
				getInstance().addDocument(doc);
		}
		return doc;
	}
	
	private Document createDocumentWithDocumentType(String documentTypeName) throws Exception{
		DocumentTypeR docType = DocumentTypeArray.getInstance().getDocTypeObjectWithTypeName(documentTypeName);
		Document doc = null;
		if(docType!=null){
				// No ID is passed here; the map key is whatever ID the new Document reports.
				doc = new Document(docType);
				getInstance().addDocument(doc);
		}
		return doc;
	}
	
	public Document getDocumentWithID(String strDocumentID){
		return mDocumentArray.get(strDocumentID);
	}
	
	/**
	 * Keyed by the document's own ID, so adding a document with an existing ID replaces the
	 * earlier one; returns the added document's JSON form.
	 */
	public JSONObject addDocument(Document doc) throws Exception {
		mDocumentArray.put(doc.getDocumentId(), doc);
		return getDocumentPropertiesJSON(doc);
	}
	
	public void removeDocuments(JSONArray jsonArrayDocIDs){
		// A null or empty list sends no reply; IDs not in the map are skipped, and the OK reply
		// follows even if none matched.
		if(jsonArrayDocIDs!=null && jsonArrayDocIDs.length()>0){
			for(int i=0;i<jsonArrayDocIDs.length();i++){
				if(mDocumentArray.containsKey(jsonArrayDocIDs.optString(i))){
					mDocumentArray.remove(jsonArrayDocIDs.optString(i));
				}
			}
			ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloDeleteDocuments", false);
		}
	}
	
	/**
	 * Empties the shared map but keeps the singleton.
	 */
	public void removeAllDocuments(){
		mDocumentArray.clear();
	}
	
	public JSONObject getDocumentPropertiesJSON(Document doc) throws Exception{
		return CommonKLOUtils.DocumentToJSONObject(doc);
	}
	
	public static void cleanUp(){
		// The reset happens only when the map holds documents; with an empty map the singleton is
		// kept. The map object itself stays and is reused by the next instance.
		if((self!=null) && (!mDocumentArray.isEmpty())){
			self = null;
			mDocumentArray.clear();
		}
	}
}
