package com.cyvaren.hybrid.cordova.kld;

import com.cyvaren.kmc.klo.logistics.data.DocumentTypeR;

import java.util.HashMap;

import org.apache.cordova.CordovaInterface;

/**
 * <code><pre>
 * @purpose class that has to be used to hold all DocumentTypes, keyed by type name in a HashMap.
 * </pre></code>
 */
public class DocumentTypeArray {
	
	/**
	 * The map is static, so every instance shares the same document types.
	 */
	private static DocumentTypeArray self;
	private static HashMap<String, DocumentTypeR> mDocTypeArray;
	
	private CordovaInterface mCordova = null;
	
	/**
	 * Constructor {initialize the HashMap - if null}
	 */
	public DocumentTypeArray(){
		if(mDocTypeArray==null){
			mDocTypeArray = new HashMap<String, DocumentTypeR>();
		}
	}
	
	/**
	 * get the instance of this class
	 */
	public static DocumentTypeArray getInstance() {
	    if(self == null)
	    	self = new DocumentTypeArray();
	    return self;
	}

	/**
	 * Stores the CordovaInterface if none is set yet
	 */
	public void setBackgroundProcess(CordovaInterface cordova){
		if(this.mCordova == null){
			this.mCordova = cordova;
		}
	}
	
	/**
	 * Resets only if types are present. With an empty map the singleton is kept.
	 */
	public static void cleanUp(){
		if((self!=null) && (!mDocTypeArray.isEmpty())){
			self = null;
			mDocTypeArray.clear();
		}
	}
	
	/**
	 * Keyed by type name, so adding a type with the same name replaces the earlier one.
	 */
	public void addDocumentType(DocumentTypeR docType){
		mDocTypeArray.put(docType.getTypeName(), docType);
	}
	
	public void removeDocumentType(String docType){
		mDocTypeArray.remove(docType);
	}
	
	public void removeAllDocumentTypes(){
		mDocTypeArray.clear();
	}
	
	/**
	 * Unknown names give null, which the document create actions report as "Wrong Parameters".
	 */
	public DocumentTypeR getDocTypeObjectWithTypeName(String docTypeName){
		if(mDocTypeArray.containsKey(docTypeName)){
			return mDocTypeArray.get(docTypeName);
		}else{
			return null;
		}
	}
}
