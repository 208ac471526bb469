/*
 * Keeps one registry of Page objects, keyed by page ID, and carries out named actions from the
 * Cordova bridge against it. executeAction records the caller's callback ID under the action name,
 * then branches on that name to create pages, add or remove images, delete or list pages, clear
 * the registry, or read and set page properties. Each recognized action answers through
 * ResponseUtil.sendResponseMsg with OK or ERROR and the action name. Page data goes out as JSON
 * built by getPagePropertiesJSON, which looks up each image's properties in the ImageArray
 * singleton. The map is static, so every instance and getInstance share the same pages.
 */
package com.cyvaren.hybrid.cordova.kld;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.klo.logistics.data.Page;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageArray {
    /**
     * Created lazily by getInstance and set back to null by cleanUp, so the next getInstance
     * builds a fresh object.
     */
    private static PageArray self = null;
    /**
     * Static, so it belongs to the class rather than to any one instance; the constructor creates
     * it only when it is still null, and later instances reuse the existing pages.
     */
    private static HashMap<String, Page> mPageArray = null;
    private CordovaInterface mCordova = null;

    public PageArray () {
        if (mPageArray == null) {
            mPageArray = new HashMap<String, Page>();
        }
    }

    public static PageArray getInstance () {
        if (self == null){
            self = new PageArray();
        }
        return self;
    }

    /**
     * The first non-null value stored is kept; later calls leave mCordova unchanged.
     */
    public void setBackgroundProcess (CordovaInterface cordova) {
        if (mCordova == null) {
            mCordova = cordova;
        }
    }

    /**
     * Does something only when an instance exists and the map holds at least one page; with an
     * empty map, self is kept.
     */
    public static void cleanUp () {
        if (self != null){
            if (!mPageArray.isEmpty()){
                self = null;
                mPageArray.clear();
            }
        }
    }

    public void executeAction (String action, JSONArray data, CallbackContext callbackID) {

        // Keyed by action name, so a later call with the same action replaces the stored callback
        // ID.
        ResponseUtil.callbackIDs.put(action,callbackID.getCallbackId());

        if (action.equals("kloCreatePageObject")){
            Page page = new Page();
            try {
                // optString gives an empty string for a missing element, so a missing, empty or
                // unmatched value keeps Page's default side; the match ignores case, so "back"
                // selects BACK.
                if ((data.optString(0) != null) && !(data.optString(0).equals(""))) {
                    if (data.optString(0).equalsIgnoreCase(Page.Side.FRONT.name())) {
                        page.setSide(Page.Side.FRONT);
                    } else if (data.optString(0).equalsIgnoreCase(Page.Side.BACK.name())) {
                        page.setSide(Page.Side.BACK);
                    }
                }
                // The key is the ID the new Page reports, and the same ID is returned in the
                // response JSON.
                mPageArray.put(page.getPageID(), page);
                JSONObject newData = getPagePropertiesJSON(page);
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, newData, "kloCreatePageObject", false);
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloCreatePageObject", false);
                e.printStackTrace();
            } catch (KmcException e) {
                // KmcException is caught before the generic Exception so that its error info goes
                // back as JSON and not as a plain string.
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kloCreatePageObject", false);
                e.printStackTrace();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloCreatePageObject", false);
                e.printStackTrace();
            }
        }
        else if (action.equals("kloAddImageToPage")) {
            if(data != null && data.length() > 0) {
                try {
                    // The first argument must be an object; a missing key gives an empty string,
                    // which finds no page.
                    String pageID = data.getJSONObject(0).optString("pageID");
                    String imageID = data.getJSONObject(0).optString("imageID");
                    // An unknown pageID gives null here, so addImage throws a
                    // NullPointerException, which the generic catch reports as ERROR.
                    Page newPage = mPageArray.get(pageID);
                    newPage.addImage(ImageArray.getInstance().getImagefromID(imageID));
                    JSONObject newData = getPagePropertiesJSON(newPage);
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, newData, "kloAddImageToPage",false);

                } catch (JSONException e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloAddImageToPage", false);
                    e.printStackTrace();

                } catch (Exception e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloAddImageToPage", false);
                    e.printStackTrace();
                }

            } else {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloAddImageToPage", false);
            }

        }
        else if (action.equals("kloRemoveImageFromPage")) {
            if(data != null && data.length() > 0) {
                try {
                    String pageID = data.getJSONObject(0).optString("pageID");
                    String imageID = data.getJSONObject(0).optString("imageID");
                    Page newPage = mPageArray.get(pageID);
                    // A missing pageID fails the same way as in kloAddImageToPage.
                    newPage.removeImage(imageID);
                    JSONObject newData = getPagePropertiesJSON(newPage);
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, newData, "kloRemoveImageFromPage",false);

                } catch (JSONException e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloRemoveImageFromPage", false);
                    e.printStackTrace();

                } catch (Exception e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloRemoveImageFromPage", false);
                    e.printStackTrace();
                }

            } else {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloRemoveImageFromPage", false);
            }

        }
        else if (action.equals("kloDeletePages")) {
            if(data != null && data.length() > 0) {
                try {
                    // The first argument must itself be an array of page IDs; any other type
                    // throws JSONException, reported as ERROR.
                    JSONArray iaID = data.getJSONArray(0);
                    removePages(iaID);
                    // OK is sent even when none of the IDs matched a page.
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloDeletePages",false);

                } catch (JSONException e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloDeletePages", false);
                    e.printStackTrace();

                }
            } else {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloDeletePages", false);
            }
        }
        else if (action.equals("kloGetPageIds")) {
            // An empty registry is reported as an ERROR, not as an empty array.
            if (mPageArray != null && mPageArray.size() > 0){
                JSONArray newData = new JSONArray();
                // HashMap gives no fixed key order, so the IDs come back in no set order.
                Iterator<String> iterator = mPageArray.keySet().iterator();
                while(iterator.hasNext()){
                    String key = (String) iterator.next();
                    newData.put(key);
                }
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, newData, "kloGetPageIds",false);
            } else {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "No Pages available", "kloGetPageIds", false);
            }
        }
        else if (action.equals("kloRemoveAllPages")) {
            // Clears the pages but keeps the instance, unlike cleanUp.
            mPageArray.clear();
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloRemoveAllPages",false);
        }
        else if (action.equals("kloGetPageProperties")) {
            if (data != null && data.length() > 0) {
                try {
                    String li = data.getJSONObject(0).optString("pageID");
                    // An unknown ID gives null, and getPagePropertiesJSON then throws, which the
                    // generic catch reports as ERROR.
                    Page newPage = mPageArray.get(li);
                    JSONObject newData = getPagePropertiesJSON(newPage);
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, newData, "kloGetPageProperties", false);
                } catch (JSONException e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloGetPageProperties", false);
                    e.printStackTrace();

                } catch (Exception e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloGetPageProperties", false);
                    e.printStackTrace();
                }
            } else {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloGetPageProperties", false);
            }
        }
        else if (action.equals("kloSetPageProperties")) {
            if (data != null && data.length() > 0) {
                try {
                    String pageID = data.getJSONObject(0).optString("pageID");
                    String side = data.getJSONObject(0).optString("side");
                    Page newPage = mPageArray.get(pageID);

                    // A side other than FRONT or BACK leaves the page as it was, yet OK is still
                    // sent.
                    if ((side != null) && !(side.equals(""))) {
                        if (side.equalsIgnoreCase(Page.Side.FRONT.name())) {
                            newPage.setSide(Page.Side.FRONT);
                        } else if (side.equalsIgnoreCase(Page.Side.BACK.name())) {
                            newPage.setSide(Page.Side.BACK);
                        }
                    }
                    // Replies with an empty string, not with the updated properties; callers must
                    // fetch them with kloGetPageProperties.
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kloSetPageProperties",false);

                } catch (JSONException e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloSetPageProperties", false);
                    e.printStackTrace();

                } catch (Exception e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kloSetPageProperties", false);
                    e.printStackTrace();
                }
            } else {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Wrong Parameters", "kloSetPageProperties", false);
            }
        }
    }

    /**
     * Throws if page is null, because getPageID is called before anything else. putOpt skips null
     * values, so a null document or sheet ID leaves that key out.
     */
    public JSONObject getPagePropertiesJSON (Page page) throws Exception {
        JSONObject pageProperties = new JSONObject();
        pageProperties.putOpt("pageID", page.getPageID());
        pageProperties.putOpt("currentImageIndex", page.getCurrentImageIndex());
        pageProperties.putOpt("documentID", page.getDocumentID());
        pageProperties.putOpt("images", getImagesArray(page.getImages()));
        pageProperties.putOpt("sheetID", page.getSheetID());
        pageProperties.putOpt("side", page.getSide().name());
        return pageProperties;
    }

    /**
     * Returns an empty array when images is null or empty. Otherwise element i holds ImageArray's
     * properties for the image at position i, so each image must be known to ImageArray.
     */
    public JSONArray getImagesArray(List<Image> images) throws JSONException, Exception{
        JSONArray aImages = new JSONArray();
        if (images != null){
            if (images.size() > 0) {
                aImages = new JSONArray();
                for(int i = 0 ; i < images.size(); i++){
                    aImages.put(i,ImageArray.getInstance().getImageProperties(images.get(i).getImageID()));
                }
            }
        }
        return aImages;
    }

    /**
     * Returns the mapped page, or null when the ID is absent.
     */
    public Page getPageWithId (String pageID) {
        return mPageArray.get(pageID) != null ? mPageArray.get(pageID) : null;
    }

    public void removePages(JSONArray pageIDs) {
        if (pageIDs != null && pageIDs.length() > 0) {
            for (int i = 0, count = pageIDs.length(); i < count; i++) {
                // Each entry is read with optString, so a missing entry gives an empty string, and
                // an ID that matches no page is ignored.
                mPageArray.remove(pageIDs.optString(i));
            }
        }
    }
}
