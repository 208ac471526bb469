/*
 * Cordova plugin that maps an action name sent from JavaScript onto one of three background tasks.
 * execute builds each candidate name at run time: it feeds a stored string's code points through
 * CharDecoder, with keys drawn from KeyProviderD, KeyProvider or SeedKeys, and compares the result
 * with the requested action. On the first match it submits a PluginCallbackTask, ShowKeyboardTask
 * or PluginResultTask to Cordova's thread pool, passing along the callback context, and returns
 * true. If no name matches, it returns false.
 */
package app.core;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Plugin that runs the task matching the requested action on the Cordova thread pool.
 */
public class ActionRouter extends CordovaPlugin {

  /**
   * @see org.apache.cordova.CordovaPlugin#initialize(org.apache.cordova.CordovaInterface, 
   * org.apache.cordova.CordovaWebView)
   */
  @Override
  public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    super.initialize(cordova, webView);
  }

  /**
   * @see org.apache.cordova.CordovaPlugin#execute(java.lang.String, org.json.JSONArray,
   * org.apache.cordova.CallbackContext)
   */
  @Override
  public boolean execute (String action, JSONArray args,
                          CallbackContext callbackContext) throws JSONException {

    // Key for the first name. Each output char is the decoder's shift for the code point minus
    // twice this key minus the char's index.
    short sA = (short) (KeyProviderD.nextInt() ^ 0xffffdfb6);

    int[] firstCodePoints = new int[""

        .length()];

    CodePointReader firstReader = new CodePointReader(

        "");

    int firstCount = 0;

    while (firstReader.hasNext()) {

      int codePoint = firstReader.nextCodePoint();

      CharDecoder decoder = CharDecoder.forCodePoint(codePoint);

      firstCodePoints[firstCount] =
          decoder.transform(decoder.shiftFor(codePoint) - (sA + sA + firstCount));

      firstCount++;
    }

    String firstAction = new String(firstCodePoints, 0, firstCount);

    // The names are compared in order, so if two decoded names were equal, the earlier task would
    // win.
    if(firstAction.equals(action)) {
      cordova.getThreadPool().execute(new PluginCallbackTask(this, callbackContext));

      return true;
    }

    if(StringDecoder.decodeInterleaved("", (short)(KeyProvider.nextInt() ^ 0x6ff3), 
        (short)(KeyProvider.nextInt() ^ 0x2ff8)).equals(action)) {
      cordova.getThreadPool().execute(new ShowKeyboardTask(this, callbackContext));

      return true;
    }

    // For the third name, sB, sC and the index are all added to each code point's shift.
    short sB = (short) (SeedKeys.nextInt() ^ 0x5fe3);

    short sC = (short) (SeedKeys.nextInt() ^ 0x7f67);

    int[] thirdCodePoints = new int["8<6@".length()];

    CodePointReader thirdReader = new CodePointReader(

        "8<6@");

    int thirdCount = 0;

    while (thirdReader.hasNext()) {

      int codePoint = thirdReader.nextCodePoint();

      CharDecoder decoder = CharDecoder

          .forCodePoint(codePoint);

      thirdCodePoints[thirdCount] =
          decoder.transform(sB + thirdCount + decoder.shiftFor(codePoint) + sC);

      thirdCount++;

    }

    String thirdAction = new String(thirdCodePoints, 0, thirdCount);

    if(thirdAction.equals(action)) {
      cordova.getThreadPool().execute(new PluginResultTask(this, callbackContext));

      return true;
    }

    // Returning false tells Cordova that this plugin does not handle the action.
    return false;
  }
}
