package com.cyvaren.hybrid.cordova.kut;

import android.view.View;
import android.view.ViewGroup;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.lang.reflect.Method;

import org.apache.cordova.CordovaWebView;

/**
* Class to manage with View used to show user interface
*
*/
public class WebViewUtil {

    /**
     * Cached for the life of the process; every helper below dereferences it, so createDecorView
     * must run first or they throw NullPointerException.
     */
    private static ViewGroup mWebViewGroup;

    /**
	 * Method used to find and configure the ViewGroup used to show user interface
	 * @param webv - CordovaWebView from Cordova plugin
	 */
    public static void createDecorView(CordovaWebView webv) {
		
		// Only the first call resolves the group; later calls keep it even if passed a different
		// web view.
		if(mWebViewGroup==null) {
			if(webv instanceof ViewGroup) {
				mWebViewGroup=(ViewGroup) webv;
			} else {
				try
				{
					Method myMethod = null;
					try
					{	// prefer getView, fall back to getRootView
						// Looked up by reflection because the method's presence depends on the web
						// view implementation; getMethod throws NoSuchMethodException when absent,
						// which triggers the fallback.
						myMethod = webv.getClass().getMethod("getView");
					} catch (Exception e) {
						myMethod = webv.getClass().getMethod("getRootView");
					}
					
					if (myMethod != null)
					{
						// The parent of the web view is used, so added views become siblings
						// layered over the web view rather than its children.
						mWebViewGroup = (ViewGroup)(((View)myMethod.invoke(webv)).getParent());
					}
				}catch (Exception e) {
					// Any reflection or cast failure, including a missing fallback method,
					// surfaces as this runtime error.
					throw new KmcRuntimeException(ErrorInfo.KMC_GN_DESERIALIZE_OBJECT_ERROR, e);
				}
			}
		}
	}

	/**
	 * add a view to mWebViewGroup
	 * @param view - view to add
	 */
    public static void addView( View view ) {
		mWebViewGroup.addView( view );
	}

	/**
	 * remove a view
	 * @param view - view to remove
	 */
	public static void removeView( View view ) { 
		mWebViewGroup.removeView( view);
	}

	/**
	 * Method to invalidate the mWebViewGroup
	 */
	public static void invalidate() {
		mWebViewGroup.invalidate();
	}
}
