package app.core;

/**
 * Forwards requests and status notifications to an {@link AsyncLoginRunner}.
 */
public class DelegatingSink extends AbstractRequest {
  // << Variables
  public final char[] buffer;
  public final AsyncLoginRunner target;
  // >> Variables

  public DelegatingSink(AsyncLoginRunner to, char[] cs){
    this.target=to;
    this.buffer=cs;
  }

  /**
   * Passes the request on to the runner's client.
   *
   * @param to - first request value.
   * @param callback - callback object.
   * @param data1 - data block that needs to be passed along.
   * @param data2 - data block that needs to be passed along.
   */
  @Override
  public void send(String to, AuthCallback callback, String data1, String data2) {
    AsyncLoginRunner.getClient(target).request(to,callback,data1,data2);
  }

  /**
   * Hands the stored characters to the runner; the status values are not used.
   *
   * @param res - result of the authentication, either successful or not.
   * @param callback - callback object.
   */
  @Override
  public void notifyStatus(boolean res, AuthCallback callback) {
    AsyncLoginRunner.handleStatus(target,buffer);
  }
}
