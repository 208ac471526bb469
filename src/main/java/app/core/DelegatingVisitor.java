/*
 * Forwards AuthSession completion and failure events to the listener that AsyncLoginRunner
 * resolves for the held runner.
 */
package app.core;

public class DelegatingVisitor extends AuthSession {
   public final AsyncLoginRunner runner;

   public DelegatingVisitor(AsyncLoginRunner runner) {
      this.runner = runner;
   }

   @Override
   public void onComplete(boolean success, AuthCallback callback) {
      // On completion the callback is prepared first. On failure the event is forwarded directly,
      // with the arguments reordered to error, callback, message, detail.
      AsyncLoginRunner.prepareCallback(callback);
      AsyncLoginRunner.listenerOf(this.runner).deliverCompletion(success, callback);
   }

   @Override
   public void onFailure(String error, String message, String detail, AuthCallback callback) {
      AsyncLoginRunner.listenerOf(this.runner).deliverFailure(error, callback, message, detail);
   }
}
