/*
 * Routes Cordova plugin actions for a server-side extraction service to one shared instance that
 * keeps the server URL, server type, extractor and timeout between calls. executeAction records
 * the callback ID under the action name and then calls the matching handler. Each handler reports
 * its outcome through ResponseUtil.sendResponseMsg under that same action name. The expected order
 * is create first, which stores the URL and builds the extractor, then optionally set options,
 * then login and extract. Login and extract answer later from a completion listener, and clean
 * resets everything so create must run again.
 */
package com.cyvaren.hybrid.cordova.klo;

import com.cyvaren.hybrid.cordova.ked.ImageArray;
import com.cyvaren.hybrid.cordova.kut.JSONUtilities;
import com.cyvaren.hybrid.cordova.kut.ResponseUtil;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.mobile.sdk.extract.server.ExtractionServerException;
import com.cyvaren.mobile.sdk.extract.server.IServerExtractor;
import com.cyvaren.mobile.sdk.extract.server.LoginCredentials;
import com.cyvaren.mobile.sdk.extract.server.ServerBuilder;
import com.cyvaren.mobile.sdk.extract.server.ServerExtractionParameters;
import com.cyvaren.mobile.sdk.extract.server.TimeOutParameters;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerExtractorAction {

    private static final String TAG = ServerExtractorAction.class.getSimpleName();

    /**
     * Lazily created shared instance returned by getInstance; it lives for the rest of the
     * process.
     */
    private static ServerExtractorAction self;

    /**
     * Endpoint saved by create and passed to both login and extraction; clearData resets it to "".
     */
    private String mUrl = "";

    /**
     * Stays null until create succeeds; login, extract and cancel all refuse to run while it is
     * null.
     */
    private IServerExtractor mServerExtractor = null;

    /**
     * Starts as RTTI, is replaced by create, and is set to null by clearData.
     */
    private ServerBuilder.ServerType mServerType = ServerBuilder.ServerType.RTTI;

    private CordovaInterface mCordova = null;

    /**
     * Timeout in seconds. The sentinel -1 means no TimeOutParameters object is built, so null is
     * passed to the SDK instead.
     */
    private int mServerTimeOut = DEFAULT_TIMEOUT_VALUE;

    private final static int DEFAULT_TIMEOUT_VALUE = -1;

    /**
     * Keeps the Cordova interface so createServerExtractor can pass its activity to
     * ServerBuilder.build.
     */
    public ServerExtractorAction(CordovaInterface cordova) {
        if (mCordova == null)
            mCordova = cordova;
    }

    /**
     * Only the first caller's cordova argument is used; later calls return the existing instance
     * and ignore their argument.
     */
    public static ServerExtractorAction getInstance(CordovaInterface cordova) {
        if (self == null) {
            self = new ServerExtractorAction(cordova);
        }
        return self;
    }

    public void executeAction(String action, JSONArray paramArray,
            CallbackContext callbackContext) {

        // Stores the callback ID keyed by the same action string that every response call below
        // passes. A repeated call of the same action replaces the ID stored earlier.
        ResponseUtil.callbackIDs.put(action, callbackContext.getCallbackId());

        if (action.equals("kloServerExtractorCreate")) {
            try {
                // optJSONObject returns null when the first argument is missing or is not an
                // object. The handler then throws, and the catch reports the exception message as
                // an ERROR.
                JSONObject object = paramArray.optJSONObject(0);
                createServerExtractor(object);

            } catch (Exception e) {
                // Unlike the other branches, this one does not print a stack trace.
                ResponseUtil.sendResponseMsg(
                        PluginResult.Status.ERROR, e.getMessage()
                        , "kloServerExtractorCreate", false);
            }
        } else if (action.equals("kloServerExtractorLogin")) {
            try {
                JSONObject params = paramArray.optJSONObject(0);
                serverExtractorLogin(params);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(
                        PluginResult.Status.ERROR, e.getMessage()
                        , "kloServerExtractorLogin", false);
                e.printStackTrace();
            }
        } else if (action.equals("kloServerExtractorExtractData")) {
            try {
                JSONObject params = paramArray.optJSONObject(0);
                serverExtractorExtractData(params);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(
                        PluginResult.Status.ERROR, e.getMessage()
                        , "kloServerExtractorExtractData", false);
                e.printStackTrace();
            }
        } else if (action.equals("kloServerExtractorCancelExtraction")) {
            try {
                // Cancel, get options and clean read no arguments from paramArray.
                serverExtractorCancelExtraction();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(
                        PluginResult.Status.ERROR, e.getMessage()
                        , "kloServerExtractorCancelExtraction", false);
                e.printStackTrace();
            }
        } else if (action.equals("kloServerExtractorSetOptions")) {
            try {
                JSONObject params = paramArray.optJSONObject(0);
                serverExtractorSetOptions(params);
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(
                        PluginResult.Status.ERROR, e.getMessage()
                        , "kloServerExtractorSetOptions", false);
                e.printStackTrace();
            }
        } else if (action.equals("kloServerExtractorGetOptions")) {
            try {
                serverExtractorGetOptions();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(
                        PluginResult.Status.ERROR,e.getMessage()
                        , "kloServerExtractorGetOptions", false);
                e.printStackTrace();
            }
        } else if (action.equals("kloServerExtractorClean")) {
            try {
                serverExtractorClean();
            } catch (Exception e) {
                ResponseUtil.sendResponseMsg(
                        PluginResult.Status.ERROR, e.getMessage()
                        , "kloServerExtractorClean", false);
                e.printStackTrace();
            }
        }

    }

    /**
     * An empty or missing serverUrl ends the call with an error and changes no state. Otherwise
     * serverType picks the extractor, and the exact strings "SERVER_RTTI" and "SERVER_KTA" are the
     * only accepted values.
     */
    private void createServerExtractor(JSONObject paramArray) throws Exception {
        if (paramArray.optString("serverUrl").isEmpty()) {
            ResponseUtil.sendResponseMsg(
                    PluginResult.Status.ERROR
                    , "Please specify valid server url"
                    , "kloServerExtractorCreate", false);
        } else {
            // The URL is saved before the type is checked, so an unknown type still replaces the
            // stored URL while the previous extractor is kept.
            mUrl = paramArray.optString("serverUrl");

            if (paramArray.optString("serverType") != null) {
                ServerBuilder serverBuilder = new ServerBuilder();

                if (paramArray.optString("serverType").equals(
                        "SERVER_RTTI")) {

                    mServerType = ServerBuilder.ServerType.RTTI;
                    // Building a new extractor replaces any earlier one. It does not touch the
                    // timeout or login state held here.
                    mServerExtractor = ServerBuilder.build(
                            mCordova.getActivity(), ServerBuilder.ServerType.RTTI);

                } else if (paramArray.optString("serverType").equals(
                        "SERVER_KTA")) {

                    mServerType = ServerBuilder.ServerType.KTA;
                    mServerExtractor = ServerBuilder.build(
                            mCordova.getActivity(), ServerBuilder.ServerType.KTA);

                } else {
                    ResponseUtil.sendResponseMsg(
                            PluginResult.Status.ERROR
                            , "Failed to complete Action - check parameters passed"
                            , "kloServerExtractorCreate", false);
                    // Returning here skips the OK response below, so the caller receives exactly
                    // one reply.
                    return;
                }
                // OK carries an empty message. Success is reported only after one of the two known
                // types has been built.
                ResponseUtil.sendResponseMsg(PluginResult.Status.OK
                        , ""
                        , "kloServerExtractorCreate", false);

            } else {
                ResponseUtil.sendResponseMsg(
                        PluginResult.Status.ERROR
                        , "Failed to complete Action - check parameters passed"
                        , "kloServerExtractorCreate", false);
            }
        }

    }

    /**
     * Needs an extractor from create and non-empty username and password values. Each failed
     * precondition is reported as an ERROR without contacting the server.
     */
    private void serverExtractorLogin(JSONObject data)
            throws Exception {

        if (mServerExtractor != null) {
            if (!data.optString("username").isEmpty()
                    && !data.optString("password").isEmpty()) {

                TimeOutParameters timeoutParams = null;
                // For example, a stored timeout of 30 yields a 30-second TimeOutParameters, while
                // -1 leaves it null.
                if (mServerTimeOut != DEFAULT_TIMEOUT_VALUE) {
                    timeoutParams =
                            new TimeOutParameters(mServerTimeOut, TimeUnit.SECONDS);
                }

                // Uses the URL saved by create, so a URL that changes after login only affects
                // later calls.
                LoginCredentials loginCredentials =
                        new LoginCredentials(data.optString("username")
                        , data.optString("password")
                        , mUrl, null
                        , timeoutParams);

                // The call is asynchronous, so executeAction returns before the result arrives.
                // The listener sends the only response for this action.
                mServerExtractor.login(loginCredentials
                        , new ICompletionListener<String>() {

                    @Override
                    public void onComplete(String result, Exception e) {
                        if(e == null) {
                            // On success the server's result string is passed unchanged to
                            // JavaScript.
                            ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
                                    result, "kloServerExtractorLogin", false);
                        } else {
                            try {
                                // The error is returned as an object with ErrorCode and ErrorDesc.
                                // If building that object throws a JSONException, a plain message
                                // is sent instead.
                                ExtractionServerException extractionException =
                                        (ExtractionServerException) e;
                                JSONObject errorObject = new JSONObject();
                                errorObject.putOpt("ErrorCode",
                                        extractionException.getCode());
                                errorObject.putOpt("ErrorDesc",
                                        extractionException.getMessage());
                                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                                        errorObject, "kloServerExtractorLogin", false);
                            } catch (JSONException exception) {
                                ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                                        exception.getMessage(), "kloServerExtractorLogin",
                                        false);
                            }
                        }
                    }
                });

            } else {
                ResponseUtil.sendResponseMsg(
                        PluginResult.Status.ERROR,
                        "Failed to complete Action - check parameters passed"
                        , "kloServerExtractorLogin", false);
            }

        } else {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR
                    , "Please create server extractor.", "kloServerExtractorLogin", false);
        }
    }

    private void serverExtractorExtractData(JSONObject param)
            throws Exception {

        if (mServerExtractor != null) {

            // The IDs in "imageIDs" are resolved to images held by the shared ImageArray.
            List<Image> imageArray = ImageArray.getInstance()
                .getImagesFromImageIDs(param.optJSONArray("imageIDs"));

            ServerExtractionParameters serverExtractionParams = null;

            // Stays null unless the request has a "params" object. That object is flattened into
            // string pairs that are passed as additional parameters.
            HashMap<String, String> additionalParams = null;

            if (param.optJSONObject("params") != null) {
                additionalParams =
                        JSONUtilities.jsonToMap(param.optJSONObject("params"));
            }

            // Same rule as login: the -1 sentinel means no timeout object is built.
            TimeOutParameters timeoutParams = null;
            if (mServerTimeOut != DEFAULT_TIMEOUT_VALUE) {
                timeoutParams =
                        new TimeOutParameters(mServerTimeOut, TimeUnit.SECONDS);
            }

            // The RTTI and KTA branches build identical parameters. The server type matters only
            // for which extractor create built.
            if (mServerType == ServerBuilder.ServerType.RTTI) {
                serverExtractionParams = new ServerExtractionParameters(
                        mUrl,
                        imageArray,
                        null,
                        null,
                        additionalParams, timeoutParams);
            } else {
                if (mServerType == ServerBuilder.ServerType.KTA) {
                    serverExtractionParams = new ServerExtractionParameters(
                            mUrl,
                            imageArray,
                            null,
                            null,
                            additionalParams, timeoutParams);
                }
            }

            // Asynchronous like login. The listener turns a success or failure into the single
            // response for this action.
            mServerExtractor.extractData(serverExtractionParams,
                    new ICompletionListener<String>() {
                @Override
                public void onComplete(String data, Exception e) {
                    if(e == null) {
                        ResponseUtil.sendResponseMsg(PluginResult.Status.OK,
                                data, "kloServerExtractorExtractData", false);
                    } else {

                        try {
                            ExtractionServerException extractionException =
                                    (ExtractionServerException) e;

                            JSONObject errorObject = new JSONObject();

                            // Uses the same ErrorCode and ErrorDesc layout as the login failure,
                            // so JavaScript can handle both failures the same way.
                            errorObject.putOpt("ErrorCode",
                                    extractionException.getCode());
                            errorObject.putOpt("ErrorDesc",
                                    extractionException.getMessage());
                            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                                    errorObject, "kloServerExtractorExtractData", false);
                        } catch (JSONException exception) {
                            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                                    exception.getMessage(), "kloServerExtractorExtractData",
                                    false);
                        }
                    }
                }
            });

        } else
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR,
                    "Please create server extractor.", "kloServerExtractorExtractData", false);

    }

    public void serverExtractorCancelExtraction() {

        // OK is sent as soon as cancelExtraction returns, independent of any pending extraction
        // callback.
        if (mServerExtractor != null) {
            mServerExtractor.cancelExtraction();
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK
                    , ""
                    , "kloServerExtractorCancelExtraction", false);
        } else {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR
                    , "Please create server extractor."
                    , "kloServerExtractorCancelExtraction", false);
        }

    }

    /**
     * Any non-empty object is accepted. optInt returns 0 when "serverTimeout" is missing or not
     * numeric. For example, {"serverTimeout":30} stores 30, but {"other":1} stores 0, which is not
     * the -1 sentinel, so later calls build a 0-second timeout.
     */
    public void serverExtractorSetOptions(JSONObject data) throws Exception {

        if (data != null && data.length() > 0) {
            mServerTimeOut = data.optInt("serverTimeout");
            ResponseUtil.sendResponseMsg(PluginResult.Status.OK
                    , "", "kloServerExtractorSetOptions", false);
        } else {
            ResponseUtil.sendResponseMsg(PluginResult.Status.ERROR
                    , "Failed to complete Action - check parameters passed", "kloServerExtractorSetOptions", false);
        }
    }

    public void serverExtractorGetOptions() throws Exception {
        JSONObject object = new JSONObject();
        // Returns -1 when no timeout has been set or after clean. Otherwise it returns the value
        // stored by set options.
        object.putOpt("serverTimeout", mServerTimeOut);

        ResponseUtil.sendResponseMsg(PluginResult.Status.OK
                , object, "kloServerExtractorGetOptions", false);
    }

    /**
     * Always reports OK, even when nothing was created.
     */
    public void serverExtractorClean() {
        clearData();
        ResponseUtil.sendResponseMsg(PluginResult.Status.OK
                , "", "kloServerExtractorClean", false);
    }

    /**
     * After this runs, login, extract and cancel report "Please create server extractor." until
     * create runs again. The timeout also returns to the -1 sentinel.
     */
    private void clearData() {
        mServerExtractor = null;
        mServerTimeOut = DEFAULT_TIMEOUT_VALUE;
        mServerType = null;
        mUrl = "";
    }
}
