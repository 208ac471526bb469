/*
 * Bridges Cordova JavaScript actions to one native image review and edit view that floats over the
 * web view. executeAction records the callback ID for the action name and routes to a handler.
 * Each handler answers through ResponseUtil under that same action name. View work is posted to
 * the UI thread, and results from that work are reported from inside the posted task. The view
 * lives in a static field, so it is shared by the singleton and by cleanUp. It exists only after
 * kuiAddImageReviewView or kuiSetImageReviewEditOptions has run and until remove or cleanUp sets
 * it back to null.
 */
package com.cyvaren.hybrid.cordova.kui;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaren.hybrid.cordova.ked.BondingTetragons;
import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.DeviceIndependentPixels;
import com.cyvaren.hybrid.cordova.kut.JSONErrorInfo;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.hybrid.cordova.kut.WebViewUtil;
import com.cyvaren.kmc.ken.engines.data.BoundingRect;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *ImageReviewEdit control contains View that is being added to the native layer
 */
public class ImageReviewEditControl {
    /**
     * Holds the single instance handed out by getInstance. cleanUp resets it to null, so the next
     * getInstance call builds a fresh instance bound to the interface it is given.
     */
    public static ImageReviewEditControl self = null;
    /**
     * Used to reach the activity, both for posting work to the UI thread and for the application
     * context that the view is built with.
     */
    private CordovaInterface mCordova = null;

    /**
     *
     * @param	cordova
     * 			handle of the specified cordova interface
     * @return
     * 			Gets ImageReviewEditControl associated with context
     */
    public static ImageReviewEditControl getInstance(CordovaInterface cordova) {
        // The interface is captured only when the instance is first created; later calls with a
        // different interface still return the existing instance.
        if (self == null) {
            self = new ImageReviewEditControl(cordova);
        }

        return self;
    }

    private ImageReviewEditControl(CordovaInterface cordova) {
        this.mCordova = cordova;
    }
    /**
     * Last tetragon parsed by setImageReviewEditControlOptions. A later call with no "Tetragon"
     * key leaves it unchanged.
     */
    private BoundingTetragon boundingTetragon;


    /**
     * Static, so every instance and cleanUp see the same view. Handlers other than add and
     * set-options use it directly and assume it is non-null.
     */
    public static ImgReviewEditCntrl mImgReviewEditCntrl = null;

    /**
     * Dispatches an ImageReviewEdit action coming from JavaScript.
     *
     * @param	action
     * 			The action to perform
     * @param	args
     * 			JSONArray of arguments for the plugin
     * @param	callbackContext
     * 			The callback id for used when calling back into JavaScript
     */

    public void executeAction(String action, final JSONArray args, CallbackContext callbackContext) {
        // Stored before dispatch because ResponseUtil answers by action name rather than by
        // callback. An action name that matches no branch below still gets its ID stored but
        // receives no response.
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());

