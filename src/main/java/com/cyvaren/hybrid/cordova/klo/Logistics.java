/*
 * Routes the plugin's klo actions to their handlers. Exact document action names go to the
 * DocumentArray singleton and exact page action names to the PageArray singleton. Any other name
 * containing kloCaptureServer or kloServerExtractor goes to those handlers' singletons, which get
 * the Cordova interface stored here. Names that match none of these get no handling and no reply.
 */
package com.cyvaren.hybrid.cordova.klo;

import android.content.Context;

import com.cyvaren.hybrid.cordova.kld.DocumentArray;
import com.cyvaren.hybrid.cordova.kld.PageArray;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class Logistics {

	private CordovaInterface mCordova = null;
	public Context mContext = null;
	private static Logistics self = null;

	/**
	 * Keeps the application context rather than the activity, then stores ci; mCordova is always
	 * null at this point, so the check always passes.
	 */
	public Logistics(CordovaInterface ci) {

		mContext = ci.getActivity().getApplicationContext();

		if (mCordova == null)
			mCordova = ci;

	}

	public static Logistics getInstance(CordovaInterface ci) {

		if (self == null)
			self = new Logistics(ci);

		return self;
	}

	public void executeAction(final String action, final JSONArray args,
			final CallbackContext callBackContext) {

		if (action.equals("kloCreateDocumentWithDocumentType")
				|| action.equals("kloCreateDocumentWithDocumentTypeAndId")
				|| action.equals("kloDeleteDocuments")
				|| action.equals("kloUpdateFields")
				|| action.equals("kloRemoveAllDocuments")
				|| action.equals("kloGetDocumentIds")
				|| action.equals("kloGetDocumentProperties")
				|| action.equals("kloAddPageToDocument")
				|| action.equals("kloRemovePageFromDocument")) {
			
			
			DocumentArray.getInstance().executeAction(action,
					args, callBackContext);
			
		} else if (action.equals("kloCreatePageObject")
				|| action.equals("kloAddImageToPage")
				|| action.equals("kloRemoveImageFromPage")
				|| action.equals("kloDeletePages")
				|| action.equals("kloGetPageIds")
				|| action.equals("kloRemoveAllPages")
				|| action.equals("kloGetPageProperties")) {
			
			PageArray.getInstance().executeAction(action,
					args, callBackContext);
			
		} else if (action.contains("kloCaptureServer")) {

			CaptureServerAction.getInstance(mCordova).executeAction(action, args, callBackContext);

		}else if (action.contains("kloServerExtractor")) {

				ServerExtractorAction.getInstance(mCordova).executeAction(action, args, callBackContext);

		}
		
	}
	
	/**
	 * Does nothing; the singletons and their stored state are left as they are.
	 */
	public void cleanUp() {
		
				
	}
}
