/*
 * Callback that receives a single String result through onResult.
 */
package app.core;

public interface StringCallback {
    void onResult(String p0);
}