        if (action.equals("kuiAddImageReviewView")) {
            try {
                // optJSONObject yields null when the first argument is missing or is not an
                // object, and addImageReviewEditControl turns that into the generic Exception
                // reported below.
                addImageReviewEditControl(args.optJSONObject(0));
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiAddImageReviewView", false);
                e.printStackTrace();
            } catch (KmcException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kuiAddImageReviewView", false);
                e.printStackTrace();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiAddImageReviewView", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiSetImage")) {
            try {
                // optString returns an empty string for a missing argument, which the handler
                // rejects with its "Check Image Id" message.
                showImageReviewEditControl(args.optString(0));
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiSetImage", false);
                e.printStackTrace();
            } catch (KmcException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kuiSetImage", false);
                e.printStackTrace();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSetImage", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiGetImage")) {
            try {
                // Only exceptions thrown synchronously are caught here, for example when no view
                // has been added yet.
                getImageReviewEditControlImage();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiGetImage", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiClearImage")) {
            clearImageReviewEditControlImage();
        } else if (action.equals("kuiSetImageReviewEditOptions")) {
            try {
                setImageReviewEditControlOptions(args.optJSONObject(0));
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiSetImageReviewEditOptions", false);
                e.printStackTrace();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiSetImageReviewEditOptions", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiGetImageReviewEditOptions")) {
            try {
                getImageReviewEditControlOptions();
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiGetImageReviewEditOptions", false);
                e.printStackTrace();
            }
        } else if (action.equals("kuiRemoveImageReviewView")) {
            removeImageReviewEditControl();
        } else if (action.equals("kuiShowHighlights")) {
            try {
                // getJSONArray throws JSONException when the first argument is missing or is not
                // an array, so the handler itself is never reached in that case.
                showImageReviewEditControlHighlights(args.getJSONArray(0));
            } catch (JSONException e) {
                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiShowHighlights", false);
            }
        } else if (action.equals("kuiClearHighlights")) {
            clearImageReviewEditControlHighlights();
        }
    }

    /**
     * Show Image in the ImageReviewEdit control
     *
     * @param	id
     * 			image ID
     * @throws Exception
     * */
    public void showImageReviewEditControl(final String id) throws Exception {
        // Validation runs on the calling thread, so a bad ID is reported through executeAction's
        // catch before any UI work is posted.
        if (id.isEmpty()) {
            throw new Exception("Failed to Set Image - Check Image Id passed");
        }

        mCordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // The image is looked up by ID in the shared ImageArray store and handed to
                    // the view, then both the view and the web view are redrawn.
                    mImgReviewEditCntrl.setImage(ImageArray.getInstance().getImagefromID(id));
                    mImgReviewEditCntrl.invalidate();
                    WebViewUtil.invalidate();
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSetImage", false);
                } catch (NullPointerException e) {
                    // Any NullPointerException in this block ends up here, including one caused by
                    // a view that has not been added.
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to Set Image - NullPointerException - Image is not a Bitmap", "kuiSetImage", false);
                    e.printStackTrace();
                } catch (KmcRuntimeException e) {
                    // A licensing error from the engine is reported to JavaScript as
                    // KMC_IP_LICENSE_INVALID; every other error info is passed through as it is.
                    if (e.getErrorInfo() == ErrorInfo.KMC_EV_LICENSING) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(ErrorInfo.KMC_IP_LICENSE_INVALID), "kuiSetImage", false);
                    } else {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kuiSetImage", false);
                    }
                    e.printStackTrace();
                } catch (KmcException e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, JSONErrorInfo.ErrorInfoToJSON(e.getErrorInfo()), "kuiSetImage", false);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Add ImageReviewEditControl to WebKit window
     *
     * @param	layout
     * 			Json object containing x,y,width and height properties in dp
     * @throws Exception
     * */
    public void addImageReviewEditControl(final JSONObject layout) throws Exception {
        // Only a missing layout is checked here; missing keys are reported later from the UI
        // thread by the catch inside the posted task.
        if (layout == null) {
            throw new Exception("Failed to add View - check layout passed");
        }
        mCordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Turns the dp values from JavaScript into device pixels. For example, width
                    // 100 on a screen with density 2 would give 200 if the helper scales by
                    // density.
                    JSONObject json = DeviceIndependentPixels.updateLayoutValuesAsDevice(mCordova, layout);
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(json.getInt("width"), json.getInt("height"));

                    // The existing view is reused when there is one, so a repeated add only moves
                    // it, resizes it or changes its visibility.
                    if (mImgReviewEditCntrl == null) {
                        mImgReviewEditCntrl = new ImgReviewEditCntrl(mCordova.getActivity().getApplicationContext());
                    }
                    mImgReviewEditCntrl.setX(json.getInt("x"));
                    mImgReviewEditCntrl.setY(json.getInt("y"));
                    mImgReviewEditCntrl.setLayoutParams(param);
                    // optBoolean is false when "visibility" is absent, so the control is added as
                    // GONE unless JavaScript asks for it to be shown.
                    mImgReviewEditCntrl.setVisibility(json.optBoolean("visibility") ? View.VISIBLE : View.GONE);
                    // Detaching first means the same view object can be attached again on a
                    // repeated add without being held by two parents.
                    WebViewUtil.removeView(mImgReviewEditCntrl);
                    WebViewUtil.addView(mImgReviewEditCntrl);

                    WebViewUtil.invalidate();
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiAddImageReviewView", false);
                } catch (Exception e) {
                    ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiAddImageReviewView", false);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Remove ImageReviewEditControl
     *
     * */
    public void removeImageReviewEditControl() {
        mCordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // The view reference is dropped after it is detached, so later actions other than
                // add or set-options meet a null view.
                WebViewUtil.removeView(mImgReviewEditCntrl);
                mImgReviewEditCntrl = null;
                WebViewUtil.invalidate();
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiRemoveImageReviewView", false);
            }
        });
    }

    /**
     * Gets currently set image ID of ImageReviewEdit Control
     *
     * */
    public void getImageReviewEditControlImage() {
        // Runs on the calling thread and reads the view's current image. A missing view or image
        // throws, and executeAction reports that as kuiGetImage's error.
        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, mImgReviewEditCntrl.getImage().getImageID(), "kuiGetImage", false);
    }

    /**
     * Clear ImageReviewEditControl
     *
     * */
    public void clearImageReviewEditControlImage() {
        // This try only covers posting the task; exceptions thrown inside run() on the UI thread
        // are not caught here.
        try {
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    mImgReviewEditCntrl.clearImage();
                    mImgReviewEditCntrl.invalidate();
                    WebViewUtil.invalidate();
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiClearImage", false);
                }
            });
        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiClearImage", false);
        }
    }

    /**
     * Shows Image Highlights on ImageReviewEditControl
     *
     * @param	args
     * 			JSONArray of highlighted regions to be drawn. Each region contains
     * 			a {@link com.cyvaren.kmc.ken.engines.data.BoundingRect} definition
     * 			coded as a JSONObject.
     * */
    public void showImageReviewEditControlHighlights(JSONArray args) {
        try {
            // Rectangles are built on the calling thread from the view's current pixel width and
            // height. A view that has not been laid out yet reports 0 for both.
            final BoundingRect[] rectPoints = BoundingRectHelper.JsonArrayToBoundingRectArray(args, mImgReviewEditCntrl.getWidth(), mImgReviewEditCntrl.getHeight());

            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // The highlight color is set to red again on every call, before the rectangles
                    // are drawn.
                    mImgReviewEditCntrl.setHighlightColor(Color.RED);
                    mImgReviewEditCntrl.showHighlights(rectPoints);
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiShowHighlights", false);
                }
            });
        } catch (JSONException e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Failed to complete Action - check parameters passed", "kuiShowHighlights", false);
        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiShowHighlights", false);
        }
    }

    /**
     * Clears Image Highlights on ImageReviewEditControl
     *
     * */
    public void clearImageReviewEditControlHighlights() {
        try {
            mCordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    mImgReviewEditCntrl.clearHighlights();
                    mImgReviewEditCntrl.invalidate();
                    WebViewUtil.invalidate();
                    ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiClearHighlights", false);
                }
            });
        } catch (Exception e) {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, e.toString(), "kuiClearHighlights", false);
        }
    }

    /**
     * Set Properties for ImageReviewEditControl
     *
     * @param	json
     * 			json object containing properties for tetragon and crop rect
     * @throws JSONException, Exception
     * */
    public void setImageReviewEditControlOptions(JSONObject json) throws JSONException, Exception {
        // A value that is present but not an object throws ClassCastException. That goes to the
        // generic Exception catch in executeAction, as does a null json.
        final JSONObject tetragonJson = (JSONObject) json.opt("Tetragon");
        final JSONObject cropJson = (JSONObject) json.opt("Crop");

        if (tetragonJson != null) {
            // Parsing happens before posting, so a malformed tetragon raises JSONException and
            // nothing is posted.
            boundingTetragon = BondingTetragons.JSONToTetragon(tetragonJson);
        }

        mCordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Creates the view if needed but does not attach it, so options can be configured
                // before kuiAddImageReviewView places the view.
                if (mImgReviewEditCntrl == null) {
                    mImgReviewEditCntrl = new ImgReviewEditCntrl(mCordova.getActivity().getApplicationContext());
                }
                // The tetragon is applied only when "show" is true; a hidden request keeps
                // whatever crop tetragon the view already has.
                if (tetragonJson != null && tetragonJson.optBoolean("show")) {
                    if (boundingTetragon != null) {
                        mImgReviewEditCntrl.setCropTetragon(boundingTetragon);
                    }
                }
                if (tetragonJson != null) {
                    // Runs whenever a tetragon object is present; a missing "show" key hides the
                    // crop rectangle.
                    mImgReviewEditCntrl.showCropRectangle(tetragonJson.optBoolean("show"));
                }
                if (cropJson != null) {
                    try {
                        // Only non-empty keys are applied. valueOf rejects an unknown style name
                        // and parseColor rejects an unrecognised color string, and both throw
                        // IllegalArgumentException, which stops the remaining crop settings from
                        // being applied.
                        if (!cropJson.optString("lineStyle").isEmpty()) {
                            mImgReviewEditCntrl.setCropLineStyle(ImgReviewEditCntrl.Line_Style_Solid.valueOf(cropJson.optString("lineStyle")));
                        }
                        if (!cropJson.optString("lineColor").isEmpty()) {
                            mImgReviewEditCntrl.setCropLineColor(Color.parseColor(cropJson.optString("lineColor")));
                        }
                        if (!cropJson.optString("cornerColor").isEmpty()) {
                            mImgReviewEditCntrl.setCropCornerColor(Color.parseColor(cropJson.optString("cornerColor")));
                        }
                    } catch (IllegalArgumentException e) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR, "Please enter valid color code", "kuiSetImageReviewEditOptions", false);
                        e.printStackTrace();
                    }
                }

                // Sent after the crop block regardless of what happened there.
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK, "", "kuiSetImageReviewEditOptions", false);
            }
        });
    }

    /**
     * Returns the properties of ImageReviewEditControl
     *
     * @throws JSONException
     * */
    public void getImageReviewEditControlOptions() throws JSONException {
        // Runs on the calling thread, so with no view the dereference below throws
        // NullPointerException, which executeAction does not catch for this action.
        JSONObject responseJSON = new JSONObject();
        JSONObject cropJson = new JSONObject();

        // Colors are returned as the view's color integers, not as the strings accepted by
        // set-options.
        cropJson.putOpt("lineColor", mImgReviewEditCntrl.getCropLineColor());
        cropJson.putOpt("cornerColor", mImgReviewEditCntrl.getCropCornerColor());

        // lineStyle is not included, so the response is not a full round-trip of what set-options
        // accepts.
        responseJSON.putOpt("Tetragon", BondingTetragons.TetragonToJSON(mImgReviewEditCntrl.getCropTetragon()));
        responseJSON.putOpt("Crop", cropJson);

        ResponseUtil.sendResponseMsg(PluginResult.Status.OK, responseJSON, "kuiGetImageReviewEditOptions", false);
    }

    /**
     * Cleans up the static declaration
     *
     * */
    public static void cleanUp() {
        // A null singleton means there is nothing to release, so cleanUp leaves the static view
        // field as it is.
        if (self == null) {
            return;
        }

        // Detaches the view and clears both statics, so the next getInstance starts over with no
        // view.
        WebViewUtil.removeView(mImgReviewEditCntrl);
        mImgReviewEditCntrl = null;
        self = null;
    }
}
