/*
 * Callback for a message string, an int array of data and a boolean flag.
 */
package app.core;

public interface ResponseListener extends HttpMessage2 {
    public void onMessage(String message);

    public void onData(int[] data);

    public void onFlag(boolean flag);
}
