/*
 * Declares a single callback that receives an Exception to handle.
 */
package app.core;

public interface ErrorHandler3 {
    void onError(Exception exception);
}
